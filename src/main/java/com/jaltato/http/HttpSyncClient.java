/*
 * Singleton making blocking HTTP calls, here downloading an image to a cache file and decoding it
 * from that file.
 */
package com.jaltato.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步http请求，须在后台线程调用
 */
public class HttpSyncClient {

	private static HttpSyncClient instance;

	public static synchronized HttpSyncClient getInstance() {
		if (instance == null) {
			instance = new HttpSyncClient();
		}
		return instance;
	}

	/**
	 * 下载图片并写入缓存文件，下次可直接读取该文件
	 * 
	 * @param cachePath 缓存文件路径
	 * @return 下载的图片，无法解码时为null
	 */
	public Bitmap requestImageByCache(Context context, String url, String cachePath) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Connecting and reading each give up after 10 seconds with an exception.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				// Any status other than 200 is thrown as an IOException carrying the code and the
				// url.
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
			}
			InputStream in = conn.getInputStream();
			// Creates or overwrites the file at cachePath.
			FileOutputStream out = new FileOutputStream(cachePath);
			try {
				byte[] b = new byte[4096];
				int n;
				// Copies the body in 4096-byte chunks until read returns -1 at the end of the
				// stream.
				while ((n = in.read(b)) != -1) {
					out.write(b, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			// The connection is closed whether the download succeeds or throws.
			conn.disconnect();
		}
		// Decoded from the written file, so the returned image matches what the cache holds.
		return BitmapFactory.decodeFile(cachePath);
	}
}
