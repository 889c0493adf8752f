package com.alvilia.viewer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.wellerel.sollera.model.TalkInfo;
import com.wellerel.sollera.util.GElfSettings;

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

    @Test
    public void syncStoresTheServersCommentsAndTheUpdateTimes() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        StubServer.start();
        StubServer.store().clear();
        Map<String, String> plant = StubServer.store().addPlant("1", "采集人", "一棵松", "102.7", "25.1");
        StubServer.store().addTalk(plant, "1", "鉴定人", "云南松", "");
        DBUtil.initDataBase(context);

        DBUtil.getPlantList(context);
        DBUtil.getTalkList(context);
        GElfSettings settings = GElfSettings.getInstans();
        for (int i = 0; i < 200 && (settings.getPlantUpdateTime().isEmpty() || settings.getTalkUpdateTime().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(settings.getPlantUpdateTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(settings.getTalkUpdateTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        List<TalkInfo> talks = DBUtil.getTalkList(context, plant.get("PlantId"));
        assertEquals(1, talks.size());
        assertEquals("云南松", talks.get(0).getIdentifyContent());
        assertEquals("鉴定人", talks.get(0).getIdentifyMan());
    }
}
