/*
 * Shows a plant's full-size pictures in a swipeable pager that opens at the picture the caller
 * picked. onCreate reads the serialized plant and a page index string from the intent extras and
 * turns the plant's picture JSON into a list. The pager adapter then builds one image view per
 * entry and has the bitmap loader fill it from that entry's Url, showing the loading image while
 * it waits and the error image if the load fails.
 */
package com.wellerel.sollera.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ab.activity.AbActivity;
import com.sollera.demo.R;
import com.wellerel.sollera.model.PlantBean;
import com.wellerel.sollera.model.PlantPictures;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 大图浏览：按植物的原图翻页，从点击的那一张开始
 */
public class ImagePagerActivity extends AbActivity {

	private List<PlantPictures> ppList;
	private FinalBitmap mFinalBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.image_pager);
		Bundle bundle = getIntent().getExtras();
		PlantBean bean = (PlantBean) bundle.getSerializable("plant");
		// getPlantPics gives an empty list rather than null when the plant has no Pics text, so
		// getCount returns 0 and the pager shows no pages.
		ppList = PlantPictures.getPlantPics(bean.getPics());
		mFinalBitmap = FinalBitmap.create(this);
		mFinalBitmap.configLoadingImage(R.drawable.image_loading);
		mFinalBitmap.configLoadfailImage(R.drawable.image_error);

		ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return ppList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView img = new ImageView(ImagePagerActivity.this);
				mFinalBitmap.display(img, ppList.get(position).getUrl());
				// The same view is added to the container and returned as the page key, which is
				// why isViewFromObject compares by identity and destroyItem removes the key
				// itself.
				container.addView(img);
				return img;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// The index arrives as a string, so a missing or non-numeric value throws
		// NumberFormatException here.
		pager.setCurrentItem(Integer.parseInt(bundle.getString("index")));
	}
}
