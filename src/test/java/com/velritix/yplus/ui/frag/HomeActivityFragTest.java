/*
 * Checks that the activities page of the main screen loads its list in pages and that a row opens
 * the common detail screen. The test finds the HomeActivityFrag among the main activity's
 * fragments, selects the activities tab and waits for the first page. It then lays the list out
 * tall enough to reach its end, which asks for the next page, and taps the last row.
 */
package com.velritix.yplus.ui.frag;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velritix.yplus.R;
import com.velritix.yplus.TestServer;
import com.velritix.yplus.ui.aty.DetailCommonAty;
import com.velritix.yplus.ui.aty.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityFragTest {

    @Before
    public void setUp() throws Exception {
        TestServer.signedIn();
    }

    @Test
    public void activitiesPageOnAndARowOpensItsDetail() {
        MainActivity aty = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeActivityFrag frag = null;
        // frag stays null if no HomeActivityFrag is attached, and the test then fails at the
        // adapter lookup.
        for (Fragment f : aty.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeActivityFrag) frag = (HomeActivityFrag) f;
        }
        aty.findViewById(R.id.tab_activity).performClick();
        BaseQuickAdapter list = (BaseQuickAdapter) frag.rv.getAdapter();
        assertTrue(TestServer.await(() -> list.getData().size() == 10));
        // showing the end of the list asks for the next page
        TestServer.lay(frag.rv, 1080, 100000);
        // The first page holds 10 rows and the next holds 2, so 12 means exactly one more page
        // arrived.
        assertTrue(TestServer.await(() -> list.getData().size() == 12));
        // Lays the list out again so the two added rows get view holders; position 11 would be
        // null otherwise.
        TestServer.lay(frag.rv, 1080, 100000);

        frag.rv.findViewHolderForAdapterPosition(11).itemView.performClick();
        Intent intent = shadowOf(aty).getNextStartedActivity();
        assertEquals(DetailCommonAty.class.getName(), intent.getComponent().getClassName());
        // Activity rows pass type 4. The default is 0, so a missing extra fails.
        assertEquals(4, intent.getIntExtra("arg_comdata_type", 0));
    }
}
