/*
 * Tests recording a find with a photo and getting it to the server, both at once and later through
 * the offline list. record() follows the user's path from the feed's camera button to a filled-in
 * upload screen. The tests then send, wait on the activity or on the local database with
 * FieldApp.waitFor, and check the stub store's plants and pictures. Sending with the server
 * stopped, or with the photo file moved away, must leave the find in the local database, and
 * openOfflineList() reaches the screen that sends what is left. The first test also checks the
 * server's thumbnail in the feed and in the map popup.
 */
package com.wellerel.sollera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvilia.viewer.db.DBHelper;
import com.alvilia.viewer.db.DBManager;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.sollera.demo.R;
import com.wellerel.sollera.FieldApp;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UploadImageActivityTest {
    /**
     * Robolectric's application context for the current test, used by the login and by the
     * local-database checks.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** The feed's camera button, a 200x100 photo from the camera, a title; returns the screen before sending. */
    private static UploadImageActivity record(String title) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FieldApp.settle();
        // The camera button lives on the feed tab, so that tab is selected first.
        main.findViewById(R.id.main_find).performClick();
        FieldApp.settle();
        main.findViewById(R.id.findbtn_camera).performClick();
        UploadImageActivity upload = Robolectric.buildActivity(UploadImageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        upload.findViewById(R.id.upload_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The activity chooses where the camera saves, and the test writes a blank 200x100 PNG at
        // that path.
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", new File(out.getPath()));
        // A null data intent means the activity must take the photo from its own output path.
        shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ((EditText) upload.findViewById(R.id.upload_title)).setText(title);
        return upload;
    }

    /** The server's thumbnail of the photo (160x80) is what the view shows. */
    private static void assertServerThumb(ImageView view) throws Exception {
        // Waits until the view holds a bitmap 160 wide; 200x100 scaled to a width of 160 keeps the
        // 2:1 ratio, so the height must be 80.
        FieldApp.waitFor(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 160);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(80, shown.getHeight());
    }

    @Test
    public void aRecordedFindIsUploadedAndShowsInTheFeedAndOnTheMap() throws Exception {
        StubServer.Store store = FieldApp.serve();
        FieldApp.login(app, "张三");
        UploadImageActivity upload = record("野蔷薇");
        upload.findViewById(R.id.upload_send).performClick();
        // The upload screen finishes after the send and starts the intent used below to return to
        // the main screen.
        FieldApp.waitFor(upload::isFinishing);
        assertEquals(1, store.pictures.size());

        Intent back = shadowOf(upload).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        FieldApp.settle();
        ListView feed = (ListView) main.findViewById(R.id.mListView);
        View row = feed.getAdapter().getView(0, null, feed);
        assertEquals("野蔷薇", ((TextView) row.findViewById(R.id.plan_statue)).getText().toString());
        GridView grid = (GridView) row.findViewById(R.id.plan_grid);
        assertServerThumb((ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.itemsIcon));

        MapView map = (MapView) main.findViewById(R.id.addressfmap);
        // A tap, down then up, at the screen point of FieldApp.LAT and LON is expected to open
        // this find's popup.
        Point p = map.getMap().getProjection().toScreenLocation(new LatLng(FieldApp.LAT, FieldApp.LON));
        FieldApp.touch(map, MotionEvent.ACTION_DOWN, p.x, p.y);
        FieldApp.touch(map, MotionEvent.ACTION_UP, p.x, p.y);
        FieldApp.settle();
        assertEquals("提供:张三", ((TextView) map.findViewById(R.id.info_offer)).getText().toString());
        assertServerThumb((ImageView) map.findViewById(R.id.popImg));
    }

    @Test
    public void withTheServerDownTheFindIsKeptAndTheOfflineListSendsIt() throws Exception {
        StubServer.Store store = FieldApp.serve();
        // Deleting the database file first means the local plant count starts at zero, so a count
        // of one is this find.
        new File(DBHelper.DB_PATH, DBHelper.DB_NAME).delete();
        Map<String, String> user = FieldApp.login(app, "张三");
        UploadImageActivity upload = record("云南松");
        // The server is stopped after record(), so only the send fails; the finally block restarts
        // it even if the wait fails.
        StubServer.stop();
        try {
            upload.findViewById(R.id.upload_send).performClick();
            FieldApp.waitFor(() -> new DBManager(app).getPlantInfo("").size() == 1);
        } finally {
            StubServer.start();
        }
        // Nothing reached the server's plant list.
        assertTrue(store.plants.isEmpty());

        OfflineDataActivity offline = openOfflineList();
        ListView list = (ListView) offline.findViewById(R.id.offlineListView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("云南松", ((TextView) row.findViewById(R.id.Namecn)).getText().toString());

        // The row's check box selects the find for the offline send.
        row.findViewById(R.id.checkBox1).performClick();
        offline.findViewById(R.id.uploadimg_btnsend).performClick();
        // The find leaves the local database once the offline send is done. The server's plant
        // then has the title, the logged-in user's ID as CreateMan, and a picture under its
        // PlantId.
        FieldApp.waitFor(() -> new DBManager(app).getPlantInfo("").isEmpty());
        assertEquals("云南松", store.plants.get(0).get("Title"));
        assertEquals(user.get("User_ID"), store.plants.get(0).get("CreateMan"));
        assertEquals(store.plants.get(0).get("PlantId"), store.pictures.get(0).get("PlantId"));
    }

    @Test
    public void aPictureThatFailsToUploadIsKeptAndTheOfflineListSendsOnlyIt() throws Exception {
        StubServer.Store store = FieldApp.serve();
        new File(DBHelper.DB_PATH, DBHelper.DB_NAME).delete();
        FieldApp.login(app, "张三");
        UploadImageActivity upload = record("山茶");
        // Moving the only saved photo away makes the picture upload fail, while the plant itself
        // still reaches the server.
        File photo = upload.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()[0];
        File away = new File(photo.getPath() + ".away");
        assertTrue(photo.renameTo(away));
        upload.findViewById(R.id.upload_send).performClick();
        FieldApp.waitFor(() -> new DBManager(app).getPlantInfo("").size() == 1);
        // The local copy keeps the PlantId the server gave it, so the later send can attach the
        // picture to that plant.
        assertEquals(store.plants.get(0).get("PlantId"), new DBManager(app).getPlantInfo("").get(0).getPlantId());
        assertTrue(store.pictures.isEmpty());
        // The photo is put back before the offline send.
        assertTrue(away.renameTo(photo));

        OfflineDataActivity offline = openOfflineList();
        ListView list = (ListView) offline.findViewById(R.id.offlineListView);
        list.getAdapter().getView(0, null, list).findViewById(R.id.checkBox1).performClick();
        offline.findViewById(R.id.uploadimg_btnsend).performClick();
        FieldApp.waitFor(() -> new DBManager(app).getPlantInfo("").isEmpty());
        // There is still one plant, so the offline send added only the picture.
        assertEquals(1, store.plants.size());
        assertEquals(store.plants.get(0).get("PlantId"), store.pictures.get(0).get("PlantId"));
    }

    /** The offline list, opened as a user does: the feed tab, then its offline link. */
    private static OfflineDataActivity openOfflineList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FieldApp.settle();
        main.findViewById(R.id.main_find).performClick();
        FieldApp.settle();
        // txtview_offline on the feed tab starts the offline list activity.
        main.findViewById(R.id.txtview_offline).performClick();
        return Robolectric.buildActivity(OfflineDataActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }
}
