// Stand-in for afinal's FinalBitmap (not on Maven Central): shows the loading image, fetches the
// picture (an http(s) URL or a local file path) on a worker thread, then shows it scaled down to fit
// the max size, or the fail image. A view rebound to another URL meanwhile keeps its newer picture.
package net.tsz.afinal;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

public class FinalBitmap {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<ImageView, String> pending = new WeakHashMap<>();
    private int loadingImage;
    private int loadfailImage;
    private int maxHeight;
    private int maxWidth;

    /**
     * Ignores the context and gives a new instance on each call, with its own settings and pending
     * map; afinal hands back one shared instance.
     */
    public static FinalBitmap create(Context context) {
        return new FinalBitmap();
    }

    public FinalBitmap configLoadingImage(int resId) {
        loadingImage = resId;
        return this;
    }

    public FinalBitmap configLoadfailImage(int resId) {
        loadfailImage = resId;
        return this;
    }

    public FinalBitmap configBitmapMaxHeight(int height) {
        maxHeight = height;
        return this;
    }

    public FinalBitmap configBitmapMaxWidth(int width) {
        maxWidth = width;
        return this;
    }

    public void display(final ImageView imageView, final String url) {
        if (loadingImage != 0) {
            imageView.setImageResource(loadingImage);
        }
        pending.put(imageView, url);
        // Starts a new thread for each call and keeps no memory or disk cache, so the same URL is
        // fetched and decoded again every time; afinal loads on a pool and caches the results.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = load(url);
                } catch (Exception e) {
                    Log.d("FinalBitmap", "load failed: " + url, e);
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!pending.containsKey(imageView) || !TextUtils.equals(pending.get(imageView), url)) {
                            return;
                        }
                        pending.remove(imageView);
                        if (result != null) {
                            imageView.setImageBitmap(result);
                        } else if (loadfailImage != 0) {
                            imageView.setImageResource(loadfailImage);
                        }
                    }
                });
            }
        }).start();
    }

    private Bitmap load(String url) throws IOException {
        InputStream in = url.startsWith("/") ? new FileInputStream(url) : new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
        byte[] data = out.toByteArray();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        int sample = 1;
        while ((maxWidth > 0 && opts.outWidth / (sample * 2) >= maxWidth)
                || (maxHeight > 0 && opts.outHeight / (sample * 2) >= maxHeight)) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        if (bitmap == null) {
            return null;
        }
        float scale = 1f;
        if (maxWidth > 0) {
            scale = Math.min(scale, (float) maxWidth / bitmap.getWidth());
        }
        if (maxHeight > 0) {
            scale = Math.min(scale, (float) maxHeight / bitmap.getHeight());
        }
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        return bitmap;
    }
}
