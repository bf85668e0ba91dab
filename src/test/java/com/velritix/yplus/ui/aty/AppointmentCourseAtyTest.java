/*
 * Robolectric tests of the user's bookings. They book courses on the server directly, then open
 * the tabbed list and walk its tabs, paging, pull-to-refresh, and the cancel flow through the
 * detail screen. The events rule collects the EventBus codes posted along the way. A last test
 * builds detail screens from hand-made JSON to check the cancel window, the hidden cancel button
 * for private courses, the phone call and the agreement row.
 */
package com.velritix.yplus.ui.aty;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velritix.yplus.PostedEvents;
import com.velritix.yplus.R;
import com.velritix.yplus.TestServer;
import com.velritix.yplus.bean.model.AppointCourseModel;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.server.YplusServer;
import com.velritix.yplus.ui.frag.MyCourseListFrag;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static com.velritix.yplus.TestServer.page;
import static com.velritix.yplus.TestServer.row;
import static com.velritix.yplus.TestServer.tapRow;
import static com.velritix.yplus.ui.aty.DetailBookAtyTest.item;
import static com.velritix.yplus.ui.aty.MemberCardAtyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppointmentCourseAtyTest {

    /**
     * The rule registers on the default EventBus before each test and unregisters after it.
     * events.contains therefore only sees codes posted while the current test runs.
     */
    @Rule
    public final PostedEvents events = new PostedEvents();

    /**
     * Reads the adapter's data list rather than bound views, so it counts every loaded row,
     * including ones that are off screen.
     */
    private static List<?> rows(MyCourseListFrag page) {
        return ((BaseQuickAdapter) page.rv.getAdapter()).getData();
    }

    @Test
    public void tabsListBookingsAndCancellingOneRefreshesThem() throws Exception {
        TestServer.signedIn();
        // Both bookings are for tomorrow on card YC0002, and both must answer code 0 before the
        // screen opens.
        assertEquals(0, TestServer.book(DataLogic.getAccessToken(), "c1", 1, "YC0002"));
        assertEquals(0, TestServer.book(DataLogic.getAccessToken(), "c5", 1, "YC0002"));   // the other user holds its only place: queued
        AppointmentCourseAty aty = Robolectric.buildActivity(AppointmentCourseAty.class).setup().get();
        // page waits until the tab's fragment passes MemberCardAtyTest.loaded, so the row counts
        // below are the server's answers and not an empty first state.
        MyCourseListFrag all = page(aty, R.id.vp_course, 0, MemberCardAtyTest::loaded);
        assertEquals(3, rows(all).size());
        assertEquals(1, rows(page(aty, R.id.vp_course, 2, MemberCardAtyTest::loaded)).size());
        // The cancelled and not-signed tabs start with no rows, so each shows its empty view.
        MyCourseListFrag cancelled = page(aty, R.id.vp_course, 4, MemberCardAtyTest::loaded);
        assertEquals(View.VISIBLE, cancelled.emptyView.getVisibility());
        MyCourseListFrag notSigned = page(aty, R.id.vp_course, 3, MemberCardAtyTest::loaded);
        assertEquals(View.VISIBLE, notSigned.emptyView.getVisibility());
        page(aty, R.id.vp_course, 0, MemberCardAtyTest::loaded);   // its view was rebuilt: the ended list asks for no further page
        // The first row of the all tab is the queued booking.
        assertEquals("排队中", text(item(all.rv, 0), R.id.tv_course_status));
        ((AppointCourseModel) rows(all).get(0)).getCourse().setTeacher(null);   // rows rebound without teacher, without course
        ((AppointCourseModel) rows(all).get(1)).setCourse(null);
        // Rebinding after nulling the teacher and the whole course must leave those fields empty
        // instead of failing.
        all.rv.getAdapter().notifyDataSetChanged();
        assertEquals("", text(item(all.rv, 0), R.id.tv_course_coach));
        assertEquals("", text(item(all.rv, 1), R.id.tv_course_title));
        // The list is only compared once refreshing is enabled again, so its reload has finished
        // and still answers three rows.
        assertTrue(TestServer.await(all.swipe::isEnabled));
        assertEquals(3, rows(all).size());
        MyCourseListFrag booked = page(aty, R.id.vp_course, 1, MemberCardAtyTest::loaded);
        assertEquals(1, rows(booked).size());
        TestServer.pull(all.swipe);   // two lists pulled at once: each refreshes and stops its spinner
        TestServer.pull(booked.swipe);
        assertTrue(TestServer.await(() -> !all.swipe.isRefreshing() && !booked.swipe.isRefreshing()));

        // Tapping the only booked row opens the detail screen; the intent is replayed into a real
        // activity to drive the cancel.
        item(booked.rv, 0).performClick();
        Intent next = shadowOf(aty).getNextStartedActivity();
        assertEquals(AppointmentDetailAty.class.getName(), next.getComponent().getClassName());
        AppointmentDetailAty detail = Robolectric.buildActivity(AppointmentDetailAty.class, next).setup().get();
        assertEquals("年卡", row(detail, 0));
        View cancel = detail.findViewById(R.id.btn_cancel_appoint);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(TestServer.await(detail::isFinishing));
        // Code 190 is posted on a successful cancel. The booked tab then empties, and the
        // cancelled tab gains that booking once it is shown again.
        assertTrue(events.contains(190));
        assertTrue(TestServer.await(() -> rows(booked).isEmpty() && booked.emptyView.getVisibility() == View.VISIBLE));
        page(aty, R.id.vp_course, 4, MemberCardAtyTest::loaded);
        assertTrue(TestServer.await(() -> rows(cancelled).size() == 1));
        assertEquals("已取消", text(item(cancelled.rv, 0), R.id.tv_course_status));

        // The not-signed tab's button posts code 120 and closes the bookings screen.
        notSigned.btnGoto.performClick();
        assertTrue(events.contains(120));
        assertTrue(aty.isFinishing());
    }

    @Test
    public void aRefusedOrUnansweredNextPageSaysSoAndATapAsksAgain() throws Exception {
        YplusServer server = TestServer.signedIn();
        // Ten bookings of c1 on days 1 to 10 fill exactly one first page of ten rows.
        for (int day = 1; day <= 10; day++) assertEquals(0, TestServer.book(DataLogic.getAccessToken(), "c1", day, "YC0002"));
        AppointmentCourseAty aty = Robolectric.buildActivity(AppointmentCourseAty.class).setup().get();
        MyCourseListFrag all = page(aty, R.id.vp_course, 0, MemberCardAtyTest::loaded);
        assertEquals(10, rows(all).size());
        assertTrue(TestServer.logsIn("13800000000", "123456"));   // a login elsewhere ends this session
        // With the session ended, the next page request is refused, and the list footer reports
        // the failure.
        assertTrue(MyOrderAtyTest.failed(all.rv));
        // With the server stopped, tapping the footer shows the loading text first, then fails
        // again; pull-to-refresh stays enabled throughout.
        server.stop();
        MyOrderAtyTest.footer(all.rv).performClick();
        assertTrue(TestServer.await(() -> "正在加载…".equals(MyOrderAtyTest.footer(all.rv).getText().toString())));
        assertTrue(MyOrderAtyTest.failed(all.rv));
        assertTrue(all.swipe.isEnabled());
    }

    /**
     * Builds the booking from JSON with the given course type and start, ending one hour (3600000
     * ms) later. It is passed under key_course_info, so no server is needed.
     */
    private static AppointmentDetailAty detail(String type, long startMs) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        AppointCourseModel m = JSON.parseObject("{\"id\":\"A1\",\"course_status\":1,\"course\":{\"id\":\"x\",\"title\":\"t\",\"type\":\""
                + type + "\",\"start_time\":\"" + f.format(new Date(startMs)) + "\",\"end_time\":\""
                + f.format(new Date(startMs + 3600000)) + "\"}}", AppointCourseModel.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentDetailAty.class).putExtra("key_course_info", m);
        return Robolectric.buildActivity(AppointmentDetailAty.class, intent).setup().get();
    }

    @Test
    public void cancelRulesPhoneAndAgreement() {
        // A public course starting in 10 minutes is too close to cancel, so the tap only shows the
        // cancel_appoint_tip toast.
        AppointmentDetailAty soon = detail("public", System.currentTimeMillis() + 10 * 60000);
        soon.findViewById(R.id.btn_cancel_appoint).performClick();
        assertEquals(soon.getString(R.string.cancel_appoint_tip), ShadowToast.getTextOfLatestToast());

        // A private course a day ahead (86400000 ms) hides its cancel button entirely.
        AppointmentDetailAty privateCourse = detail("private", System.currentTimeMillis() + 86400000);
        assertEquals(View.GONE, privateCourse.findViewById(R.id.btn_cancel_appoint).getVisibility());

        privateCourse.findViewById(R.id.tv_phone).performClick();
        // The first started activity is the permission request, so it is taken off the queue
        // before the call intent is checked.
        shadowOf(privateCourse).getNextStartedActivity(); // the permission request
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is delivered by hand with request code 11111, as the system would deliver it.
        // The confirm dialog then leads to an ACTION_CALL intent.
        privateCourse.onRequestPermissionsResult(11111, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent call = shadowOf(privateCourse).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());

        // Row 7 of the detail table opens the agreement screen for agreement id 2.
        tapRow(privateCourse, 7);
        Intent agreement = shadowOf(privateCourse).getNextStartedActivity();
        assertEquals(AgreementAty.class.getName(), agreement.getComponent().getClassName());
        assertEquals(2, agreement.getIntExtra("key_agreement_id", 0));
    }
}
