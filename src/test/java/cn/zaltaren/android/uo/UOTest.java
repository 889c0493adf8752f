/*
 * Runs UO's login and user lookup against a local stub server. A correct password sets the user id
 * and a non-empty token, that token then reads another user's info, and a later wrong password
 * leaves the token null.
 */
package cn.zaltaren.android.uo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import cn.zaltaren.android.uo.model.UserInfo;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UOTest {

    @Test
    public void loginGivesTokenAndUserIdThatReadAnotherUsersInfoAndAWrongPasswordGivesNoToken() throws Exception {
        // The stub's base address with UO's API path appended.
        String url = StubServer.start() + StubServer.UO_API;
        // The stub stores the password's MD5 hex, so the test hashes it the same way that login is
        // expected to.
        Map<String, String> me = StubServer.store().addUser("uo-me", md5("secret"), "Me");
        Map<String, String> other = StubServer.store().addUser("uo-other", md5("other"), "Other");

        UO.login(url, "uo-me", "secret");
        assertEquals(me.get("User_ID"), UO.USERID);
        assertFalse(UO.TOKEN.isEmpty());

        // Reading a different user's record shows that the token and id from login are accepted
        // for lookups beyond the logged-in user.
        UserInfo info = UO.GetUserInfo(url, UO.TOKEN, UO.USERID, other.get("User_ID"));
        assertEquals(other.get("User_ID"), info.getUserID());
        assertEquals("Other", info.getUserName());

        UO.login(url, "uo-me", "wrong");
        assertNull(UO.TOKEN);
    }

    private static String md5(String s) throws Exception {
        // The signum of 1 keeps the value non-negative, and zero-padding to 32 hex digits keeps
        // leading zero bytes, so the result is always 32 lowercase characters.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }
}
