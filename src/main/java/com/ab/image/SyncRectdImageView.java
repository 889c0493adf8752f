/*
 * Shows a rectangular image loaded from a URL, with a centered progress bar while it loads.
 * setImageUrl first looks for a cached file named after the URL and decodes it at once on the
 * calling thread. Otherwise it downloads on a pool thread and posts the result to handler, which
 * sets the image on the thread that built the view. Each setImageUrl call raises requests, and
 * handler ignores any reply tagged with an older count, so only the latest URL shows. Optional
 * corner rounding applies to both paths.
 */
package com.ab.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ab.util.BitmapUtil;
import com.ab.util.Cookie;
import com.ab.util.FileUtil;
import com.ab.util.ThreadPoolUtil;
import com.jaltato.http.HttpSyncClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SyncRectdImageView extends RelativeLayout {
	private Context context;
	/**正方形图片**/
	private RectdImageView image;
	/**进度条**/
	private ProgressBar bar;
	/** 默认图片的资源id **/
	private int defaultImage;
	/** 从本地读取的图片 **/
	private Bitmap bmap;
	/**
	 * Cache path of the last non-empty URL passed to setImageUrl, rebuilt on every such call.
	 */
	private String filepath;
	/** setImageUrl的调用次数 **/
	private int requests;
	/* 采样率 */
	BitmapFactory.Options options;
	
	/** 默认不设置圆角 **/
  private boolean isRoundCorner=false;
  /**
   * Radius passed to BitmapUtil.toRoundCorner, which handler uses only for downloaded images.
   */
  private int roundSize=80;
	
	public SyncRectdImageView(Context context) {
		super(context);
		initImage(context);
	}

	public SyncRectdImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initImage(context);
	}

	public SyncRectdImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initImage(context);
	}

	public void setRoundSize(int roundSize) {
		this.roundSize = roundSize;
	}

	/**
	 * 设置进度条状态
	 */
	public void setProgressBarVisibility(int Visibility) {
		if (bar != null) {
			bar.setVisibility(Visibility);
		}
	}
	/**
	 * Rounds through getRoundCorner, which takes no radius, so roundSize has no effect on this
	 * path.
	 */
	public void setImageBitmap(Bitmap bitmap){
		if(isRoundCorner){
			image.setImageBitmap(BitmapUtil.getRoundCorner(bitmap));
		}else{
			image.setImageBitmap(bitmap);
		}
	}
	public void setImageResources(int resources){
		image.setImageResource(resources);
	}
  public void setRoundCorner(boolean isRoundCorner){
  	this.isRoundCorner=isRoundCorner;
  }
	/**
	 * 设置默认图片
	 */
	public void setDefaultImage(int res,boolean isSetImage) {
		defaultImage = res;
		// With false, only the fallback is stored. The current picture stays until a download
		// fails, a download returns null, or an empty URL is set.
		if(isSetImage){
			image.setImageResource(res);	
		}
	}
	public void setDefaultImage(int res) {
		setDefaultImage(res,false);
	}

	/**
	 * Created while the view is constructed, so it delivers on that thread; what 0 means the
	 * download threw, what 1 means it returned. arg1 is the setImageUrl call it answers; the
	 * result of a call made before the last one is dropped.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.arg1 != requests) {
				return;
			}
			switch (msg.what) {
			case 0:
				bar.setVisibility(View.GONE);
				image.setImageResource(defaultImage);
				break;
			case 1:
				bar.setVisibility(View.GONE);
				if (msg.obj == null) {
					 System.out.println("gone defaultImage:"+defaultImage);
					image.setImageResource(defaultImage);
				} else {
					 if(isRoundCorner){
	              image.setImageBitmap(BitmapUtil.toRoundCorner((Bitmap) msg.obj, roundSize));
             }else{
               image.setImageBitmap((Bitmap) msg.obj);     
             }
				}
				break;
			}
		}
	};

	/**
	 * 设置网络图片的url
	 * 
	 * @param url
	 */
	public void setImageUrl(final String url) {
		// The count is taken before the URL is checked, so even an empty URL or a cache hit makes
		// a pending download stale. For example, a download tagged 1 is still running when a
		// cached URL raises requests to 2, so its reply is later ignored.
		final int request = ++requests;
		/**url有效判断**/
		if (url != null && !url.equals("")) {
			/** 采用url转化文件名的方式缓存 **/
			filepath = Cookie.getCachedir() + FileUtil.modifiedFileName(url);
			File file = new File(filepath);
			// A cache hit is decoded synchronously with options, so the bitmap is a quarter of the
			// file's width and height.
			if (file.exists()) {
				try {
					FileInputStream inputStream = new FileInputStream(file);
					bmap = BitmapFactory.decodeStream(inputStream, null,options);
					inputStream.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				bar.setVisibility(View.GONE);
				if(isRoundCorner){
					setImageBitmap(BitmapUtil.getRoundCorner(bmap));
         }else{
        	 setImageBitmap(bmap);
         }
			}
			// 直接网络下载
			else {
				// The download runs on the shared pool and passes requestImageByCache the same
				// cache path that was checked above.
				ThreadPoolUtil.getExecutor().execute(new Runnable() {
					@Override
					public void run() {
						Message msg = handler.obtainMessage();
						// The reply carries this call's count so handler can tell whether a newer
						// setImageUrl has come since.
						msg.arg1 = request;
						try {
							msg.obj = HttpSyncClient.getInstance()
									.requestImageByCache(context, url,
											Cookie.getCachedir()
													+ FileUtil.modifiedFileName(url));
							msg.what = 1;
						} catch (Exception e) {
							e.printStackTrace();
							// Any exception, including a runtime one, becomes what 0, which makes
							// handler show defaultImage.
							msg.what = 0;
						}
						handler.sendMessage(msg);
					}
				});
			}
		} else {
			// For a null or empty URL, shows the fallback at once and stops the spinner, with no
			// file or network access.
			image.setImageResource(defaultImage);
			bar.setVisibility(View.GONE);
		}
	}
	
	public void setScaleType(ImageView.ScaleType scaleType) {
		image.setScaleType(scaleType);
	}

	/**
	 * 初始化进度条
	 */
	private void initProgressBar(Context context) {
		bar = new ProgressBar(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The bar is the first child, so the image added later is drawn after it.
		this.addView(bar, params);
	}

	private void initImage(Context context) {
		/* 采样率 */
		options = new BitmapFactory.Options();
		// An 800x600 file decodes to 200x150, and RGB_565 stores that at 2 bytes a pixel with no
		// alpha, 60,000 bytes in all.
		options.inSampleSize = 4;/* 横向、纵向的采样率都是4 */
		options.inPreferredConfig = Bitmap.Config.RGB_565;

    // Kept for the pool thread, which hands it to requestImageByCache.
    this.context = context;
		initProgressBar(context);
		image = new RectdImageView(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		image.setLayoutParams(params);
		// FIT_XY stretches the picture to fill the view's bounds and does not keep the aspect
		// ratio.
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		this.addView(image);

	}

}
