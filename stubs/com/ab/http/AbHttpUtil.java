// Stand-in for AndBase's AbHttpUtil (not on Maven Central): real HTTP over HttpURLConnection on a
// worker thread; the listener hears onStart, then onSuccess (status 200) or onFailure, then onFinish,
// all on the main thread.
package com.ab.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AbHttpUtil {
    private static AbHttpUtil instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int timeout = 10000;

    public static synchronized AbHttpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AbHttpUtil();
        }
        return instance;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    // The parameters are appended to the URL as written (the app's URLs end in '?').
    public void get(String url, AbRequestParams params, AbStringHttpResponseListener listener) {
        request(url + params.getParamString(), null, listener);
    }

    public void post(String url, AbRequestParams params, AbStringHttpResponseListener listener) {
        request(url, params.getParamString(), listener);
    }

    private void request(final String url, final String form, final AbStringHttpResponseListener listener) {
        final int timeout = this.timeout;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                String body = null;
                Throwable error = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(timeout);
                    conn.setReadTimeout(timeout);
                    if (form != null) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(form.getBytes("UTF-8"));
                        out.close();
                    }
                    status = conn.getResponseCode();
                    InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                    body = in == null ? "" : read(in, charset(conn.getContentType()));
                    conn.disconnect();
                    if (status != 200) {
                        error = new IOException("HTTP " + status);
                    }
                } catch (IOException e) {
                    error = e;
                    body = e.getMessage();
                }
                final int statusCode = status;
                final String content = body;
                final Throwable failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            listener.onSuccess(statusCode, content);
                        } else {
                            listener.onFailure(statusCode, content, failure);
                        }
                        listener.onFinish();
                    }
                });
            }
        }).start();
    }

    private static String charset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    return part.substring(8).replace("\"", "");
                }
            }
        }
        return "UTF-8";
    }

    private static String read(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString(charset);
    }
}
