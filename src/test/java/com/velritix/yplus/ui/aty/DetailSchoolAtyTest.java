/*
 * A user is signed in before each test. The test opens the school screen and checks that each of
 * its three pager tabs lists the expected course titles. It then taps the first card, which must
 * open the common detail screen as type 2. Buying from that detail has to finish both the detail
 * screen and the school screen.
 */
package com.velritix.yplus.ui.aty;

import android.content.Intent;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velritix.yplus.R;
import com.velritix.yplus.TestServer;
import com.velritix.yplus.bean.ComData;
import com.velritix.yplus.ui.frag.TabSchoolFrag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailSchoolAtyTest {

    @Before
    public void setUp() throws Exception {
        TestServer.signedIn();
    }

    /**
     * Returns an empty list while the fragment's list view does not exist yet. That lets the page
     * predicate keep waiting instead of throwing.
     */
    private static List<String> titles(TabSchoolFrag frag) {
        List<String> titles = new ArrayList<>();
        if (frag.rv == null) return titles;
        for (Object c : ((BaseQuickAdapter) frag.rv.getAdapter()).getData()) titles.add(((ComData) c).getTitle());
        return titles;
    }

    @Test
    public void threeTabsListSchoolCardsAndBuyingClosesTheSchool() {
        DetailSchoolAty aty = Robolectric.buildActivity(DetailSchoolAty.class).setup().get();
        assertEquals(aty.getString(R.string.y_course), ((TextView) aty.findViewById(R.id.tv_title)).getText().toString());
        String[][] expected = {{"瑜伽教练培训"}, {"健身教练就业班"}, {"少儿体适能", "少儿舞蹈"}};
        for (int i = 0; i < 3; i++) {
            // Tab i's fragment is taken once its list holds titles, and the titles must match
            // exactly and in order.
            TabSchoolFrag frag = TestServer.page(aty, R.id.vp_school, i, f -> !titles(f).isEmpty());
            assertEquals(Arrays.asList(expected[i]), titles(frag));
        }

        TabSchoolFrag first = TestServer.page(aty, R.id.vp_school, 0, f -> !titles(f).isEmpty());
        // The list needs a layout pass before row 0 has a view holder to click.
        TestServer.lay(first.rv, 1080, 4000);
        first.rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(aty).getNextStartedActivity();
        assertEquals(DetailCommonAty.class.getName(), intent.getComponent().getClassName());
        // School cards open the detail as type 2.
        assertEquals(2, intent.getIntExtra("arg_comdata_type", 0));
        DetailCommonAty detail = Robolectric.buildActivity(DetailCommonAty.class, intent).setup().get();
        detail.findViewById(R.id.btn_buy_now).performClick();
        assertTrue(detail.isFinishing());
        // Buying also closes the school screen behind the detail.
        assertTrue(aty.isFinishing());
    }
}
