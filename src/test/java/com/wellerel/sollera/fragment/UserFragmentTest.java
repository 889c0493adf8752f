/*
 * Tests the account tab of MainActivity against the stub server. Each test starts from a cleared
 * store holding one user, Me, logs in through LoginActivity and opens the tab, waiting until the
 * user_name view exists. The tests then seed the store directly and check several cases: the lists
 * opened from the account page, paging by pulling up, and a reply that arrives after the screen is
 * destroyed. They also cover the password change, the profile edit and logging out. The host
 * controller lets a test pause, resume or destroy the tab host itself.
 */
package com.wellerel.sollera.fragment;

import static com.wellerel.sollera.activity.LoginActivityTest.logIn;
import static com.wellerel.sollera.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbMd5;
import com.sollera.demo.R;
import com.wellerel.sollera.FieldApp;
import com.wellerel.sollera.activity.LoginActivity;
import com.wellerel.sollera.activity.MainActivity;
import com.wellerel.sollera.activity.UserModifyActivity;
import com.wellerel.sollera.util.UserUtil;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The account tab of the tab host, logged in through the login screen. */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {
    /**
     * The stub server's store, cleared before each test and seeded directly by the tests.
     */
    private StubServer.Store store;
    /**
     * The logged-in user's row as the store returned it; its User_ID owns the seeded plants and
     * talks.
     */
    private Map<String, String> me;
    /**
     * Kept so tests can drive the host's lifecycle, not only read its activity.
     */
    private ActivityController<MainActivity> host;
    private Activity main;

    @Before
    public void logInAndOpenTheAccountTab() throws Exception {
        StubServer.start();
        store = StubServer.store();
        // Cleared so that only what each test adds is there.
        store.clear();
        // The store keeps the MD5 of "pw", while logIn is given "pw" itself.
        me = store.addUser("13800000002", AbMd5.MD5("pw"), "Me");
        logIn(Robolectric.setupActivity(LoginActivity.class), "13800000002", "pw");
        host = Robolectric.buildActivity(MainActivity.class).setup();
        main = host.get();
        main.findViewById(R.id.main_my).performClick();
        // The tab's views are looked up only after the click, so the test waits for user_name
        // rather than reading it at once.
        waitFor(() -> main.findViewById(R.id.user_name) != null);
    }

    /**
     * Reads the text of a view of the main activity; it fails with an exception if the view is
     * missing or is not a TextView.
     */
    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Opens a list from the account page; returns the Namecn of each row. */
    private String open(int row) throws Exception {
        // The back button is clicked before the row, which lets a test call this helper several
        // times in a row, as the first test does.
        main.findViewById(R.id.imgbtn_back).performClick();
        main.findViewById(row).performClick();
        ListView list = (ListView) main.findViewById(R.id.mListView);
        // The list loads asynchronously, so rows are read only once the adapter has at least one;
        // a list that should stay empty cannot be checked with this helper.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        ListAdapter a = list.getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < a.getCount(); i++) {
            // Each name is followed by ';', so two unidentified rows read "未鉴定;未鉴定;".
            names.append(((TextView) a.getView(i, null, list).findViewById(R.id.Namecn)).getText()).append(';');
        }
        return names.toString();
    }

    @Test
    public void showsTheUserAndListsMyFindsMyIdentificationsAndTheUnidentified() throws Exception {
        assertEquals("Me", text(R.id.user_name));
        assertEquals("13800000002", text(R.id.user_phone));
        Map<String, String> other = store.addUser("13800000003", AbMd5.MD5("x"), "Other");
        // Three plants are seeded: one of Me's, one of Other's that Me names through a talk, and
        // one of Other's that nobody names.
        store.addPlant(me.get("User_ID"), "Me", "mine", "102.7", "25.1");
        Map<String, String> named = store.addPlant(other.get("User_ID"), "Other", "named", "102.7", "25.1");
        store.addTalk(named, me.get("User_ID"), "Me", "是[玫瑰Rosa]", "Z1");
        store.addPlant(other.get("User_ID"), "Other", "open", "102.7", "25.1");

        // My finds: only Me's own plant, still unidentified.
        assertEquals("未鉴定;", open(R.id.user_myPlant));
        assertEquals("我的植物", text(R.id.tv_title));
        // Me's identifications: the named plant, shown with the name 玫瑰 taken from the talk.
        assertEquals("玫瑰;", open(R.id.user_identImg));
        // The unidentified list: Me's plant and Other's open one, the two with no talk naming
        // them.
        assertEquals("未鉴定;未鉴定;", open(R.id.user_noidentPlant));
    }

    @Test
    public void pullingUpAddsTheNextPageOfMyFinds() throws Exception {
        // Twelve own plants make a first page of ten, with two more left for the next page.
        for (int i = 0; i < 12; i++) {
            store.addPlant(me.get("User_ID"), "Me", "mine" + i, "102.7", "25.1");
        }
        open(R.id.user_myPlant);
        ListView list = (ListView) main.findViewById(R.id.mListView);
        assertEquals(10, list.getAdapter().getCount());
        // Selecting the last of the ten rows leaves the list unable to scroll down, which the pull
        // view requires before it treats a drag as a pull up.
        list.setSelection(9);
        FieldApp.settle();
        View pull = main.findViewById(R.id.sl_userplant);
        // A drag from y 300 to 100 is a pull up of 200.
        FieldApp.pull(pull, 300, 100);
        FieldApp.settle();
        assertEquals(12, list.getAdapter().getCount());
    }

    @Test
    public void aListThatComesAfterTheScreenIsGoneIsDropped() throws Exception {
        store.addPlant(me.get("User_ID"), "Me", "mine", "102.7", "25.1");
        // Holding the store's monitor keeps any server code that locks it waiting while the list
        // request is sent and the host is destroyed. The reply therefore comes only after the
        // screen is gone, and the test passes if settling then throws nothing.
        synchronized (store) {
            main.findViewById(R.id.user_myPlant).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            host.pause().stop().destroy();
        }
        FieldApp.settle();
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        main.findViewById(R.id.user_updatePwd).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.tvPassWord)).setText("new");
        ((EditText) dialog.findViewById(R.id.tvPassWordrep)).setText("new");
        // Cleared so that the wait below ends on the toast this click produces, not on an earlier
        // one.
        ShadowToast.reset();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("修改密码成功！", ShadowToast.getTextOfLatestToast());

        // Logging in again with the new password and reaching MainActivity shows the change took
        // effect on the server side.
        Intent next = logIn(Robolectric.setupActivity(LoginActivity.class), "13800000002", "new");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void editedProfileShowsOnTheAccountTab() throws Exception {
        main.findViewById(R.id.lly_User).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Paused as it would be while the edit screen covers it, so the resume below can bring the
        // tab back.
        host.pause();
        Activity modify = Robolectric.buildActivity(UserModifyActivity.class, intent).setup().get();
        ((EditText) modify.findViewById(R.id.modify_name)).setText("小明");
        ((EditText) modify.findViewById(R.id.modify_email)).setText("a@b.c");
        modify.findViewById(R.id.modify_btn).performClick();
        waitFor(modify::isFinishing);
        // The edit is read back from the store, not from the screen.
        assertEquals("小明", store.user("User_ID", me.get("User_ID")).get("User_Name"));
        assertEquals("a@b.c", store.user("User_ID", me.get("User_ID")).get("Email"));

        host.resume();
        // After resuming, the tab is expected to show the new name once it has reloaded.
        waitFor(() -> text(R.id.user_name).equals("小明"));
    }

    @Test
    public void logOutReturnsToTheTabHostLoggedOut() throws Exception {
        main.findViewById(R.id.user_loginOut).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the queued main-looper work so the logout completes before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The saved user info is left with an empty User_ID.
        assertEquals("", UserUtil.getUserInfo(main).getUser_ID());

        // A fresh tab host, started from the intent the logout sent.
        Activity again = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        again.findViewById(R.id.main_my).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // When logged out, a click on the account tab sends the user to LoginActivity instead.
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
