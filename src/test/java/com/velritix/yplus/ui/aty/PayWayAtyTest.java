package com.velritix.yplus.ui.aty;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.velritix.yplus.R;
import com.velritix.yplus.TestServer;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayWayAtyTest {

    private static boolean chosen(Activity aty, int row) {
        RecyclerView rv = (RecyclerView) aty.findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.icon_choose).isSelected();
    }

    @Test
    public void tapStoresThePayWayThatPaymentThenPreselects() throws Exception {
        TestServer.signedIn();
        DataLogic.savePayType(1);
        PayWayAty aty = Robolectric.buildActivity(PayWayAty.class).setup().get();
        assertTrue(chosen(aty, 0));
        assertFalse(chosen(aty, 1));

        ((RecyclerView) aty.findViewById(R.id.rv)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(chosen(aty, 1));
        assertFalse(chosen(aty, 0));
        assertEquals(2, DataLogic.getPayType());

        Intent pay = new Intent().putExtra("key_order_info", GoodsOrderDetailAtyTest.newOrder()).putExtra("arg_goods_money", "59");
        WXPayEntryActivity payment = Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup().get();
        assertTrue(chosen(payment, 1));
        assertFalse(chosen(payment, 0));
    }
}
