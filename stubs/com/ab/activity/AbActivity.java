// Stand-in for AndBase's AbActivity (not on Maven Central): a support-v4 FragmentActivity with the
// two helpers the app calls.
package com.ab.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

public class AbActivity extends FragmentActivity {

    public void setAbContentView(int layoutResID) {
        setContentView(layoutResID);
    }

    // Starts the given activity; the callers finish themselves where they mean to.
    public void replaceActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
