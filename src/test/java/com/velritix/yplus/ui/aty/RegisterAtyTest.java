/*
 * Robolectric tests for registration. The first test goes login to register to send code to a
 * countdown, then registers and sends the phone and password back to login, where they log in. The
 * second checks that the screen refuses a bad phone, a disabled agreement, mismatched passwords,
 * and a wrong code. setUp starts the server without a session, and the server is kept to read the
 * codes it issues.
 */
package com.velritix.yplus.ui.aty;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velritix.yplus.R;
import com.velritix.yplus.TestServer;
import com.velritix.yplus.server.YplusServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.velritix.yplus.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterAtyTest {

    private YplusServer server;

    @Before
    public void setUp() {
        server = TestServer.server();
    }

    /**
     * Types the four registration fields in the order the screen shows them.
     */
    private static void fill(Activity aty, String phone, String code, String pwd, String pwdAgain) {
        type(aty, R.id.et_user, phone);
        type(aty, R.id.et_code, code);
        type(aty, R.id.et_pwd, pwd);
        type(aty, R.id.et_pwd_again, pwdAgain);
    }

    @Test
    public void newUserRegistersAndLoginGetsPhoneAndPassword() throws Exception {
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        // Login opens register for a result, and that result carries the new account back to the
        // login fields.
        Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterAty aty = Robolectric.buildActivity(RegisterAty.class, toRegister).setup().get();

        type(aty, R.id.et_user, "13900000009");
        Button send = (Button) aty.findViewById(R.id.btn_send_code);
        send.performClick();
        // Idling runs the work the click posted, so the countdown has started. The button is
        // disabled and shows 60 followed by the seconds unit.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(send.isEnabled());
        assertEquals("60" + aty.getString(R.string.second), send.getText().toString());
        assertTrue(TestServer.await(() -> server.lastSmsCode("13900000009") != null));

        // The phone is typed again together with the code the server actually issued.
        fill(aty, "13900000009", server.lastSmsCode("13900000009"), "abc123", "abc123");
        aty.findViewById(R.id.btn_ok).performClick();
        assertTrue(TestServer.await(aty::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(aty).getResultCode());

        // The result is delivered with the same intent login started, as the activity-result
        // callback expects. Login should fill in both the phone and the password.
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, shadowOf(aty).getResultIntent());
        assertEquals("13900000009", ((TextView) login.findViewById(R.id.et_user)).getText().toString());
        assertEquals("abc123", ((TextView) login.findViewById(R.id.et_pwd)).getText().toString());
        assertTrue(TestServer.logsIn("13900000009", "abc123"));
    }

    @Test
    public void badInputIsRefusedAndAWrongCodeShowsTheServersMessage() {
        RegisterAty aty = Robolectric.buildActivity(RegisterAty.class).setup().get();
        // "12345" is not a valid phone. The screen toasts an error and does not start the
        // countdown, so the send button stays enabled.
        type(aty, R.id.et_user, "12345");
        aty.findViewById(R.id.btn_send_code).performClick();
        assertEquals(aty.getString(R.string.phone_numer_error), ShadowToast.getTextOfLatestToast());
        assertTrue(aty.findViewById(R.id.btn_send_code).isEnabled());

        // The OK button is enabled only while the agreement is checked.
        CheckBox agree = (CheckBox) aty.findViewById(R.id.cb_login_item);
        agree.setChecked(false);
        assertFalse(aty.findViewById(R.id.btn_ok).isEnabled());
        agree.setChecked(true);
        assertTrue(aty.findViewById(R.id.btn_ok).isEnabled());

        // Mismatched passwords are refused with a toast before any request is sent.
        fill(aty, "13900000009", "123456", "abc123", "abc124");
        aty.findViewById(R.id.btn_ok).performClick();
        assertEquals(aty.getString(R.string.two_pwd_different), ShadowToast.getTextOfLatestToast());

        // With the passwords matching, the request goes out. No code was issued to this phone, so
        // the server answers with its wrong-code message and the screen stays open.
        type(aty, R.id.et_pwd_again, "abc123");
        aty.findViewById(R.id.btn_ok).performClick();
        assertTrue(TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(aty.isFinishing());
    }
}
