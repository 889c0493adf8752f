// Stand-in for AndBase's AbDialogUtil (not on Maven Central): one progress dialog at a time;
// removing it when none shows does nothing.
package com.ab.util;

import android.app.ProgressDialog;
import android.content.Context;

public class AbDialogUtil {
    private static ProgressDialog dialog;

    // The int (an indicator drawable) is always 0 in the app, so the platform indicator shows.
    public static void showProgressDialog(Context context, int indeterminateDrawable, String message) {
        removeDialog(context);
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.show();
    }

    public static void removeDialog(Context context) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
