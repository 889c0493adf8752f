/*
 * Robolectric tests of BaseActivity. The first checks that miwHandler shows a progress dialog,
 * runs BuildData on a worker thread, then runs ShowData on the main thread, closes the dialog and
 * lets the worker end. The second checks that back on an ordinary screen opens an exit dialog
 * instead of finishing, and that the dialog's neutral button finishes every open screen, not just
 * the current one.
 */
package cn.zaltaren.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class DataActivity extends BaseActivity {
        /**
         * Volatile because the worker thread writes it while the test thread reads it.
         */
        volatile Thread built;
        Thread shown;

        @Override
        public void BuildData(Void... params) {
            built = Thread.currentThread();
        }

        @Override
        public void ShowData() {
            shown = Thread.currentThread();
        }
    }

    @Test
    public void buildDataRunsOffTheMainThreadThenShowDataOnItAndTheWorkerEnds() throws Exception {
        DataActivity activity = Robolectric.buildActivity(DataActivity.class).setup().get();
        activity.miwHandler();
        assertTrue(activity.Dialog.isShowing());
        // Polls for up to 10 seconds, idling the main looper on each pass so a ShowData call
        // posted to it can run.
        for (long end = System.currentTimeMillis() + 10000; activity.shown == null
                && System.currentTimeMillis() < end;) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // ShowData must run on the main looper's thread, and on a different thread from BuildData.
        assertSame(Looper.getMainLooper().getThread(), activity.shown);
        assertNotSame(activity.shown, activity.built);
        assertFalse(activity.Dialog.isShowing());
        // Waits up to 10 seconds for the worker so the liveness check cannot race with its last
        // steps.
        activity.built.join(10000);
        assertFalse(activity.built.isAlive());
    }

    @Test
    public void backOnAnOrdinaryScreenAsksAndItsExitButtonClosesEveryScreen() {
        BaseActivity.init(Activity.class, Activity.class);
        // This earlier screen is opened only to show that exit also finishes screens other than
        // the current one.
        DataActivity first = Robolectric.buildActivity(DataActivity.class).setup().get();
        DataActivity activity = Robolectric.buildActivity(DataActivity.class).setup().get();
        // True means the back press was consumed, so the screen is not finishing until a dialog
        // choice is made.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's title must be the first entry of exitmsg.
        assertEquals(activity.exitmsg[0], shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling lets work posted by the button's click run before the finishing checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());
        assertTrue(activity.isFinishing());
    }
}
