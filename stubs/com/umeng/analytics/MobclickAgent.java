// Stand-in for Umeng analytics' MobclickAgent (an analytics service): it records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onError(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
