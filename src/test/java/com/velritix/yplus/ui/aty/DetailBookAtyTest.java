/*
 * Robolectric tests of the course booking screen, run against TestServer. Each test signs a user
 * in or registers a new one, then takes tomorrow's instance of a seed course from the server's
 * course list. It opens the booking screen with that course as an intent extra and drives the card
 * row and the booking button. Results are checked in three places: on screen, through the event
 * codes held by the PostedEvents rule, and by reading the user's appointments back from the
 * server. MemberCardAtyTest imports newUser and item, so their signatures are shared.
 */
package com.velritix.yplus.ui.aty;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velritix.yplus.PostedEvents;
import com.velritix.yplus.R;
import com.velritix.yplus.TestServer;
import com.velritix.yplus.bean.model.ClubCardModel;
import com.velritix.yplus.bean.model.CourseModel;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.server.YplusServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;


import static com.velritix.yplus.TestServer.row;
import static com.velritix.yplus.TestServer.tapRow;
import static com.velritix.yplus.ui.aty.CertificateListAtyTest.failedPageLoadOffersARetry;
import static com.velritix.yplus.ui.aty.CertificateListAtyTest.signedInWithCopies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailBookAtyTest {

    /**
     * Being a JUnit rule, it applies around every test here. Its contains(int) checks which event
     * codes the screen posted during that test.
     */
    @Rule
    public final PostedEvents events = new PostedEvents();

    /** Sends a form to the server and answers its JSON, as the course list gives it to the app. */
    static JSONObject post(String url, String... pairs) throws Exception {
        // fastjson parses the server's raw string answer, and a malformed answer throws out of the
        // test.
        return JSON.parseObject(TestServer.post(url, pairs));
    }

    /** Tomorrow's instance of a seed course at a club, as a course row holds it (c1: 07:30 yoga at club 1). */
    static CourseModel tomorrows(String clubId, String template) throws Exception {
        // Starts from the current moment and moves forward one day.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 1);
        // Only the hour is reset to 0. Minutes, seconds and milliseconds keep their current
        // values, which still keeps the sent time within tomorrow.
        day.set(Calendar.HOUR_OF_DAY, 0);
        // The day goes as epoch milliseconds, sent with the club id and the stored token.
        JSONObject list = post(NetUrl.getCourseList(), "club_id", clubId, "time", String.valueOf(day.getTimeInMillis()),
                "access_token", DataLogic.getAccessToken());
        // Ids are matched by the template plus an underscore. So "c1" matches "c1_…" but not
        // "c10_…", and the first match is mapped to CourseModel.
        for (Object o : list.getJSONObject("data").getJSONArray("list")) {
            if (((JSONObject) o).getString("id").startsWith(template + "_")) return ((JSONObject) o).toJavaObject(CourseModel.class);
        }
        // Reached only when no instance of the template is listed for that club and day, which
        // fails the test.
        throw new AssertionError("no course");
    }

    private static DetailBookAty open(CourseModel course) {
        // The course rides under the "key_course_info" extra, and setup() takes the screen through
        // create, start and resume before it is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailBookAty.class).putExtra("key_course_info", course);
        return Robolectric.buildActivity(DetailBookAty.class, intent).setup().get();
    }

    @Test
    public void bookingWithTheFirstCardCountsOnTheServer() throws Exception {
        TestServer.signedIn();
        CourseModel course = tomorrows("1", "c1");
        DetailBookAty aty = open(course);
        assertEquals(course.getTitle(), ((TextView) aty.findViewById(R.id.tv_name)).getText().toString());
        // The first card row showing this title means the card list has answered; booking before
        // that would have no card chosen.
        assertTrue(TestServer.await(() -> row(aty, 0).equals("次卡")));
        aty.findViewById(R.id.btn_booking).performClick();
        // A successful booking closes the screen, shows the success toast and posts event code
        // 180.
        assertTrue(TestServer.await(aty::isFinishing));
        assertEquals(aty.getString(R.string.book_success), ShadowToast.getTextOfLatestToast());
        assertTrue(events.contains(180));
        // Reads back the appointments with order_type 1. The first entry must be this course,
        // booked with the same card title and with an order count of 1.
        JSONObject booked = post(NetUrl.getCourseAppoint(), "access_token", DataLogic.getAccessToken(), "order_type", "1")
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals(course.getId(), booked.getJSONObject("course").getString("id"));
        assertEquals("次卡", booked.getString("card_title"));
        assertEquals(1, booked.getJSONObject("course").getIntValue("order_count"));
    }

    @Test
    public void bookingWithoutACardAsksForOne() throws Exception {
        newUser();
        DetailBookAty aty = open(tomorrows("1", "c1"));
        assertTrue(TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing())); // the card list answered
        // A user with no card leaves row 0 on the select prompt.
        assertEquals(aty.getString(R.string.select), row(aty, 0));
        aty.findViewById(R.id.btn_booking).performClick();
        // Booking without a card only shows a toast, and the screen stays open.
        assertEquals(aty.getString(R.string.please_select_card), ShadowToast.getTextOfLatestToast());
        assertFalse(aty.isFinishing());
    }

    /** The chooser lifts the stored card, and confirming without a tap hands it back for booking. */
    @Test
    public void storedCardIsChosenWithoutATapAndBooked() throws Exception {
        TestServer.signedIn();
        // Storing card number YC0002 first makes the chooser list it at the head and preselect it.
        DataLogic.saveClubCardNumber("YC0002");
        DetailBookAty aty = open(tomorrows("1", "c1"));
        assertTrue(TestServer.await(() -> row(aty, 0).equals("次卡")));
        tapRow(aty, 0);
        // Tapping row 0 starts the chooser, and that intent is replayed to build a real
        // ChooseClubCardAty.
        Intent next = shadowOf(aty).getNextStartedActivity();
        assertEquals(ChooseClubCardAty.class.getName(), next.getComponent().getClassName());
        ChooseClubCardAty chooser = Robolectric.buildActivity(ChooseClubCardAty.class, next).setup().get();
        RecyclerView rv = (RecyclerView) chooser.findViewById(R.id.rv);
        assertTrue(TestServer.await(() -> rv.getAdapter().getItemCount() > 1));
        // The stored card heads the chooser's list, so confirming without a tap picks it.
        assertEquals("YC0002", ((ClubCardModel) ((BaseQuickAdapter) rv.getAdapter()).getData().get(0)).getNumber());
        chooser.findViewById(R.id.btn_sure).performClick();
        assertTrue(chooser.isFinishing());
        TestServer.await(() -> true);
        // After the chooser finishes, row 0 must show the chosen card's title instead of the first
        // card's. The booking made next is recorded on the server with that title.
        assertEquals("年卡", row(aty, 0));
        aty.findViewById(R.id.btn_booking).performClick();
        assertTrue(TestServer.await(aty::isFinishing));
        assertEquals("年卡", post(NetUrl.getCourseAppoint(), "access_token", DataLogic.getAccessToken(), "order_type", "1")
                .getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("card_title"));
    }

    /** A course without a club opens, offers the user's cards and lets the card row open the chooser. */
    @Test
    public void courseWithoutAClubOpens() throws Exception {
        TestServer.signedIn();
        CourseModel course = tomorrows("1", "c1");
        // With the club cleared, the screen must still load the user's cards and open the chooser
        // from row 0.
        course.setClub(null);
        DetailBookAty aty = open(course);
        assertTrue(TestServer.await(() -> row(aty, 0).equals("次卡")));
        tapRow(aty, 0);
        assertEquals(ChooseClubCardAty.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chooserSaysSoWhenAPageLoadFails() throws Exception {
        YplusServer server = signedInWithCopies("club_cards", 0, 9);   // eleven cards for club 1
        // Opens the chooser in mode "Unknown" for club 1. The retry behaviour itself is asserted
        // by the helper shared with CertificateListAtyTest.
        Intent intent = new Intent().putExtra(ChooseClubCardAty.ARG_SET_OR_CHOOSE, "Unknown").putExtra(ChooseClubCardAty.ARG_CLUB_ID, "1");
        failedPageLoadOffersARetry(Robolectric.buildActivity(ChooseClubCardAty.class, intent).setup().get(), server);
    }

    /** A fresh server with a newly registered user signed in: no cards, bookings or certificates. */
    static void newUser() throws Exception {
        // Takes a fresh server. Then it requests an SMS code, registers with the code the server
        // recorded for that phone, and logs in. Storing the returned token makes later requests
        // act as this new user.
        YplusServer server = TestServer.server();
        post(NetUrl.getSmsCode(), "phone", "13900000000");
        post(NetUrl.registerUser(), "phone", "13900000000", "password", "123456", "sms_code", server.lastSmsCode("13900000000"));
        DataLogic.saveAccessToken(post(NetUrl.loginUser(), "phone", "13900000000", "password", "123456")
                .getJSONObject("data").getString("access_token"));
    }

    /** The bound row i of a list, after a layout pass. */
    static View item(RecyclerView rv, int i) {
        // Lays the list out at 1080×4000 so rows are bound. Without a layout pass,
        // findViewHolderForAdapterPosition returns null and reading itemView would throw.
        TestServer.lay(rv, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }
}
