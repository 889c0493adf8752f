/*
 * Checks the main screen's tabs and back-key handling on an activity started the way the launcher
 * starts it. setUp serves stub data before each test. launch() checks that the package's launch
 * intent names this activity, and it settles after setup so background work is done before the
 * asserts. The tests cover a first start with no database file, switching to the fourth tab,
 * returning with a selectPage extra, and the double back press that exits.
 */
package com.wellerel.sollera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;

import com.alvilia.viewer.db.DBHelper;
import com.alvilia.viewer.db.DBManager;
import com.sollera.demo.R;
import com.wellerel.sollera.FieldApp;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        FieldApp.serve();
        context = RuntimeEnvironment.getApplication();
    }

    private MainActivity launch() throws Exception {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails if the launcher entry of the package points at any other activity.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        FieldApp.settle();
        return activity;
    }

    @Test
    public void firstStartInstallsTheDatabaseAndShowsTheMapTab() throws Exception {
        // Deleting the database file makes this a first start, so checkDB passing afterwards shows
        // that the launch put a database back in place.
        new File(DBHelper.DB_PATH, DBHelper.DB_NAME).delete();
        MainActivity activity = launch();
        assertTrue(new DBManager(context).checkDB());
        // The map tab is the default: its radio button is checked, its fragment is visible and its
        // map view is shown.
        assertTrue(((RadioButton) activity.findViewById(R.id.main_address)).isChecked());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("addressFragment").isVisible());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.addressfmap).getVisibility());
    }

    @Test
    public void theFourthTabShowsTheFloraHome() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.main_zhiwu).performClick();
        FieldApp.settle();
        Fragment record = activity.getSupportFragmentManager().findFragmentByTag("recordFragment");
        assertTrue(record.isVisible());
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("addressFragment").isVisible());
        GridView menu = (GridView) record.getView().findViewById(R.id.gridMainMenu);
        // The flora home's menu grid is expected to hold seven entries.
        assertEquals(7, menu.getAdapter().getCount());
        // A second tap on the tab that is already selected must leave the same fragment showing.
        activity.findViewById(R.id.main_zhiwu).performClick();
        FieldApp.settle();
        assertTrue(record.isVisible());
    }

    @Test
    public void comingBackWithSelectPageOneShowsTheFeedAlone() throws Exception {
        // A selectPage of 1 selects the feed tab (main_find) in place of the default map tab, and
        // hides the map fragment.
        Intent back = new Intent(context, MainActivity.class).putExtra("selectPage", 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        FieldApp.settle();
        assertTrue(((RadioButton) activity.findViewById(R.id.main_find)).isChecked());
        assertTrue(activity.findViewById(R.id.find_list).isShown());
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("addressFragment").isVisible());
    }

    @Test
    public void backTwiceExits() throws Exception {
        MainActivity activity = launch();
        View decor = activity.getWindow().getDecorView();
        // The first key-down must be consumed (dispatch returns true) and only show a toast, so
        // the activity is not finishing yet; it finishes on the second full press.
        assertTrue(decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("在按一次退出iFlora", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
