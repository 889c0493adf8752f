/*
 * Tests the map tab of the main screen. Finds placed near the stub location show as markers, and a
 * marker opens an info window that links to the detail screen. The keyword search lists matches,
 * and both back controls return to the map. Each test seeds the stub store, launches MainActivity
 * and settles before reading views. The expected distances agree with latitude offsets in degrees
 * at about 111 km per degree: 0.0005 gives 55 m and 0.001 gives 111 m.
 */
package com.wellerel.sollera.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.sollera.demo.R;
import com.wellerel.sollera.FieldApp;
import com.wellerel.sollera.activity.MainActivity;
import com.wellerel.sollera.activity.PlantDetailActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddressFragmentTest {

    @Test
    public void theMapShowsTheFindsNearTheFixAndAMarkerOpensItsDetail() throws Exception {
        StubServer.Store store = FieldApp.serve();
        Map<String, String> user = store.addUser("13800000000", "PWD", "张三");
        Map<String, String> near = FieldApp.find(user, "野蔷薇", 0.0005);
        // Only the near find gets a picture.
        store.addPic(near.get("PlantId"), "a.png", Files.readAllBytes(Paths.get("src/main/res/drawable/familyperson.png")));
        // An offset of 0.01 puts this find about 1.1 km away, and the near list below is expected
        // to leave it out.
        FieldApp.find(user, "远处的松", 0.01);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FieldApp.settle();

        MapView map = (MapView) activity.findViewById(R.id.addressfmap);
        // The marker is touched at the near find's latitude and at the shared longitude
        // FieldApp.LON.
        Point p = map.getMap().getProjection().toScreenLocation(
                new LatLng(Double.parseDouble(near.get("Latitude")), FieldApp.LON));
        FieldApp.touch(map, MotionEvent.ACTION_DOWN, p.x, p.y);
        FieldApp.touch(map, MotionEvent.ACTION_UP, p.x, p.y);
        FieldApp.settle();
        // The info window is expected as the map's first child after the tap.
        View info = map.getChildAt(0);
        assertEquals("未鉴定", ((TextView) info.findViewById(R.id.Namecn)).getText().toString());
        assertEquals("提供:张三", ((TextView) info.findViewById(R.id.info_offer)).getText().toString());
        assertEquals("距离:55米", ((TextView) info.findViewById(R.id.info_distance)).getText().toString());

        // The detail button starts PlantDetailActivity with the find's PlantId under "plantId".
        info.findViewById(R.id.img_detail).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlantDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(near.get("PlantId"), detail.getExtras().getString("plantId"));

        activity.findViewById(R.id.img_Near).performClick();
        // Only one of the two finds is counted in the near list.
        assertEquals(1, ((ListView) activity.findViewById(R.id.listMap)).getAdapter().getCount());
    }

    @Test
    public void theKeywordSearchListsNearbyFindsAndGoesBackToTheMap() throws Exception {
        StubServer.Store store = FieldApp.serve();
        Map<String, String> user = store.addUser("13800000000", "PWD", "张三");
        FieldApp.find(user, "野蔷薇", 0.001);
        FieldApp.find(user, "云南松", 0.0005);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FieldApp.settle();

        EditText search = (EditText) activity.findViewById(R.id.ed_search);
        // The keyword matches only one of the two titles, and that find's distance shows as
        // "111米".
        search.setText("蔷薇");
        activity.findViewById(R.id.btn_search).performClick();
        FieldApp.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linerList).getVisibility());
        ListView list = (ListView) activity.findViewById(R.id.listMap);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("111米", ((TextView) row.findViewById(R.id.listDistance)).getText().toString());

        // back_image also clears the search box as it returns to the map.
        activity.findViewById(R.id.back_image).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linerMap).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linerList).getVisibility());
        assertEquals("", search.getText().toString());
    }

    @Test
    public void searchResultsThatComeAfterTheScreenIsGoneAreDropped() throws Exception {
        FieldApp.serve();
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        FieldApp.settle();
        // The click, one idle pass and the whole teardown run while this thread holds the store's
        // monitor. Any server code that synchronizes on the store therefore cannot answer until
        // the activity is destroyed. The test passes if the final settle raises nothing.
        synchronized (StubServer.store()) {
            host.get().findViewById(R.id.btn_search).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            host.pause().stop().destroy();
        }
        FieldApp.settle();
    }

    @Test
    public void withTheServerDownBothWaysBackShowTheMap() throws Exception {
        FieldApp.serve();
        // The server is stopped before launch, so every request in this test fails; the finally
        // block restarts it.
        StubServer.stop();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            FieldApp.settle();
            activity.findViewById(R.id.btn_search).performClick();
            FieldApp.settle();
            // After a failed search, both back_map and back_image must bring back the map.
            activity.findViewById(R.id.back_map).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.linerMap).getVisibility());
            activity.findViewById(R.id.btn_search).performClick();
            FieldApp.settle();
            activity.findViewById(R.id.back_image).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.linerMap).getVisibility());
        } finally {
            StubServer.start();
        }
    }
}
