/*
 * Tests FindFragment on a bare FragmentActivity, with no main screen around it. It covers two
 * timing cases: a row tapped while a refresh is outstanding, and a failure that arrives after the
 * host is destroyed.
 */
package com.wellerel.sollera.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.sollera.demo.R;
import com.wellerel.sollera.FieldApp;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** The first plant list on a bare host activity. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {
    private ActivityController<FragmentActivity> host;

    private void open() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The fragment is added to android.R.id.content, and the pending transaction is run at
        // once so its views exist when open() returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FindFragment()).commit();
        host.get().getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void aRowTappedWhileRefreshingIsIgnored() throws Exception {
        Map<String, String> user = FieldApp.serve().addUser("13800000000", "PWD", "张三");
        for (int i = 1; i <= 3; i++) {
            FieldApp.find(user, "发现" + i, 0.001);
        }
        open();
        FieldApp.settle();
        ListView list = (ListView) host.get().findViewById(R.id.mListView);
        assertEquals(3, list.getAdapter().getCount());

        View pull = host.get().findViewById(R.id.find_list);
        // Holding the store's monitor keeps any server code that synchronizes on it from answering
        // during the pull, one second of looper time, the dialog cancel and the row tap. The list
        // must still hold three rows after the settle.
        synchronized (StubServer.store()) {
            FieldApp.pull(pull, 100, 300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ShadowDialog.getLatestDialog().cancel();
            FieldApp.touch(list, MotionEvent.ACTION_DOWN, 100, 20);
            FieldApp.touch(list, MotionEvent.ACTION_UP, 100, 20);
        }
        FieldApp.settle();
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void aFailureAfterTheScreenIsGoneIsDropped() throws Exception {
        FieldApp.serve();
        StubServer.stop();
        try {
            open();
            // Runs main-looper tasks one at a time, at most 50, and stops as soon as a dialog
            // exists, so the host is torn down right after the load shows it. The test passes if
            // the settle after destroy raises nothing.
            for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            host.pause().stop().destroy();
            FieldApp.settle();
        } finally {
            StubServer.start();
        }
    }
}
