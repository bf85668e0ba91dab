/*
 * Covers the course tab of the main screen: a week strip, a pager of day pages for the chosen
 * club, and course rows that carry their booking state into the course detail and on to the
 * teacher screen. todayIndex numbers days from Monday as 0, and the strip's enabled days and the
 * pager's starting page are checked against it. fillTomorrowsPrivateCourse signs a second user in
 * on the server and books both the place and the queue slot. It must run before the tab opens for
 * the list to show the course as full.
 */
package com.velritix.yplus.ui.frag;

import android.content.Intent;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velritix.yplus.R;
import com.velritix.yplus.TestServer;
import com.velritix.yplus.adapter.WeekAdapter;
import com.velritix.yplus.bean.WeekDay;
import com.velritix.yplus.bean.model.CourseModel;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.ui.aty.DetailBookAty;
import com.velritix.yplus.ui.aty.DetailCourseBookAty;
import com.velritix.yplus.ui.aty.DetailTeacherAty;
import com.velritix.yplus.ui.aty.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeCourseFragTest {

    private MainActivity aty;
    private ViewPager vp;

    @Before
    public void setUp() throws Exception {
        TestServer.signedIn();
    }

    /** Tomorrow's 21:00 private course (1 place, 1 in queue) gets full: the demo user books, the second user queues. */
    public static void fillTomorrowsPrivateCourse() throws Exception {
        // Signs the second user in on the server directly and keeps only the access token from the
        // data object of the JSON reply.
        String other = JSON.parseObject(TestServer.post(NetUrl.loginUser(), "phone", "13800000001", "password", "123456"))
                .getJSONObject("data").getString("access_token");
        // Each book call must return 0: the demo user takes the place and the second user the
        // queue slot of course c3, one day ahead.
        assertEquals(0, TestServer.book(DataLogic.getAccessToken(), "c3", 1, "YC0002"));
        assertEquals(0, TestServer.book(other, "c3", 1, "YC0005"));
    }

    private static int todayIndex() {
        // Maps Calendar's Sunday = 1 to Saturday = 7 onto Monday = 0 to Sunday = 6. Monday gives
        // (2 + 5) % 7 = 0, and Sunday gives (1 + 5) % 7 = 6.
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    private void openCourseTab() {
        aty = Robolectric.buildActivity(MainActivity.class).setup().get();
        aty.findViewById(R.id.tab_course).performClick();
        vp = (ViewPager) aty.findViewById(R.id.vp_course);
        // Waits for the pager's adapter before any day page is selected.
        assertTrue(TestServer.await(() -> vp.getAdapter() != null));
    }

    /** The list of the day page at index, once selected and loaded. */
    private RecyclerView page(int index) {
        // A page counts as loaded once its view and swipe layout exist, no refresh is running and
        // the loading view is gone. An empty day also passes this check.
        TabCourseFrag frag = TestServer.page(aty, R.id.vp_course, index, f -> f.getView() != null && f.swipe != null
                && !f.swipe.isRefreshing() && f.loadingView.getVisibility() == View.GONE);
        // Laid out 480 px wide and 4000 px tall so the rows looked up below have view holders.
        TestServer.lay(frag.rv, 480, 4000);
        return frag.rv;
    }

    private static List<String> titles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        for (Object c : ((BaseQuickAdapter) rv.getAdapter()).getData()) titles.add(((CourseModel) c).getTitle());
        return titles;
    }

    @Test
    public void weekStripOpensOnTodayWithTheFirstClubAndFollowsDayAndClubChoice() throws Exception {
        openCourseTab();
        // The first club in the list is chosen when the tab opens.
        assertEquals("人民广场店", ((TextView) aty.findViewById(R.id.tv_club)).getText().toString());
        int today = todayIndex();
        assertEquals(today, vp.getCurrentItem());
        RecyclerView week = (RecyclerView) aty.findViewById(R.id.rv_week);
        WeekAdapter days = (WeekAdapter) week.getAdapter();
        // Days before today are disabled, and today and later days are enabled.
        for (int i = 0; i < days.getData().size(); i++) assertEquals(i >= today, days.getData().get(i).isEnable());
        RecyclerView day = page(today);
        // indexOf gives -1 if the course is missing, and the lookup below then fails.
        int row = titles(day).indexOf("私教体验课");
        ((CourseModel) ((BaseQuickAdapter) day.getAdapter()).getData().get(row)).setTeacher(null);   // rebound without teacher
        day.getAdapter().notifyDataSetChanged();
        TestServer.lay(day, 480, 4000);
        // A course without a teacher shows an empty coach line instead of failing to bind.
        assertEquals("", ((TextView) day.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_course_coach)).getText().toString());

        // tapping tomorrow moves the pager; swiping back moves the strip
        TestServer.lay(week, 2000, 100);
        week.findViewHolderForAdapterPosition(today + 1).itemView.performClick();
        assertEquals(today + 1, vp.getCurrentItem());
        assertEquals(days.getData().get(today + 1), days.getChoosedItem());
        vp.setCurrentItem(today);
        assertEquals(days.getData().get(today), days.getChoosedItem());

        // another club reloads the day pages for it
        aty.findViewById(R.id.ly_club).performClick();
        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog dlg = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the second entry of the club list.
        dlg.getListView().performItemClick(null, 1, 1);
        assertEquals("徐家汇店", ((TextView) aty.findViewById(R.id.tv_club)).getText().toString());
        RecyclerView rv = page(today);
        // The day pages reload after the club change, so the new club's course is awaited.
        assertTrue(TestServer.await(() -> titles(rv).contains("搏击操")));
        // The first club's private course must not remain.
        assertFalse(titles(rv).contains("私教体验课"));
    }

    @Test
    public void fullOrBookedCourseIsListedDisabledAndOpensWithoutBooking() throws Exception {
        fillTomorrowsPrivateCourse();
        openCourseTab();
        int tomorrow = todayIndex() + 1;
        vp.setCurrentItem(tomorrow);
        RecyclerView rv = page(tomorrow);
        View full = rv.findViewHolderForAdapterPosition(titles(rv).indexOf("私教体验课")).itemView;
        // A full or booked course shows the disabled status text.
        assertEquals(aty.getString(R.string.book_disable),
                ((TextView) full.findViewById(R.id.tv_course_status)).getText().toString());
        full.performClick();
        Intent closed = shadowOf(aty).getNextStartedActivity();
        assertEquals(DetailCourseBookAty.class.getName(), closed.getComponent().getClassName());
        // The default here is true, so a missing extra fails; the extra must be set to false.
        assertFalse(closed.getBooleanExtra("arg_bookbtn_eable", true));
        rv.findViewHolderForAdapterPosition(titles(rv).indexOf("晨间瑜伽")).itemView.performClick();
        Intent open = shadowOf(aty).getNextStartedActivity();
        // Here the default is false, so only an explicit true passes.
        assertTrue(open.getBooleanExtra("arg_bookbtn_eable", false));
        Parcel parcel = Parcel.obtain();   // the course as another screen or saved state gets it back
        open.<CourseModel>getParcelableExtra("key_course_info").writeToParcel(parcel, 0);
        // Rewinds the parcel so the read starts at the first byte written.
        parcel.setDataPosition(0);
        // The sign flag must survive the write and the read.
        assertEquals("0", CourseModel.CREATOR.createFromParcel(parcel).getSign_flag());

        DetailCourseBookAty detail = Robolectric.buildActivity(DetailCourseBookAty.class, open).setup().get();
        assertEquals("晨间瑜伽", ((TextView) detail.findViewById(R.id.tv_course_title)).getText().toString());
        assertEquals("Lily - 中文", ((TextView) detail.findViewById(R.id.tv_course_coach)).getText().toString());
        assertEquals("TIME: 07:30 - 08:30", ((TextView) detail.findViewById(R.id.tv_course_time)).getText().toString());
        // The label is followed by the booked count over the capacity.
        assertEquals(detail.getString(R.string.num_of_book) + "(0/20)",
                ((TextView) detail.findViewById(R.id.tv_num)).getText().toString());
        detail.findViewById(R.id.ly_teacher).performClick();
        Intent teacher = shadowOf(detail).getNextStartedActivity();
        assertEquals(DetailTeacherAty.class.getName(), teacher.getComponent().getClassName());
        DetailTeacherAty t = Robolectric.buildActivity(DetailTeacherAty.class, teacher).setup().get();
        assertEquals("Lily", ((TextView) t.findViewById(R.id.tv_teacher_name)).getText().toString());
        // The teacher screen loads a web page whose path names the teacher.
        assertTrue(shadowOf((WebView) t.findViewById(R.id.web_detail)).getLastLoadedUrl().endsWith("/page/teacher1.html"));
        detail.findViewById(R.id.btn_booking).performClick();
        assertEquals(DetailBookAty.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        DetailCourseBookAty refused = Robolectric.buildActivity(DetailCourseBookAty.class, closed).setup().get();
        // performClick returns false when no click listener is set. So the booking button of a
        // course that cannot be booked does nothing.
        assertFalse(refused.findViewById(R.id.btn_booking).performClick());
        // Nothing is started either.
        assertEquals(null, shadowOf(refused).getNextStartedActivity());
    }

    @Test
    public void weekStripStartsOnThisMondayWhateverDayTheLocaleWeekStartsOn() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // A week that starts today holds a later Monday; on a Sunday, one starting on Monday. On a
        // Monday every week holding today holds this Monday.
        String[] days = {"mon", "mon", "tue", "wed", "thu", "fri", "sat"};
        // The default locale is global to the JVM, so it is saved here and restored in finally for
        // later tests.
        Locale before = Locale.getDefault();
        // The fw Unicode extension sets the locale's first day of the week.
        Locale.setDefault(Locale.forLanguageTag("zh-CN-u-fw-" + days[today - 1]));
        try {
            openCourseTab();
            Calendar monday = Calendar.getInstance();
            // Steps back from today by its Monday-based index; on a Wednesday, with index 2, that
            // is two days.
            monday.add(Calendar.DAY_OF_MONTH, -todayIndex());
            WeekDay first = ((WeekAdapter) ((RecyclerView) aty.findViewById(R.id.rv_week)).getAdapter()).getData().get(0);
            // Only the day of the month is compared with the strip's first day.
            assertEquals(monday.get(Calendar.DAY_OF_MONTH), first.getDay());
            assertEquals(todayIndex(), vp.getCurrentItem());
        } finally {
            Locale.setDefault(before);
        }
    }
}
