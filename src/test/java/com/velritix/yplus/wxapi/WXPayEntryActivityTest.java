/*
 * Tests WXPayEntryActivity, opened with an order from GoodsOrderDetailAtyTest.newOrder and that
 * order's pay price as extras. In the unpaid case, pay type 2 is saved first, so the second of the
 * two methods starts chosen. Paying then brings the unfinished-payment toast, the screen stays
 * open and the order is still first in orders(1). In the paid case, the server's billing is marked
 * paid and the first method is tapped. The activity then starts MainActivity with type 2 and
 * finishes, and the order in orders(0) has status 2 and pay type 1. Each outcome is waited for
 * through TestServer.await rather than checked straight after the click.
 */
package com.velritix.yplus.wxapi;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velritix.yplus.R;
import com.velritix.yplus.TestServer;
import com.velritix.yplus.bean.model.OrderModel;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.server.YplusServer;
import com.velritix.yplus.ui.aty.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.velritix.yplus.TestServer.chosen;
import static com.velritix.yplus.ui.aty.GoodsOrderDetailAtyTest.newOrder;
import static com.velritix.yplus.ui.aty.GoodsOrderDetailAtyTest.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private YplusServer server;
    private OrderModel order;
    private WXPayEntryActivity aty;

    @Before
    public void setUp() throws Exception {
        // Kept so the paid case can switch the billing result before the activity is opened.
        server = TestServer.signedIn();
        order = newOrder();
    }

    private void open() {
        // Both extras must be set before setup, because buildActivity hands this intent to the
        // activity when it is created.
        Intent intent = new Intent().putExtra("key_order_info", order).putExtra("arg_goods_money", order.getGoods_price_pay());
        aty = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
    }

    @Test
    public void unpaidBillingSaysSoAndTheOrderStaysUnpaid() throws Exception {
        // Saved before open so the stored type is in place when the screen is built; the asserts
        // below expect type 2 to preselect row 1 of the two rows.
        DataLogic.savePayType(2);
        open();
        // The pay price passed in as arg_goods_money must show as ¥59 in tv_money.
        assertEquals("¥59", ((TextView) aty.findViewById(R.id.tv_money)).getText().toString());
        RecyclerView rv = (RecyclerView) aty.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(chosen(aty, 1));
        assertFalse(chosen(aty, 0));

        aty.findViewById(R.id.btn_pay).performClick();
        // Waits for the toast through await instead of checking right after the click, when the
        // pay result may not have come back yet.
        assertTrue(TestServer.await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(aty.isFinishing());
        // A payment that did not complete leaves the same order first in orders(1).
        assertEquals(order.getId(), orders(1).get(0).getId());
    }

    @Test
    public void paidOrderIsMarkedPaidAndHandsOverToTheMainScreen() throws Exception {
        server.setBillingPaid(true);
        open();
        RecyclerView rv = (RecyclerView) aty.findViewById(R.id.rv);
        // Lays the RecyclerView out at 1080 by 1920 so that it has bound holders; without layout,
        // findViewHolderForAdapterPosition would return null.
        TestServer.lay(rv, 1080, 1920);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(chosen(aty, 0));

        aty.findViewById(R.id.btn_pay).performClick();
        // A one-element array lets the lambda store the intent it finds, because locals captured
        // by a lambda must be effectively final.
        Intent[] next = new Intent[1];
        assertTrue(TestServer.await(() -> (next[0] = shadowOf(aty).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(2, next[0].getIntExtra("type", 0));
        assertTrue(aty.isFinishing());
        OrderModel paid = orders(0).get(0);
        // Paying with row 0 must leave the order with status 2 and pay type 1.
        assertEquals(2, paid.getStatus());
        assertEquals(1, paid.getPay_type());
    }
}
