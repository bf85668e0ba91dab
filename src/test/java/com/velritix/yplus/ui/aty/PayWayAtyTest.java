/*
 * Checks that the pay-way list marks the stored choice and that a tap moves the mark and stores
 * the new type. Stored type 1 is shown on row 0, and tapping row 1 stores 2.
 */
package com.velritix.yplus.ui.aty;

import android.support.v7.widget.RecyclerView;

import com.velritix.yplus.R;
import com.velritix.yplus.TestServer;
import com.velritix.yplus.logic.DataLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.velritix.yplus.TestServer.chosen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayWayAtyTest {

    @Test
    public void tapChoosesAndStoresThePayWay() throws Exception {
        TestServer.signedIn();
        DataLogic.savePayType(1);
        PayWayAty aty = Robolectric.buildActivity(PayWayAty.class).setup().get();
        assertTrue(chosen(aty, 0));
        assertFalse(chosen(aty, 1));

        ((RecyclerView) aty.findViewById(R.id.rv)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(chosen(aty, 1));
        assertFalse(chosen(aty, 0));
        assertEquals(2, DataLogic.getPayType());
    }
}
