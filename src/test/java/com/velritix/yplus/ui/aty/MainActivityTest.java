/*
 * Tests how the main screen's pager and bottom tabs stay in step for a signed-in user. It checks
 * the switch from tab clicks, from event codes posted on the EventBus default bus, and from the
 * "type" extra of a new intent. assertTab checks the pager position and that exactly one tab is
 * selected.
 */
package com.velritix.yplus.ui.aty;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.rl.commons.bean.EdwinEvent;
import com.velritix.yplus.R;
import com.velritix.yplus.TestServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Array order matches pager positions 0 to 4, which assertTab relies on.
     */
    private static final int[] TABS = {R.id.tab_homepage, R.id.tab_course, R.id.tab_commodity,
            R.id.tab_activity, R.id.tab_personal};

    private ActivityController<MainActivity> controller;
    private MainActivity aty;

    @Before
    public void setUp() throws Exception {
        TestServer.signedIn();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        aty = controller.get();
    }

    /** The pager's page and that only tab highlighted. */
    private void assertTab(int position) {
        TestServer.await(() -> true);
        // The pager must be on this position, and only the tab at that index may be selected. The
        // message names the failing tab.
        assertEquals(position, ((ViewPager) aty.findViewById(R.id.vp_main)).getCurrentItem());
        for (int i = 0; i < TABS.length; i++) {
            assertEquals("tab " + i, i == position, aty.findViewById(TABS[i]).isSelected());
        }
    }

    @Test
    public void tappingEachTabSelectsAndHighlightsItsPage() {
        assertTab(0);
        // Clicks run from the last tab back to the first, so every click moves the pager away from
        // its current page.
        for (int i : new int[]{4, 3, 2, 1, 0}) {
            aty.findViewById(TABS[i]).performClick();
            assertTab(i);
        }
    }

    @Test
    public void courseAndCommodityEventsSwitchTabs() {
        // Event code 120 moves to page 1 and logs a line ending in its code and the "Unknown"
        // description. Code 130 moves to page 2.
        EventBus.getDefault().post(new EdwinEvent<>(120));
        assertTab(1);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.endsWith("code : 120 , desc: Unknown")));
        EventBus.getDefault().post(new EdwinEvent<>(130));
        assertTab(2);
    }

    @Test
    public void typeExtraOpensCommodityOrPersonalWithOrders() {
        // A new intent with type 1 shows page 2. Type 2 shows page 4 and also starts the order
        // list, while the main screen stays open.
        controller.newIntent(new Intent().putExtra("type", 1));
        assertTab(2);
        controller.newIntent(new Intent().putExtra("type", 2));
        assertTab(4);
        Intent next = shadowOf(aty).getNextStartedActivity();
        assertEquals(MyOrderAty.class.getName(), next.getComponent().getClassName());
        assertTrue(!aty.isFinishing());
    }
}
