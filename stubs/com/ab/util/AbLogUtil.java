// Stand-in for AndBase's AbLogUtil (not on Maven Central): debug lines go to android.util.Log.
package com.ab.util;

import android.util.Log;

public class AbLogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
