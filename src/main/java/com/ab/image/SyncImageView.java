/*
 * Image view that loads its picture from a url, reading a cache file first and otherwise
 * downloading on the shared pool.
 */
package com.ab.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ab.util.Cookie;
import com.ab.util.FileUtil;
import com.ab.util.ThreadPoolUtil;
import com.jaltato.http.HttpSyncClient;

import java.io.File;

/**
 * 网络图片：setImageUrl先查缓存文件，没有时在线程池下载（同时写入缓存），回到UI线程显示
 */
public class SyncImageView extends ImageView {

	/** setImageUrl的调用次数，下载结果只在其后没有新调用时显示 **/
	private int requests;

	public SyncImageView(Context context) {
		super(context);
	}

	public SyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(final String url) {
		// Every call takes a new number, including calls that return early, so any download still
		// running for an earlier url is dropped when it finishes.
		final int request = ++requests;
		if (url == null || url.equals("")) {
			return;
		}
		final String filepath = Cookie.getCachedir() + FileUtil.modifiedFileName(url);
		// A cache hit is decoded and shown at once on the calling thread.
		if (new File(filepath).exists()) {
			setImageBitmap(BitmapFactory.decodeFile(filepath));
			return;
		}
		ThreadPoolUtil.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				try {
					final Bitmap bitmap = HttpSyncClient.getInstance().requestImageByCache(getContext(), url, filepath);
					// The result is posted to the main looper, because the view may only be
					// changed on the UI thread.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							// E.g. url A gets 1, then url B gets 2; A's bitmap arrives with
							// requests at 2 and is dropped.
							if (request == requests) {
								setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					// On failure the view keeps whatever it was showing.
					e.printStackTrace();
				}
			}
		});
	}
}
