/*
 * Drives the registration and login screens end to end against a stub server under Robolectric.
 * The helpers type into the login fields, tap the button and pump the main looper until a toast
 * appears, because the screens answer on a worker thread. The tests then read the toast text, the
 * next started activity and the stored user info. The first test registers the SIM's number and
 * logs in with it, and the second stops the server between setup and the tap.
 */
package com.wellerel.sollera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.sollera.demo.R;
import com.wellerel.sollera.util.UserUtil;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Runs the main looper until the condition holds (the calls answer on a worker thread). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 200 rounds of one idle pass plus a 50 ms sleep, about ten seconds, then
        // checks once more so that a condition that never held fails the test.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Fills the login screen and taps the button; returns the activity it opened, or null. */
    public static Intent logIn(Activity login, String phone, String pwd) throws InterruptedException {
        ((EditText) login.findViewById(R.id.login_name)).setText(phone);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(pwd);
        // Clearing toasts first makes the wait below stop on this attempt's toast, not on one left
        // from an earlier attempt.
        ShadowToast.reset();
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void registerTheSimNumberThenLogInWithIt() throws Exception {
        StubServer.start();
        // Emptying the store first means the registration below cannot meet an account left by
        // another test.
        StubServer.store().clear();
        Context context = RuntimeEnvironment.getApplication();
        // The SIM number carries a country prefix, and the registration field is expected to show
        // it without "+86": "+8613800000001" becomes "13800000001".
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+8613800000001");

        Activity regist = Robolectric.setupActivity(RegistActivity.class);
        assertEquals("13800000001", ((EditText) regist.findViewById(R.id.regist_name)).getText().toString());
        // No password is typed here, yet the login below succeeds with the number itself as the
        // password.
        regist.findViewById(R.id.regist_btn).performClick();
        waitFor(regist::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(regist).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000001", StubServer.store().user("User_Account", "13800000001").get("User_Name"));

        Activity login = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("13800000001", ((EditText) login.findViewById(R.id.login_name)).getText().toString());
        assertNull(logIn(login, "13800000001", ""));
        assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());
        assertNull(logIn(login, "13800000001", "wrong"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // After a refused login the saved user info has an empty ID.
        assertEquals("", UserUtil.getUserInfo(login).getUser_ID());

        Intent next = logIn(login, "13800000001", "13800000001");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("13800000001", UserUtil.getUserInfo(login).getUser_Account());
    }

    @Test
    public void aLoginTheServerDoesNotAnswerSaysTheRequestFailed() throws Exception {
        StubServer.start();
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        // The server is stopped after the activity is set up, so only the login request goes
        // unanswered; the finally block restarts it even when the assertion fails.
        StubServer.stop();
        try {
            assertNull(logIn(login, "13800000001", "13800000001"));
        } finally {
            StubServer.start();
        }
        assertEquals("请求失败 ", ShadowToast.getTextOfLatestToast());
    }
}
