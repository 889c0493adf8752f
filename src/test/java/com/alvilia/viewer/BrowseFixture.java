/*
 * Static helpers shared by the viewer tests. installDatabase deletes the database file and lets
 * DBHelper install it again. sql opens the file, runs one statement and closes it again for every
 * call, and species and index build their rows through it. loaded, settle, row and tap drive
 * Robolectric's main looper so that background loads and clicks finish before a test asserts.
 */
package com.alvilia.viewer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.alvilia.viewer.db.DBHelper;

import java.io.File;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Test support for the viewer screens: a fresh database, rows put in with SQL, waiting for a screen's load. */
public final class BrowseFixture {

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static void installDatabase() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Deleting first makes openDatabase install a fresh copy, so rows from earlier tests are
		// gone.
		new File(DBHelper.DB_PATH, DBHelper.DB_NAME).delete();
		DBHelper helper = new DBHelper(app());
		helper.openDatabase();
		helper.closeDatabase();
	}

	public static void sql(String sql, Object... args) {
		// Opening and closing per statement leaves no connection held while screen code reads the
		// same file.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(DBHelper.DB_PATH, DBHelper.DB_NAME).getPath(),
				null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL(sql, args);
		db.close();
	}

	/** A species row; key "有检索表" when it has a key, children 0 when it has none. */
	public static void species(String table, int id, String volume, String chs, String latin, String parent,
			String key, int children) {
		// The table name is concatenated because placeholders cannot bind identifiers; chs fills
		// both name columns, and id 3 gets code "CP3".
		sql("INSERT INTO " + table + " (_id,VOLUME,ORG_CHS_NAME,ORG_L_NAME,CHS_NAME,NEW_CLASS,PARTENT_CHSNAME,"
				+ "CPNI_CODE,IS_INDEXTABLE,IS_HAVECHILD) VALUES (?,?,?,?,?,'种',?,?,?,?)",
				id, volume, chs, latin, chs, parent, "CP" + id, key, children);
	}

	public static void index(int id, int indexId, String parent, int chsIndexId, String chs, String latin,
			int haveIndexs) {
		// INDEX_TABLE_NUM is always 1 and flag always 'y'; id 5 gets description "描述5".
		sql("INSERT INTO indexs (_id,INDEX_ID,ORG_CHS_NAME,ORG_L_NAME,DESCRIPTION,PARENT_ID,CHS_INDEX_ID,"
				+ "INDEX_TABLE_NUM,HaveIndexs,flag) VALUES (?,?,?,?,?,?,?,1,?,'y')",
				id, indexId, chs, latin, "描述" + id, parent, chsIndexId, haveIndexs);
	}

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Waits until the screen's background load (miwHandler) has shown its data. */
	public static <T extends BaseUtil> T loaded(T screen) throws InterruptedException {
		// Up to 200 passes, each idling 50 ms of looper time and sleeping 20 ms, before the assert
		// below fails the test.
		for (int i = 0; i < 200 && screen.Dialog.isShowing(); i++) {
			settle();
			Thread.sleep(20);
		}
		assertFalse(screen.Dialog.isShowing());
		// A last settle runs UI work that ShowData posted after the dialog closed.
		settle();
		return screen;
	}

	public static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** The row view on screen at a list position, else the adapter's view for it. */
	public static View row(AdapterView<?> list, int position) {
		settle();
		// Children are indexed from the first visible position, so with position 10 and first
		// visible 4 this asks for child 6.
		View view = list.getChildAt(position - list.getFirstVisiblePosition());
		if (view == null) {
			// A row that is off screen has no child view, so the adapter builds a detached one for
			// it.
			view = list.getAdapter().getView(position, null, list);
		}
		assertNotNull(view);
		return view;
	}

	public static void tap(AdapterView<?> list, int position) {
		// The adapter's item id goes with the click so listeners that read it get the real value.
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
		settle();
	}

	public static Intent started() {
		// getNextStartedActivity removes the intent it returns, so each call yields the next
		// started screen or null.
		return shadowOf(app()).getNextStartedActivity();
	}
}
