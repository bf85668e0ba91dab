/*
 * Robolectric tests for resetting a password with an SMS code. A reset opened from the register
 * screen closes both screens, and afterwards only the new password logs in. A wrong code shows the
 * server's message and keeps the screen open, and a countdown still running after destroy must not
 * fail. sendCode types the phone, taps send, and waits until the server has issued a code.
 */
package com.velritix.yplus.ui.aty;

import android.content.Intent;
import android.os.Looper;

import com.velritix.yplus.R;
import com.velritix.yplus.TestServer;
import com.velritix.yplus.server.YplusServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


import static com.velritix.yplus.TestServer.logsIn;
import static com.velritix.yplus.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PwdResetAtyTest {

    private YplusServer server;

    @Before
    public void setUp() {
        // No session is needed for a reset, so the server is started without signing in.
        server = TestServer.server();
    }

    private void sendCode(PwdResetAty aty, String phone) {
        type(aty, R.id.et_user, phone);
        aty.findViewById(R.id.btn_send_code).performClick();
        // Waiting for the server to record the code lets the tests type the real code, or a
        // different one on purpose.
        assertTrue(TestServer.await(() -> server.lastSmsCode(phone) != null));
    }

    @Test
    public void resetFromRegisterClosesBothAndOnlyTheNewPasswordLogsIn() throws Exception {
        RegisterAty register = Robolectric.buildActivity(RegisterAty.class).setup().get();
        // The forget-password link starts the reset screen. That intent is reused so the reset
        // screen gets whatever extras the register screen set.
        register.findViewById(R.id.tv_forget_pwd).performClick();
        Intent toReset = shadowOf(register).getNextStartedActivity();
        PwdResetAty aty = Robolectric.buildActivity(PwdResetAty.class, toReset).setup().get();

        sendCode(aty, "13800000000");
        type(aty, R.id.et_code, server.lastSmsCode("13800000000"));
        type(aty, R.id.et_pwd, "newpwd");
        type(aty, R.id.et_pwd_again, "newpwd");
        aty.findViewById(R.id.btn_ok).performClick();
        assertTrue(TestServer.await(aty::isFinishing));
        // A successful reset should also finish the register screen that opened it.
        assertTrue(register.isFinishing());
        assertTrue(logsIn("13800000000", "newpwd"));
        // After the reset, the old password must no longer log in.
        assertFalse(logsIn("13800000000", "123456"));
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndATickAfterDestroyIsHarmless() {
        // from_register set to false marks the screen as opened from login. In that case the
        // agreement checkbox is hidden.
        Intent fromLogin = new Intent().putExtra("from_register", false);
        ActivityController<PwdResetAty> controller = Robolectric.buildActivity(PwdResetAty.class, fromLogin).setup();
        PwdResetAty aty = controller.get();
        assertEquals(android.view.View.GONE, aty.findViewById(R.id.cb_login_item).getVisibility());

        sendCode(aty, "13800000000");
        // Chooses a code that cannot equal the real one: if the real code is 000000, the test
        // types 111111 instead.
        type(aty, R.id.et_code, "000000".equals(server.lastSmsCode("13800000000")) ? "111111" : "000000");
        type(aty, R.id.et_pwd, "newpwd");
        type(aty, R.id.et_pwd_again, "newpwd");
        aty.findViewById(R.id.btn_ok).performClick();
        assertTrue(TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(aty.isFinishing());

        sendCode(aty, "13800000001");   // the countdown restarts after the answer; destroy mid-way
        controller.pause().stop().destroy();
        // Idling for 3 seconds runs any countdown ticks still queued after destroy. The test
        // passes if none of them throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
