/*
 * Robolectric tests of MainActivity's personal tab, run on the signed-in state that TestServer
 * sets up. The first test checks that the header row shows the stored nickname and opens
 * UserInfoAty with the user and ID card as extras, and that each row of table_02 starts its own
 * screen. The second test checks that the exit button asks first in a MaterialDialog. After OK,
 * the token and nickname are emptied, the phone is kept, LoginAty starts and MainActivity
 * finishes. setUp clears the started activities, so each test sees only the intents its own clicks
 * start.
 */
package com.velritix.yplus.ui.frag;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.velritix.yplus.R;
import com.velritix.yplus.TestServer;
import com.velritix.yplus.bean.IDCard;
import com.velritix.yplus.bean.User;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.ui.aty.AppointmentCourseAty;
import com.velritix.yplus.ui.aty.CertificateListAty;
import com.velritix.yplus.ui.aty.LoginAty;
import com.velritix.yplus.ui.aty.MainActivity;
import com.velritix.yplus.ui.aty.MemberCardAty;
import com.velritix.yplus.ui.aty.MyOrderAty;
import com.velritix.yplus.ui.aty.PayWayAty;
import com.velritix.yplus.ui.aty.SecuritySetAty;
import com.velritix.yplus.ui.aty.UserInfoAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Called before buildActivity, so the activity is created with TestServer's signed-in
        // state already in place.
        TestServer.signedIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_personal).performClick();
        // Building the activity or switching tabs may record started activities; clearing them
        // means getNextStartedActivity below returns only intents from the test's own clicks.
        shadowOf(main).clearNextStartedActivities();
    }

    /**
     * getNextStartedActivity returns null when nothing was started, so this helper then fails the
     * test with a NullPointerException instead of returning a name.
     */
    private String next() {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void headerShowsTheStoredUserAndEachRowOpensItsScreen() {
        assertEquals("小悦", ((TextView) main.findViewById(R.id.layout_item).findViewById(R.id.tv_name)).getText().toString());

        main.findViewById(R.id.layout_item).performClick();
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoAty.class.getName(), info.getComponent().getClassName());
        // The user and the ID card travel as Parcelables under these two keys; their phone and
        // card name must match the signed-in data.
        assertEquals("13800000000", info.<User>getParcelableExtra("key_user_info").getUserPhone());
        assertEquals("李悦", info.<IDCard>getParcelableExtra("key_user_card").getCardName());

        ViewGroup table = (ViewGroup) main.findViewById(R.id.table_02);
        Class<?>[] screens = {MyOrderAty.class, AppointmentCourseAty.class, MemberCardAty.class,
                CertificateListAty.class, PayWayAty.class, SecuritySetAty.class};
        // Only children 0, 2, 4, 6, 8 and 10 are clicked, in the order of screens; for example i =
        // 2 clicks child 4 and expects MemberCardAty.
        for (int i = 0; i < screens.length; i++) {
            table.getChildAt(2 * i).performClick();   // rows alternate with dividers
            // getNextStartedActivity removes the intent it returns, so the next pass of the loop
            // sees only the intent of its own click.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (screens[i] == MemberCardAty.class) {
                assertEquals("Unknown", intent.getStringExtra("arg_set_or_choose"));
            }
        }
    }

    @Test
    public void logoutAsksThenClearsTheUserButKeepsThePhone() {
        main.findViewById(R.id.btn_exit).performClick();
        // Must be the dialog the exit click just showed; if no dialog appeared, this is null and
        // getActionButton fails the test.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("小悦", DataLogic.getUser().getUser().getNickName());   // nothing cleared before OK
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        // After OK the token must be an empty string, not null, and the nickname is emptied while
        // the phone number stays stored.
        assertEquals("", DataLogic.getAccessToken());
        assertEquals("", DataLogic.getUser().getUser().getNickName());
        assertEquals("13800000000", DataLogic.getUser().getUser().getUserPhone());
        assertEquals(LoginAty.class.getName(), next());
        // MainActivity must also be finishing, not just have started LoginAty.
        assertTrue(main.isFinishing());
    }
}
