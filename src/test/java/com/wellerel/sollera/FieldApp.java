package com.wellerel.sollera;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.wellerel.sollera.model.UserInfo;
import com.wellerel.sollera.util.UserUtil;

import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.StubServer;

/** Shared steps of the field app's tests: the stand-in server, a login, finds near the fix, waiting. */
public class FieldApp {
    /** The location stand-in's default fix. */
    public static final double LAT = 25.137777, LON = 102.742775;

    /**
     * Starts the server, empties its store and reports external storage as mounted.
     */
    public static StubServer.Store serve() throws Exception {
        StubServer.start();
        StubServer.store().clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return StubServer.store();
    }

    /** A user on the server, logged in on the device the way LoginActivity saves it. */
    public static Map<String, String> login(Context context, String name) {
        // Every call uses the same account and password. Only the name changes.
        Map<String, String> u = StubServer.store().addUser("13800000000", "PWD", name);
        UserInfo info = new UserInfo();
        info.setUser_ID(u.get("User_ID"));
        info.setUser_Account(u.get("User_Account"));
        info.setUser_Name(name);
        UserUtil.initUserInfo(context, info);
        return u;
    }

    /** A find dLat degrees north of the fix (0.001 is about 111 m). */
    public static Map<String, String> find(Map<String, String> user, String title, double dLat) {
        // Longitude is passed before latitude.
        return StubServer.store().addPlant(user.get("User_ID"), user.get("User_Name"), title,
                String.valueOf(LON), String.valueOf(LAT + dLat));
    }

    /**
     * Runs the main looper until the app's work is done: the looper stays idle for half a second while
     * no dialog (progress) shows and no worker thread (HTTP, pictures, an AsyncTask) is running.
     */
    public static void settle() throws InterruptedException {
        // quiet counts consecutive quiet rounds, and 10 rounds × 50 ms make half a second. Any
        // busy round resets it to 0. After 600 rounds (about 30 s) it returns without failing.
        for (int quiet = 0, i = 0; quiet < 10 && i < 600; i++) {
            quiet = shadowOf(Looper.getMainLooper()).isIdle() && !busy() ? quiet + 1 : 0;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static boolean busy() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return true;
        }
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // "Thread-N" is the default name of an unnamed Thread. Only running or blocked threads
            // count as busy, not waiting ones.
            if ((t.getName().matches("Thread-\\d+") || t.getName().startsWith("AsyncTask"))
                    && (t.getState() == Thread.State.RUNNABLE || t.getState() == Thread.State.BLOCKED)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks after every idle and fails after 200 × 50 ms, about 10 s.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    public static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The down time and the event time are the same. The event is recycled once it has been
        // dispatched.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A finger dragged over v from fromY to toY: down pulls to refresh, up pulls to load more. */
    public static void pull(View v, float fromY, float toY) {
        // x stays at 100, so only the vertical movement counts.
        touch(v, MotionEvent.ACTION_DOWN, 100, fromY);
        touch(v, MotionEvent.ACTION_MOVE, 100, toY);
        touch(v, MotionEvent.ACTION_UP, 100, toY);
    }
}
