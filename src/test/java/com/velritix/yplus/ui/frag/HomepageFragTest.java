/*
 * Checks the home page of the main screen. It covers the user's name and course hours, this week's
 * booked courses with a more toggle, the info, school and club strips that open the common detail,
 * and the search, school-more and add shortcuts. openHome builds the main activity, keeps its
 * controller for a test that ends it early, and keeps the HomepageFrag's view in home, which size,
 * text and tapFirst read. bookThisWeek books courses on the server before the screen opens or
 * before a reload. Tests skip through Assume when too few courses remain this week.
 */
package com.velritix.yplus.ui.frag;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rl.commons.bean.EdwinEvent;
import com.velritix.yplus.R;
import com.velritix.yplus.TestServer;
import com.velritix.yplus.bean.ComData;
import com.velritix.yplus.bean.model.UserModel;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.ui.aty.AppointmentDetailAty;
import com.velritix.yplus.ui.aty.DetailCommonAty;
import com.velritix.yplus.ui.aty.DetailSchoolAty;
import com.velritix.yplus.ui.aty.MainActivity;
import com.velritix.yplus.ui.aty.SearchAty;

import org.greenrobot.eventbus.EventBus;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomepageFragTest {

    /**
     * Kept so a test can drive pause, stop and destroy itself.
     */
    private ActivityController<MainActivity> main;
    private MainActivity aty;
    private View home;

    @Before
    public void setUp() throws Exception {
        TestServer.signedIn();
    }

    private void openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        aty = main.get();
        for (Fragment f : aty.getSupportFragmentManager().getFragments()) {
            // home stays null if no HomepageFrag is attached, and the wait below then fails.
            if (f instanceof HomepageFrag) home = f.getView();
        }
        // Two club rows mean the home page has loaded, and the later checks rely on that.
        assertTrue(TestServer.await(() -> size(R.id.rv_club) == 2));
    }

    private int size(int rv) {
        return ((BaseQuickAdapter) ((RecyclerView) home.findViewById(rv)).getAdapter()).getData().size();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Taps the first row of that list after a layout pass; returns the screen it started. */
    private Intent tapFirst(int rv) {
        RecyclerView list = (RecyclerView) home.findViewById(rv);
        TestServer.lay(list, 1080, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(aty).getNextStartedActivity();
    }

    /** Books up to max of this week's hour-long courses not started yet, day by day; returns how many. */
    private static int bookThisWeek(int max) throws Exception {
        // daysLeft counts the days after today up to Sunday. On a Friday, with index 4, it is 2,
        // so today and the two following days are tried.
        int booked = 0, daysLeft = 6 - (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        for (int d = 0; d <= daysLeft && booked < max; d++) {
            // Tries each of three courses per day and counts only calls that return 0, stopping
            // once max are booked.
            for (String c : new String[]{"c3", "c1", "c4"}) {
                if (booked < max && TestServer.book(DataLogic.getAccessToken(), c, d, "YC0002") == 0) booked++;
            }
        }
        return booked;
    }

    @Test
    public void homeShowsHoursWeekCoursesAndStripsThatOpenTheirDetails() throws Exception {
        int booked = bookThisWeek(3);
        // Skips rather than fails when the rest of the week cannot hold three bookings.
        Assume.assumeTrue(booked == 3);
        openHome();
        // Three one-hour courses give 3.0 hours this week, and the collapsed list shows two of
        // them.
        assertTrue(TestServer.await(() -> "3.0".equals(text(R.id.tv_week_cur_hour)) && size(R.id.rv_course) == 2));
        assertEquals("小悦", text(R.id.tv_name));
        assertEquals("4.0", text(R.id.tv_total_hour));
        assertEquals("0.0", text(R.id.tv_week_next_hour));
        assertEquals(2, size(R.id.rv_course));
        View more = home.findViewById(R.id.ly_course_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // More expands the list to all three courses, and a second tap collapses it again.
        assertEquals(3, size(R.id.rv_course));
        // Moves the clock one second so the second tap comes at a later uptime than the first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        more.performClick();
        assertEquals(2, size(R.id.rv_course));

        Intent course = tapFirst(R.id.rv_course);
        assertEquals(AppointmentDetailAty.class.getName(), course.getComponent().getClassName());
        assertTrue(course.hasExtra("key_course_info"));
        int[] strips = {R.id.rv_info, R.id.rv_school, R.id.rv_club};
        String[] firsts = {"新店开业", "少儿体适能", "人民广场店"};
        for (int i = 0; i < 3; i++) {
            Intent detail = tapFirst(strips[i]);
            assertEquals(DetailCommonAty.class.getName(), detail.getComponent().getClassName());
            // The info, school and club strips pass types 1, 2 and 3, in that order.
            assertEquals(i + 1, detail.getIntExtra("arg_comdata_type", 0));
            assertEquals(firsts[i], ((ComData) detail.getParcelableExtra("key_common_data")).getTitle());
        }
    }

    @Test
    public void searchAddAndSchoolMoreLeadOn() {
        openHome();
        // With no bookings this week, the more toggle stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.ly_course_more).getVisibility());
        home.findViewById(R.id.ly_search).performClick();
        assertEquals(SearchAty.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.ly_school_more).performClick();
        assertEquals(DetailSchoolAty.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.tv_add).performClick();
        // Add switches the main pager to its second page.
        assertTrue(TestServer.await(() -> ((ViewPager) aty.findViewById(R.id.vp_main)).getCurrentItem() == 1));
    }

    @Test
    public void bookingEventAndPullReloadTheWeek() throws Exception {
        openHome();
        // Nothing is booked yet.
        assertEquals(0, size(R.id.rv_course));
        Assume.assumeTrue(bookThisWeek(1) == 1);
        // Event 180 makes the page reload the week.
        EventBus.getDefault().post(new EdwinEvent<>(180));
        assertTrue(TestServer.await(() -> size(R.id.rv_course) == 1 && "1.0".equals(text(R.id.tv_week_cur_hour))));
        Assume.assumeTrue(bookThisWeek(1) == 1);
        // Pulling the swipe layout also reloads, which picks up the second booking.
        TestServer.pull((SwipeRefreshLayout) home.findViewById(R.id.swipe));
        assertTrue(TestServer.await(() -> size(R.id.rv_course) == 2));
    }

    @Test
    public void answersAfterTheScreenIsGoneTouchNoView() {
        openHome();
        UserModel stale = DataLogic.getUser();
        stale.getUser().setNickName("旧名");
        DataLogic.saveUser(stale);
        EventBus.getDefault().post(new EdwinEvent<>(190));   // asks for the user and the week again
        main.pause().stop().destroy();
        // The stored nickname goes back to the server's value, which shows the answer was still
        // handled after the screen was destroyed.
        assertTrue(TestServer.await(() -> "小悦".equals(DataLogic.getUser().getUser().getNickName())));
    }
}
