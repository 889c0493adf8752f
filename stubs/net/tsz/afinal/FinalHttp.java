// Stand-in for afinal's FinalHttp (not on Maven Central): a real HTTP POST over HttpURLConnection on
// a worker thread; the callback hears onStart, onLoading, then onSuccess(body) for status 200 or
// onFailure, all on the main thread.
package net.tsz.afinal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.Handler;
import android.os.Looper;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FinalHttp {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int timeout = 30000;

    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void post(final String url, final AjaxParams params, final AjaxCallBack<Object> callBack) {
        final int timeout = this.timeout;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        // Starts a new thread for each request, where afinal runs requests on a pool.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                String body;
                Throwable error = null;
                try {
                    final byte[] entity = params.getEntity();
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(timeout);
                    conn.setReadTimeout(timeout);
                    conn.setDoOutput(true);
                    conn.setFixedLengthStreamingMode(entity.length);
                    conn.setRequestProperty("Content-Type", params.getContentType());
                    OutputStream out = conn.getOutputStream();
                    out.write(entity);
                    out.close();
                    // onLoading is called once, after the body is sent, with the request's length
                    // as both counts; afinal reports progress as the response is read.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onLoading(entity.length, entity.length);
                        }
                    });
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
                final int errorNo = status;
                final String content = body;
                final Throwable failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callBack.onSuccess(content);
                        } else {
                            callBack.onFailure(failure, errorNo, content);
                        }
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
