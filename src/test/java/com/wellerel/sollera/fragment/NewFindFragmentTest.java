/*
 * Drives the find feed of MainActivity under Robolectric against the stub server. The first test
 * seeds twelve finds as one logged-in user, opens the feed tab and checks the first page of ten,
 * newest first, and that a row click starts PlantDetailActivity. It then checks that a pull-down
 * refresh, interrupted by a cancel and a tap, still leaves one page, and that a pull up adds the
 * next page. The second test stops the server to check the failure toast, then destroys the
 * activity while a refresh is still pending. FieldApp.settle follows each step that starts
 * loading, before anything is asserted.
 */
package com.wellerel.sollera.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sollera.demo.R;
import com.wellerel.sollera.FieldApp;
import com.wellerel.sollera.activity.MainActivity;
import com.wellerel.sollera.activity.PlantDetailActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewFindFragmentTest {

    /**
     * Builds the row at the given position afresh from the adapter, with no view to recycle, and
     * reads its plan_statue text, which the assertions below treat as the find's title.
     */
    private static String title(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.plan_statue)).getText().toString();
    }

    @Test
    public void theFeedPagesFindsAndARowOpensTheDetail() throws Exception {
        FieldApp.serve();
        Map<String, String> user = FieldApp.login(RuntimeEnvironment.getApplication(), "张三");
        // Thirteen slots so that ids[i] holds the PlantId of find i for i from 1 to 12; slot 0
        // stays null.
        String[] ids = new String[13];
        for (int i = 1; i <= 12; i++) {
            ids[i] = FieldApp.find(user, "发现" + i, 0.001).get("PlantId");
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FieldApp.settle();
        activity.findViewById(R.id.main_find).performClick();
        FieldApp.settle();

        ListView list = (ListView) activity.findViewById(R.id.mListView);
        // Twelve finds exist but only the first page of ten is shown, and it starts with the
        // newest, 发现12.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("发现12", title(list, 0));
        ListAdapter adapter = list.getAdapter();
        // Position 1 is the second row, 发现11, so the started intent must carry ids[11] as plantId.
        list.performItemClick(null, 1, adapter.getItemId(1));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlantDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ids[11], detail.getExtras().getString("plantId"));

        // Pull down, close the progress dialog and tap the first row before the first page comes again.
        View pull = activity.findViewById(R.id.find_list);
        // While this thread holds the store's monitor, any server code that locks the same store
        // must wait, so the cancel and the tap happen before the refresh can be answered.
        synchronized (StubServer.store()) {
            FieldApp.pull(pull, 100, 300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ShadowDialog.getLatestDialog().cancel();
            // A down and an up at y 20 make a tap on the first row while the refresh is still
            // outstanding.
            FieldApp.touch(list, MotionEvent.ACTION_DOWN, 100, 20);
            FieldApp.touch(list, MotionEvent.ACTION_UP, 100, 20);
        }
        FieldApp.settle();
        // After the delayed reply the list still holds just the first page of ten.
        assertEquals(10, list.getAdapter().getCount());

        // Pull up at the end of the list: the next page follows the first.
        list.setSelection(9);
        FieldApp.settle();
        // A drag from y 300 to 100 is a move of -200, a pull up. With row 9 selected the list
        // cannot scroll further, which is when the pull view asks for the next page.
        FieldApp.pull(pull, 300, 100);
        FieldApp.settle();
        // Ten plus the two remaining finds; newest first, row 10 is 发现2 and row 11 is 发现1.
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("发现12", title(list, 0));
        assertEquals("发现2", title(list, 10));
    }

    @Test
    public void withTheServerDownAndNothingCachedTheFeedSaysSo() throws Exception {
        FieldApp.serve();
        FieldApp.login(RuntimeEnvironment.getApplication(), "张三");
        // Stopped after login, so the session exists but every feed request fails and nothing has
        // been loaded before.
        StubServer.stop();
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = controller.get();
            FieldApp.settle();
            activity.findViewById(R.id.main_find).performClick();
            FieldApp.settle();
            // The expected text keeps its trailing space.
            assertEquals("无法获取数据 ", ShadowToast.getTextOfLatestToast());

            // Pull down and leave before the failure comes.
            View pull = activity.findViewById(R.id.find_list);
            FieldApp.pull(pull, 100, 300);
            // Runs main-looper tasks one at a time, at most 50, until the latest dialog shows. The
            // refresh has then started, but its failure has not been delivered when the activity
            // is destroyed.
            for (int i = 0; i < 50 && !ShadowDialog.getLatestDialog().isShowing(); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            // No assertion follows; the test passes as long as settling with the screen gone
            // throws nothing.
            controller.pause().stop().destroy();
            FieldApp.settle();
        } finally {
            // Restarts the server even when an assertion above fails, so the stop does not outlast
            // this test.
            StubServer.start();
        }
    }
}
