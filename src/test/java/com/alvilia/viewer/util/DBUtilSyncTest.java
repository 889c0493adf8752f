/*
 * Checks that DBUtil's sync copies plants, their picture file names and their comments from
 * StubServer into a fresh local database and records a separate update time for each kind.
 * context() empties the server store and deletes the database before each test. sync then starts
 * both background downloads and polls until both stored update times have changed.
 */
package com.alvilia.viewer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.alvilia.viewer.db.DBHelper;
import com.wellerel.sollera.model.PlantInfo;
import com.wellerel.sollera.model.TalkInfo;
import com.wellerel.sollera.util.GElfSettings;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DBUtilSyncTest {

    private static Context context() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        StubServer.start();
        StubServer.store().clear();
        // Deleting the database file makes initDataBase create it anew.
        new File(DBHelper.DB_PATH, DBHelper.DB_NAME).delete();
        return context;
    }

    private static void sync(Context context) throws InterruptedException {
        GElfSettings settings = GElfSettings.getInstans();
        String plantTime = settings.getPlantUpdateTime(), talkTime = settings.getTalkUpdateTime();
        DBUtil.getPlantList(context);
        DBUtil.getTalkList(context);
        // Up to 200 polls, about ten seconds, running main-looper work; it stops once both times
        // differ from their values before the call and does not fail on timeout, leaving that to
        // the assertions.
        for (int i = 0; i < 200 && (settings.getPlantUpdateTime().equals(plantTime) || settings.getTalkUpdateTime().equals(talkTime)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void syncStoresTheServersPlantsCommentsAndTheUpdateTimes() throws Exception {
        Context context = context();
        // The returned map holds the server's fields for the plant, including its PlantId.
        Map<String, String> plant = StubServer.store().addPlant("1", "采集人", "一棵松", "102.7", "25.1");
        String source = StubServer.store().addPic(plant.get("PlantId"), "a.jpg", new byte[] { 1, 2, 3 }).get("File");
        StubServer.store().addTalk(plant, "1", "鉴定人", "云南松", "");
        DBUtil.initDataBase(context);

        sync(context);
        GElfSettings settings = GElfSettings.getInstans();
        // Both times are stored as yyyy-MM-dd HH:mm:ss.
        assertTrue(settings.getPlantUpdateTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(settings.getTalkUpdateTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        List<TalkInfo> talks = DBUtil.getTalkList(context, plant.get("PlantId"));
        assertEquals(1, talks.size());
        assertEquals("云南松", talks.get(0).getIdentifyContent());
        assertEquals("鉴定人", talks.get(0).getIdentifyMan());
        // Page 1 of size 10 with empty filters returns the synced plants.
        List<PlantInfo> plants = DBUtil.getPagePlantList(context, 1, 10, "", "");
        assertEquals(1, plants.size());
        assertEquals("一棵松", plants.get(0).getTitle());
        // Only the server's file name is compared, as the stored source is a longer path ending in
        // it.
        assertTrue(plants.get(0).getSourceStr().endsWith("/" + source));

        StubServer.store().addPlant("1", "采集人", "两棵松", "102.7", "25.1");
        // The NoThread variant returns after syncing, so the second plant is counted without
        // waiting.
        DBUtil.getPlantListNoThread(context);
        assertEquals(2, DBUtil.getPagePlantList(context, 1, 10, "", "").size());
    }

    @Test
    public void plantAndCommentSyncEachSendTheirOwnUpdateTime() throws Exception {
        Context context = context();
        StubServer.store().addPlant("1", "采集人", "一棵松", "102.7", "25.1");
        DBUtil.initDataBase(context);
        // A comment time far in the future would hide every plant if the plant request used it;
        // the plant still arriving shows that each request sends its own time.
        GElfSettings.getInstans().setTalkUpdateTime("9999-12-31 00:00:00");

        sync(context);
        assertEquals(1, DBUtil.getPagePlantList(context, 1, 10, "", "").size());
    }
}
