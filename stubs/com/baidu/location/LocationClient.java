// Stand-in for Baidu location SDK's LocationClient (a device, not on Maven Central): after start()
// it reports a fix to its listeners on the main thread, again every scan span (once if no span is
// set) until stop(). The fix comes from the system properties location.latitude and
// location.longitude (degrees), with the app's own default position when they are not set.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation fix = new BDLocation();
            fix.latitude = Double.parseDouble(System.getProperty("location.latitude", "25.137777"));
            fix.longitude = Double.parseDouble(System.getProperty("location.longitude", "102.742775"));
            fix.radius = 10f;
            for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                l.onReceiveLocation(fix);
            }
            if (started && option.scanSpan > 0) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public String getVersion() {
        return "stand-in";
    }
}
