/*
 * Tests the member card screen's two pages, club cards and course cards, for a signed-in user and
 * for a new user with no cards. It checks the rows' texts and the delay label, and the detail
 * screens that tapping a card opens. When a list is empty, its button posts an event code, and the
 * course page's button also finishes the screen. The tests also cover picker modes, where cards
 * saved beforehand are confirmed without a tap. loaded is the wait condition shared by every page
 * lookup.
 */
package com.velritix.yplus.ui.aty;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velritix.yplus.PostedEvents;
import com.velritix.yplus.R;
import com.velritix.yplus.TestServer;
import com.velritix.yplus.base.BaseRecyclerViewFrag;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.ui.frag.ClubCardListFrag;
import com.velritix.yplus.ui.frag.CourseCardListFrag;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static com.velritix.yplus.ui.aty.DetailBookAtyTest.item;
import static com.velritix.yplus.ui.aty.DetailBookAtyTest.newUser;
import static com.velritix.yplus.TestServer.page;
import static com.velritix.yplus.TestServer.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemberCardAtyTest {

    @Rule
    public final PostedEvents events = new PostedEvents();

    /** The member card screen as the personal tab opens it. */
    static MemberCardAty open() {
        // Opens the screen in mode "Unknown".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberCardAty.class).putExtra("arg_set_or_choose", "Unknown");
        return Robolectric.buildActivity(MemberCardAty.class, intent).setup().get();
    }

    /** A first load has answered: rows are in, or the empty view shows. */
    static boolean loaded(BaseRecyclerViewFrag f) {
        // The list view is checked for null first, since it does not exist until the page's view
        // is created. A load counts as done when the swipe has stopped refreshing and either the
        // adapter holds more than one item or the empty view shows.
        return f.rv != null && !f.swipe.isRefreshing() && (f.rv.getAdapter().getItemCount() > 1 || f.emptyView.getVisibility() == View.VISIBLE);
    }

    static String text(View row, int id) {
        // Reads one text field of a bound row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void cardsShowTheirStateAndOpenTheirDetails() throws Exception {
        TestServer.signedIn();
        MemberCardAty aty = open();
        ClubCardListFrag clubs = page(aty, R.id.vp_member, 0, MemberCardAtyTest::loaded);
        // A signed-in user has four club cards.
        assertEquals(4, ((BaseQuickAdapter) clubs.rv.getAdapter()).getData().size());
        View counted = item(clubs.rv, 0);
        assertEquals("次卡（人民广场店、徐家汇店）", text(counted, R.id.tv_member_name));
        assertEquals("30/20次", text(counted, R.id.tv_member_num));
        assertEquals("2024-01-01~2099-12-31", text(counted, R.id.tv_member_time));
        View delay = counted.findViewById(R.id.delay);
        assertEquals(View.VISIBLE, delay.getVisibility());
        assertTrue(delay.getHeight() >= delay.getMinimumHeight());   // room for its word
        // The second card hides its delay label.
        assertEquals(View.GONE, item(clubs.rv, 1).findViewById(R.id.delay).getVisibility());
        assertEquals("30天", text(item(clubs.rv, 2), R.id.tv_member_time));   // a delay card not in use yet

        // Tapping the first card opens its detail. Rows 1, 4, 5 and 7 hold its number, two counts
        // suffixed with the times string and its end date.
        counted.performClick();
        Intent next = shadowOf(aty).getNextStartedActivity();
        MemberDetailAty club = Robolectric.buildActivity(MemberDetailAty.class, next).setup().get();
        assertEquals("YC0001", row(club, 1));
        assertEquals("1" + club.getString(R.string.times), row(club, 4));
        assertEquals("20" + club.getString(R.string.times), row(club, 5));
        assertEquals("2099-12-31", row(club, 7));

        CourseCardListFrag courses = page(aty, R.id.vp_member, 1, MemberCardAtyTest::loaded);
        assertEquals(2, ((BaseQuickAdapter) courses.rv.getAdapter()).getData().size());
        // The second course card opens a detail titled as a course card. Row 0 holds the course
        // name and row 5 the date.
        item(courses.rv, 1).performClick();
        MemberDetailAty course = Robolectric.buildActivity(MemberDetailAty.class, shadowOf(aty).getNextStartedActivity()).setup().get();
        assertEquals(course.getString(R.string.course_card_detail), ((TextView) course.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("瑜伽进阶课程", row(course, 0));
        assertEquals("2023-12-31", row(course, 5));
    }

    @Test
    public void emptyListsLeadToTheShop() throws Exception {
        newUser();
        MemberCardAty aty = open();
        ClubCardListFrag clubs = page(aty, R.id.vp_member, 0, MemberCardAtyTest::loaded);
        // A new user has no cards, so both pages show their empty view.
        assertEquals(View.VISIBLE, clubs.emptyView.getVisibility());
        CourseCardListFrag courses = page(aty, R.id.vp_member, 1, MemberCardAtyTest::loaded);
        assertEquals(View.VISIBLE, courses.emptyView.getVisibility());
        // The course page's empty button posts event code 150 and finishes the screen. The club
        // page's button posts 210.
        courses.btnGoto.performClick();
        assertTrue(events.contains(150));
        assertTrue(aty.isFinishing());
        clubs.btnGoto.performClick();
        assertTrue(events.contains(210));
    }

    /** The card screen as a picker in that mode, both pages loaded; answers their confirm buttons. */
    private static View[] confirms(String mode) {
        // Builds the screen in the given mode and waits for both pages. It returns the confirm
        // buttons in page order, club first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberCardAty.class).putExtra("arg_set_or_choose", mode);
        MemberCardAty aty = Robolectric.buildActivity(MemberCardAty.class, intent).setup().get();
        ClubCardListFrag clubs = page(aty, R.id.vp_member, 0, MemberCardAtyTest::loaded);
        CourseCardListFrag courses = page(aty, R.id.vp_member, 1, MemberCardAtyTest::loaded);
        return new View[]{clubs.btnSure, courses.btnSure};
    }

    @Test
    public void savedCardsComeChosenAndConfirmWithoutATap() throws Exception {
        TestServer.signedIn();
        // Storing both card numbers first makes each page preselect them.
        DataLogic.saveClubCardNumber("YC0002");
        DataLogic.saveCourseCardNumber("KC0002");
        // In "set" mode, confirming saves each card's title. The club title must equal the
        // str_type_time string.
        for (View sure : confirms("set")) sure.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_type_time), DataLogic.getClubCardTitle());
        assertEquals("瑜伽进阶课程", DataLogic.getCourseCardTitle());
        for (View sure : confirms("choose")) sure.performClick();   // posts each card's id and title
        // In "choose" mode, the two confirms post event codes 160 and 170.
        assertTrue(events.contains(160) && events.contains(170));
    }
}
