/*
 * Tests the login screen's form checks and its two server answers. A fresh server is taken before
 * each test, and the login helper fills the phone and password fields and clicks the login button.
 * Bad input must be stopped by a toast before any request. A wrong password must show the server's
 * message, and a right one must store the token and user and open the main screen.
 */
package com.velritix.yplus.ui.aty;

import com.velritix.yplus.R;
import com.velritix.yplus.TestServer;
import com.velritix.yplus.logic.DataLogic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.TextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginAtyTest {

    private LoginAty aty;

    @Before
    public void setUp() {
        // The server is reset before the screen is built, so each test starts with no stored
        // token.
        TestServer.server();
        aty = Robolectric.buildActivity(LoginAty.class).setup().get();
    }

    private void login(String phone, String pwd) {
        ((TextView) aty.findViewById(R.id.et_user)).setText(phone);
        ((TextView) aty.findViewById(R.id.et_pwd)).setText(pwd);
        // The Robolectric clock moves one second forward before every click, so repeated logins
        // within one test are spread out in time.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        aty.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void eachMissingOrBadFieldShowsItsToastAndSendsNothing() {
        // Checks run in turn: an empty phone, a seven-digit phone and a password of blanks. Each
        // gets its own toast.
        login("", "123456");
        assertEquals(aty.getString(R.string.hint_mobile), ShadowToast.getTextOfLatestToast());
        login("1380000", "123456");
        assertEquals(aty.getString(R.string.phone_numer_error), ShadowToast.getTextOfLatestToast());
        login("13800000000", "  ");
        assertEquals(aty.getString(R.string.hint_password), ShadowToast.getTextOfLatestToast());
        // No dialog at all means no request was started by any of the three attempts.
        assertNull(ShadowDialog.getLatestDialog()); // no request's progress dialog
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        login("13800000000", "654321");
        // A wrong password shows the server's message text. Nothing is started, and the stored
        // token stays an empty string.
        assertTrue(TestServer.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(aty).getNextStartedActivity());
        assertEquals("", DataLogic.getAccessToken());
    }

    @Test
    public void rightPasswordSavesUserAndTokenAndOpensTheMainScreen() {
        login("13800000000", "123456");
        assertTrue(TestServer.await(aty::isFinishing));
        Intent next = shadowOf(aty).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The stored token has 32 characters, and the saved user carries the phone used to sign
        // in.
        assertEquals(32, DataLogic.getAccessToken().length());
        assertEquals("13800000000", DataLogic.getUser().getUser().getUserPhone());
    }
}
