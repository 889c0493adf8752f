/*
 * Robolectric tests of the home screen and the screens its menu grid opens. A first launch
 * installs the database behind a progress dialog, each of the seven grid items starts its screen,
 * and the introduction, recently viewed, favourites, settings, update, about, home and more
 * screens each get a check of what they show or start. Asynchronous loading is met by waitFor,
 * which keeps running the main looper until a condition holds. Helpers write species straight into
 * the installed database and find their rows by id, so tests do not depend on what else the
 * database holds.
 */
package com.alvilia.viewer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvilia.viewer.BaseUtil;
import com.alvilia.viewer.db.DBHelper;
import com.alvilia.viewer.db.SolleRaEntity;
import com.alvilia.viewer.util.DBUtil;
import com.alvilia.viewer.view.MySlipSwitch;
import com.sollera.demo.R;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewerHomeTest {
    private Context context;

    @Before
    public void setUp() {
        // Each test starts with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Up to 200 rounds of idling the main looper and sleeping 50 ms, about ten seconds, so results
     * posted back by worker threads get run; a last idle and the assert fail the test if the
     * condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** The home (its database installed) and the screen its grid item at position opens. */
    private Intent openFromHome(int position) throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A null latest dialog means none was shown, for example when the database was already
        // installed; otherwise this waits for its dismissal.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        GridView grid = home.findViewById(R.id.gridMainMenu);
        // Clicking with a null view is enough for the grid's listener, with the position doubling
        // as the id.
        grid.performItemClick(null, position, position);
        // getNextStartedActivity returns and removes the oldest queued start, or null if there is
        // none.
        return shadowOf(home).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static ListView rows(Activity screen) throws InterruptedException {
        ListView list = screen.findViewById(R.id.lv_seach_list);
        // The list carries header or footer views, so its adapter is a HeaderViewListAdapter; the
        // wrapped adapter counts only data rows, which arrive asynchronously.
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
        return list;
    }

    /** Puts a species into the installed database and reads it back as the search gives it. */
    private SolleRaEntity species(int id, String name) {
        // Opens the database the home screen installs, so that file must exist already.
        DBHelper helper = new DBHelper(context);
        helper.openDatabase();
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("ORG_CHS_NAME", name);
        row.put("ORG_L_NAME", "Pinus " + id);
        row.put("VOLUME", "7(1)");
        row.put("IS_INDEXTABLE", "");
        row.put("IS_HAVECHILD", 0);
        helper.insert(row, "CONTENTS");
        helper.closeDatabase();
        // The first hit for the name is returned, so names should be unique to the test; no hit
        // throws IndexOutOfBoundsException.
        return DBUtil.getSolleRaEntities(context, name, 30, 1).get(0);
    }

    /** Taps the row of the given species and checks that its page opens. */
    private static void tapOpensPage(Activity screen, ListView list, SolleRaEntity entity) {
        // Position 0 is skipped as the header; rows are matched by id rather than position because
        // other rows may come first.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            if (entity.getID().equals(((SolleRaEntity) list.getAdapter().getItem(i)).getID())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                Intent page = shadowOf(screen).getNextStartedActivity();
                assertEquals(ViewActivity.class.getName(), page.getComponent().getClassName());
                assertEquals(entity.getID(), ((SolleRaEntity) page.getSerializableExtra("solleRaEntity")).getID());
                return;
            }
        }
        throw new AssertionError("no row for " + entity.getORG_CHS_Name());
    }

    @Test
    public void homeInstallsTheDatabaseAndOpensEachMenuScreenAndTheIntroduction() throws Exception {
        // Deleting the file forces MainActivity to install the database again behind its dialog;
        // here the dialog must exist, since a null latest dialog would throw in the wait.
        new File(DBHelper.DB_PATH, DBHelper.DB_NAME).delete();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(new File(DBHelper.DB_PATH, DBHelper.DB_NAME).exists());

        // Expected targets in grid order; the count assertion keeps this array and the grid the
        // same length.
        Class<?>[] screens = { SearchListTEstActivity.class, ClassiFicationActivity.class,
                com.alvilia.viewer.test.ExpandableListViewActivity.class, ZJLLActivity.class,
                FavoriteActivity.class, SystemActivity.class, AboutActivity.class };
        GridView grid = home.findViewById(R.id.gridMainMenu);
        assertEquals(screens.length, grid.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // Each click queues one start and each read removes it, so every iteration sees only
            // its own.
            grid.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        home.findViewById(R.id.re_jsb).performClick();
        // The introduction screen is built from the intent home started; its text loads
        // asynchronously.
        Introduction intro = start(Introduction.class, shadowOf(home).getNextStartedActivity());
        TextView text = intro.findViewById(R.id.tv_jsbjs);
        waitFor(() -> text.getText().toString().startsWith("植物志简介的占位文字"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void introductionInsideAParentLoadsEndsItsWorkerAndZoomsByOneStep() throws Exception {
        ActivityController<Introduction> intro = Robolectric.buildActivity(Introduction.class);
        // The parent is set before setup, so the screen is created as a child of AboutActivity.
        shadowOf(intro.get()).setParent(start(AboutActivity.class, new Intent()));
        TextView text = intro.setup().get().findViewById(R.id.tv_jsbjs);
        waitFor(() -> text.getText().length() > 0);
        // Waits until no thread whose class is nested in BaseUtil remains, so the loader has ended
        // before the gesture.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getEnclosingClass() == BaseUtil.class));

        float size = text.getTextSize();
        // Pointer 0 stays at the origin, so the spread equals at[1].x, 100 then 200; the growth
        // between the two moves is the single step.
        for (float apart : new float[] { 100, 200 }) { // fingers move apart: one step of 0.5 sp
            MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
            // The two pointers need distinct ids, 0 and 1.
            ids[1].id = 1;
            MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
            at[1].x = apart;
            text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        assertEquals(size + 1, text.getTextSize(), 0.01f); // 0.5 sp is 1 px at xhdpi
    }

    @Test
    public void recentlyViewedListsASpeciesWhosePageWasOpened() throws Exception {
        // Opening the species page is what puts it in the recently viewed list.
        SolleRaEntity entity = species(9001, "近览松");
        Intent page = new Intent(context, ViewActivity.class);
        page.putExtra("solleRaEntity", entity);
        page.putExtra("method", "solleRaEntity");
        start(ViewActivity.class, page);

        // Grid position 3 is ZJLLActivity, as in the first test's order.
        ZJLLActivity recent = start(ZJLLActivity.class, openFromHome(3));
        tapOpensPage(recent, rows(recent), entity);
    }

    @Test
    public void favouritesListASpeciesAfterItIsAdded() throws Exception {
        // openFromHome runs first so the database is installed before species writes into it.
        Intent intent = openFromHome(4);
        SolleRaEntity entity = species(9002, "收藏松");
        DBUtil.insertFavorite(context, entity.getID());

        FavoriteActivity favourites = start(FavoriteActivity.class, intent);
        tapOpensPage(favourites, rows(favourites), entity);
    }

    @Test
    public void settingsShowVersionsKeepTheSortSwitchAndUpdate() throws Exception {
        Intent intent = openFromHome(5);
        SystemActivity settings = start(SystemActivity.class, intent);
        assertEquals("当前软件版本1.0", ((TextView) settings.findViewById(R.id.tv_vwesion_sysname)).getText().toString());
        assertEquals("当前数据版本1", ((TextView) settings.findViewById(R.id.tv_vwesion_dataname)).getText().toString());

        ((MySlipSwitch) settings.findViewById(R.id.main_myslipswitch)).performClick();
        assertTrue(context.getSharedPreferences("sett", Context.MODE_PRIVATE).getBoolean("OFF_ON", false));
        assertTrue(((MySlipSwitch) start(SystemActivity.class, intent).findViewById(R.id.main_myslipswitch)).getSwitchState());

        settings.findViewById(R.id.btn_sysup).performClick();
        UpdateActivity update = start(UpdateActivity.class, shadowOf(settings).getNextStartedActivity());
        assertEquals("当前软件版本1.0", ((TextView) update.findViewById(R.id.tv_jsbjs)).getText().toString());
        assertEquals(View.GONE, update.findViewById(R.id.tv_v1).getVisibility());

        settings.findViewById(R.id.btn_dataup).performClick();
        // The data check answers asynchronously, so the toast is awaited.
        waitFor(() -> "已经是最新数据，无需更新".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aboutCallsTheServiceNumber() throws Exception {
        AboutActivity about = start(AboutActivity.class, openFromHome(6));
        about.findViewById(R.id.btn_Tel).performClick();
        // ACTION_DIAL only fills the dialer with the number; nothing is called.
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-55501234", dial.getDataString());
    }

    @Test
    public void homeMoreAndDataUpdateScreensOpen() throws Exception {
        HomeActivity home = start(HomeActivity.class, new Intent());
        assertEquals(7, ((GridView) home.findViewById(R.id.gridMainMenu)).getAdapter().getCount());
        // A back press, down then up, shows a dialog instead of finishing the screen.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(home.isFinishing());

        MoreActivity more = start(MoreActivity.class, new Intent());
        // RoboMenu gives the screen a menu without an action bar; filling it by hand lets the item
        // titled 数据更新 be clicked.
        RoboMenu menu = new RoboMenu(more);
        more.onCreateOptionsMenu(menu);
        menu.findMenuItem("数据更新").click();
        DataUpdateActivity update = start(DataUpdateActivity.class, shadowOf(more).getNextStartedActivity());
        assertEquals("数据更新", ((TextView) update.findViewById(R.id.tv_title)).getText().toString());
    }
}
