/*
 * Robolectric tests for the security settings and the screens they open. The tests cover changing
 * the password and the phone through PwdPhoneUpdateAty, reached via PwdSetAty, and the cache size
 * and clearing. They also cover rows that open agreement, feedback and about screens, storing
 * feedback on the server, and calling from the about screen. Every test starts signed in, and the
 * server handle is kept to read SMS codes and stored feedback.
 */
package com.velritix.yplus.ui.aty;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.velritix.yplus.R;
import com.velritix.yplus.TestServer;
import com.velritix.yplus.server.YplusServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;


import static com.velritix.yplus.TestServer.logsIn;
import static com.velritix.yplus.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SecuritySetAtyTest {

    private YplusServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.signedIn();
    }

    private static ViewGroup row(Activity aty, int i) {
        // Rows sit at even child indexes with dividers between them, so row i is child 2i and row
        // 10 is child 20.
        return (ViewGroup) ((ViewGroup) aty.findViewById(R.id.table_01)).getChildAt(2 * i);   // rows alternate with dividers
    }

    /** Security settings → password set → the update screen of the given row (0 password, 1 phone). */
    private PwdPhoneUpdateAty openUpdate(int setRow) {
        // Each screen is built from the intent the previous click started, so the update screen
        // receives the same extras it would in use.
        SecuritySetAty security = Robolectric.buildActivity(SecuritySetAty.class).setup().get();
        row(security, 0).performClick();
        PwdSetAty set = Robolectric.buildActivity(PwdSetAty.class, shadowOf(security).getNextStartedActivity()).setup().get();
        row(set, setRow).performClick();
        return Robolectric.buildActivity(PwdPhoneUpdateAty.class, shadowOf(set).getNextStartedActivity()).setup().get();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void passwordChangeNeedsTheOldOneAndMatchingNewOnes() throws Exception {
        PwdPhoneUpdateAty aty = openUpdate(0);
        // The wrong old password comes with mismatched new ones, and the mismatch is refused
        // first, without a request. Once the new passwords match, the server rejects the old one.
        // Only the real old password, 123456, finishes the screen.
        type(aty, R.id.et_old_pwd, "000000");
        type(aty, R.id.et_pwd, "654321");
        type(aty, R.id.et_pwd_again, "654320");
        aty.findViewById(R.id.btn_ok).performClick();
        assertEquals(aty.getString(R.string.two_pwd_different), toast());

        type(aty, R.id.et_pwd_again, "654321");
        aty.findViewById(R.id.btn_ok).performClick();
        assertTrue(TestServer.await(() -> "原密码错误".equals(toast())));
        assertFalse(aty.isFinishing());

        type(aty, R.id.et_old_pwd, "123456");
        aty.findViewById(R.id.btn_ok).performClick();
        assertTrue(TestServer.await(aty::isFinishing));
        assertTrue(logsIn("13800000000", "654321"));
        assertFalse(logsIn("13800000000", "123456"));
    }

    @Test
    public void phoneChangeTakesACodeSentToTheNewPhone() throws Exception {
        PwdPhoneUpdateAty aty = openUpdate(1);
        // The code goes to the new phone. Afterwards the new phone logs in with the new password,
        // and the old phone and password no longer work.
        type(aty, R.id.et_user, "13900000002");
        aty.findViewById(R.id.btn_send_code).performClick();
        assertTrue(TestServer.await(() -> server.lastSmsCode("13900000002") != null));
        type(aty, R.id.et_code, server.lastSmsCode("13900000002"));
        type(aty, R.id.et_pwd, "654321");
        type(aty, R.id.et_pwd_again, "654321");
        aty.findViewById(R.id.btn_ok).performClick();
        assertTrue(TestServer.await(aty::isFinishing));
        assertTrue(logsIn("13900000002", "654321"));
        assertFalse(logsIn("13800000000", "123456"));
    }

    @Test
    public void cacheRowShowsTheSizeAndClearingEmptiesTheCache() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.bin");
        // A 2048-byte file in the cache directory is 2048 / 1024 = 2.0 KB. Clearing should report
        // success, show 0KB, and delete the file.
        Files.write(cached.toPath(), new byte[2048]);
        SecuritySetAty aty = Robolectric.buildActivity(SecuritySetAty.class).setup().get();
        TextView value = (TextView) row(aty, 1).getChildAt(1);
        assertEquals("2.0KB", value.getText().toString());

        row(aty, 1).performClick();
        assertTrue(TestServer.await(() -> aty.getString(R.string.text_cleaning_success).equals(toast())));
        assertEquals("0KB", value.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void agreementFeedbackAndAboutRowsOpenTheirScreens() {
        SecuritySetAty aty = Robolectric.buildActivity(SecuritySetAty.class).setup().get();
        for (int id = 1; id <= 7; id++) {
            // Agreement ids 1 to 7 sit on rows 2 to 8, so row = id + 1. Rows 9 and 10 open
            // feedback and about.
            row(aty, id + 1).performClick();
            Intent intent = shadowOf(aty).getNextStartedActivity();
            assertEquals(AgreementAty.class.getName(), intent.getComponent().getClassName());
            assertEquals(id, intent.getIntExtra("key_agreement_id", 0));
        }
        row(aty, 9).performClick();
        assertEquals(FeedBackAty.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
        row(aty, 10).performClick();
        assertEquals(AboutUsAty.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackNeedsContentAndATypeAndIsStored() {
        FeedBackAty aty = Robolectric.buildActivity(FeedBackAty.class).setup().get();
        // Empty content is refused first, and then a missing suggestion type.
        aty.findViewById(R.id.btn_submit).performClick();
        assertEquals(aty.getString(R.string.input_text_empty), toast());
        type(aty, R.id.feedback_content, "淋浴间热水不足");
        aty.findViewById(R.id.btn_submit).performClick();
        assertEquals(aty.getString(R.string.str_select_suggestion_type), toast());

        row(aty, 0).performClick();
        // Polling a condition that is already true only pumps the looper, so the chooser's dialog
        // fragment is attached before it is looked up by tag.
        TestServer.await(() -> true);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) aty.getSupportFragmentManager()
                .findFragmentByTag("__choose_class__")).getDialog();
        // Item position 1 should be stored as type "1" and shown with the suggestion label.
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> true);   // the dialog's button answers through the looper
        assertEquals(aty.getString(R.string.str_suggestion), ((TextView) row(aty, 0).getChildAt(1)).getText().toString());

        aty.findViewById(R.id.btn_submit).performClick();
        assertTrue(TestServer.await(aty::isFinishing));
        // The stored feedback should carry the signed-in account's phone, the chosen type, and the
        // typed content.
        Map<String, Object> stored = server.feedbacks().get(0);
        assertEquals("13800000000", stored.get("phone"));
        assertEquals("1", stored.get("type"));
        assertEquals("淋浴间热水不足", stored.get("content"));
    }

    @Test
    public void aboutShowsVersionAndPhoneAndCallsAfterTheDialog() {
        // The permission is granted before the screen is built, so a tap goes straight to the
        // confirm dialog without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AboutUsAty aty = Robolectric.buildActivity(AboutUsAty.class).setup().get();
        assertEquals(aty.getString(R.string.text_version, "1.0.0"), ((TextView) aty.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(aty.getString(R.string.text_phone, "400-000-0000"), ((TextView) aty.findViewById(R.id.tv_phone)).getText().toString());

        // Confirming the dialog should start ACTION_CALL with the phone shown on the screen.
        aty.findViewById(R.id.tv_phone).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent call = shadowOf(aty).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }
}
