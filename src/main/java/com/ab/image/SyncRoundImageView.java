/*
 * Shows a round image loaded from a URL, with a centered spinner while it loads. setImageUrl
 * decodes a cached file named after the URL right away if one exists. Otherwise it downloads on a
 * pool thread and sends the bitmap through handler back to the view's thread. A shared counter,
 * requests, tags each call so that only the newest call's download may change the picture.
 * defaultImage is the fallback for empty URLs, failures and null results.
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

public class SyncRoundImageView extends RelativeLayout {
	private Context context;
	/**圆形图片**/
	private RoundImageView image;
	/**进度条**/
	private ProgressBar bar;
	/** 默认图片的资源id **/
	private int defaultImage;
	/** 从本地读取的图片 **/
	private Bitmap bmap;
	/**
	 * Rebuilt from the cache directory and the flattened URL on each non-empty setImageUrl call.
	 */
	private String filepath;
	/** setImageUrl的调用次数 **/
	private int requests;
	/* 采样率 */
	BitmapFactory.Options options;
	
	/** 默认不设置圆角 **/
  private boolean isRoundCorner=false;
  /**
   * Used only by handler's toRoundCorner call on downloaded bitmaps.
   */
  private int roundSize=80;
	
	public SyncRoundImageView(Context context) {
		super(context);
		initImage(context);
	}

	public SyncRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initImage(context);
	}

	public SyncRoundImageView(Context context, AttributeSet attrs, int defStyle) {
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
	 * getRoundCorner takes no radius, so roundSize is ignored here.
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
		// Stored for later fallbacks. The picture changes now only when isSetImage is true.
		defaultImage = res;
		if(isSetImage){
			image.setImageResource(res);	
		}
	}
	public void setDefaultImage(int res) {
		setDefaultImage(res,false);
	}

	/**
	 * What 0 means the download threw, what 1 that it returned; a null result also shows
	 * defaultImage. arg1 is the setImageUrl call it answers; an earlier call's result is dropped.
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
		// The counter is raised on every call, including cache hits and empty URLs. Suppose call 1
		// is still downloading when call 2 arrives: requests becomes 2, and the reply tagged 1 is
		// ignored.
		final int request = ++requests;
		/**url有效判断**/
		if (url != null && !url.equals("")) {
			/** 采用url转化文件名的方式缓存 **/
			filepath = Cookie.getCachedir() + FileUtil.modifiedFileName(url);
			File file = new File(filepath);
			// A cached file is decoded on the caller's thread with inSampleSize 4 and no network
			// access.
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
				// Without a cached file, the download goes to the shared thread pool with the same
				// cache path that was checked above.
				ThreadPoolUtil.getExecutor().execute(new Runnable() {
					@Override
					public void run() {
						Message msg = handler.obtainMessage();
						// Lets handler compare this reply's count against requests when the reply
						// arrives.
						msg.arg1 = request;
						try {
							msg.obj = HttpSyncClient.getInstance()
									.requestImageByCache(context, url,
											Cookie.getCachedir()
													+ FileUtil.modifiedFileName(url));
							msg.what = 1;
						} catch (Exception e) {
							e.printStackTrace();
							// Any exception from the download is reported as what 0, so handler
							// shows defaultImage.
							msg.what = 0;
						}
						handler.sendMessage(msg);
					}
				});
			}
		} else {
			// A null or empty URL skips both the cache lookup and the download.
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
		// Added first, so the image added afterwards sits above it in drawing order.
		this.addView(bar, params);
	}

	private void initImage(Context context) {
		/* 采样率 */
		options = new BitmapFactory.Options();
		// A sample size of 4 turns a 400x400 file into a 100x100 bitmap, and RGB_565 drops alpha
		// to use 2 bytes a pixel.
		options.inSampleSize = 4;/* 横向、纵向的采样率都是4 */
		options.inPreferredConfig = Bitmap.Config.RGB_565;


		// Saved so the download runnable can pass it to requestImageByCache.
		this.context = context;
		initProgressBar(context);
		image = new RoundImageView(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		image.setLayoutParams(params);
		this.addView(image);

	}
}
