/*
 * Tests the database helpers. The first test checks that after the file is deleted checkDB reports
 * false, that opening through DBHelper installs it with its version matching the app version, and
 * that a favorite inserted through DBManager is read back through DBHelper. The second checks how
 * getSolleRaEntityByLName turns the key text into IS_INDEXTABLE.
 */
package com.alvilia.viewer.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import com.alvilia.viewer.BrowseFixture;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Test
    public void firstStartInstallsTheDatabaseAndASecondOpenKeepsItsRows() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        DBManager manager = new DBManager(context);
        new File(DBHelper.DB_PATH, DBHelper.DB_NAME).delete();
        // With the file deleted, checkDB must report that no database is installed.
        assertFalse(manager.checkDB());

        DBHelper helper = new DBHelper(context);
        helper.openDatabase();
        // The version stored by the first open must equal the app's version.
        assertEquals(helper.getAppVersion(), helper.getVisionCode());
        helper.closeDatabase();
        assertTrue(new File(DBHelper.DB_PATH, DBHelper.DB_NAME).exists());
        assertTrue(manager.checkDB());

        // The insert goes through DBManager and the read through DBHelper, so a count of 1 shows
        // both use the same installed file.
        manager.insertFavorite("7");
        helper.openDatabase();
        Cursor favorites = helper.query("SELECT _id FROM Favorite", null);
        assertEquals(1, favorites.getCount());
        favorites.close();
        helper.closeDatabase();
    }

    @Test
    public void latinNameLookupReadsTheKeyFlagLikeTheOtherLookups() {
        BrowseFixture.installDatabase();
        BrowseFixture.species("CONTENTS", 1, "7", "银杏", "Ginkgo biloba", "银杏属", "无", 0);
        BrowseFixture.species("CONTENTS", 2, "7", "松属", "Pinus", "松科", "有检索表", 1);
        DBManager manager = new DBManager(RuntimeEnvironment.getApplication());
        // A species with key "无" reads as 1, while one with "有检索表" reads as 0.
        assertEquals(1, (int) manager.getSolleRaEntityByLName("Ginkgo biloba").getIS_INDEXTABLE());
        assertEquals(0, (int) manager.getSolleRaEntityByLName("Pinus").getIS_INDEXTABLE());
    }
}
