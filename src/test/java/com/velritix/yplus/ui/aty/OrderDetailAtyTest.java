/*
 * Robolectric tests for the order detail screen, reached from a list row or opened directly with
 * an order extra. They check the fields it shows, which buttons each status offers, and the pay
 * intent. They also check that a cancel returns RESULT_OK and the list row updates, how the goods
 * amount is computed, and the permission-then-confirm path to the service phone. Orders come from
 * GoodsOrderDetailAtyTest.newOrder and orders, and the list helpers come from MyOrderAtyTest.
 */
package com.velritix.yplus.ui.aty;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.velritix.yplus.R;
import com.velritix.yplus.TestServer;
import com.velritix.yplus.bean.model.OrderModel;
import com.velritix.yplus.ui.frag.OrderListFrag;
import com.velritix.yplus.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.velritix.yplus.ui.aty.GoodsOrderDetailAtyTest.newOrder;
import static com.velritix.yplus.ui.aty.GoodsOrderDetailAtyTest.orders;
import static com.velritix.yplus.ui.aty.GoodsOrderDetailAtyTest.texts;
import static com.velritix.yplus.ui.aty.MyOrderAtyTest.data;
import static com.velritix.yplus.ui.aty.MyOrderAtyTest.layout;
import static com.velritix.yplus.ui.aty.MyOrderAtyTest.page;
import static com.velritix.yplus.ui.aty.MyOrderAtyTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailAtyTest {

    @Before
    public void setUp() throws Exception {
        TestServer.signedIn();
    }

    /**
     * Builds the detail screen straight from an order in the "key_order_info" extra, without going
     * through the list.
     */
    private static OrderDetailAty open(OrderModel order) {
        return Robolectric.buildActivity(OrderDetailAty.class, new Intent().putExtra("key_order_info", order)).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call to payment sees only the
     * activity started by this click.
     */
    private static Intent payment(Activity aty, int button) {
        aty.findViewById(button).performClick();
        Intent pay = shadowOf(aty).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        return pay;
    }

    @Test
    public void rowOpensTheUnpaidOrderWhoseCancelUpdatesTheRow() throws Exception {
        OrderModel unpaid = newOrder();
        MyOrderAty list = Robolectric.buildActivity(MyOrderAty.class).setup().get();
        OrderListFrag frag = page(list, 0);
        // Clicking the whole row starts the detail screen. The detail screen is then built from
        // that exact intent, so it receives the extras the list put in it.
        row(frag, 0, 0).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        OrderDetailAty aty = Robolectric.buildActivity(OrderDetailAty.class, opened).setup().get();

        assertEquals("运动水杯", ((TextView) aty.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("×1", ((TextView) aty.findViewById(R.id.tv_count)).getText().toString());
        String table = texts(aty.findViewById(R.id.table_01));
        // texts gathers the table's text. The table is passed as the failure message so a mismatch
        // shows what was there.
        assertTrue(table, table.contains(unpaid.getNumber()) && table.contains("¥59") && table.contains(unpaid.getStatusDesc()));
        assertEquals(View.GONE, aty.findViewById(R.id.btn_buy_again).getVisibility());
        assertEquals(unpaid.getId(), ((OrderModel) payment(aty, R.id.btn_order_ok).getParcelableExtra("key_order_info")).getId());

        aty.findViewById(R.id.btn_order_cancel).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Cancel is confirmed in the dialog, and the screen finishes only after the server has
        // answered. It sets RESULT_OK for the list.
        assertTrue(TestServer.await(aty::isFinishing));
        assertEquals(unpaid.getId(), orders(4).get(0).getId());
        assertEquals(Activity.RESULT_OK, shadowOf(aty).getResultCode());

        // The result is delivered to the list with the same intent the list started, as its
        // activity-result callback expects. After laying out again, the first row should show
        // status 4, the cancelled text, and neither button.
        shadowOf(list).receiveResult(opened, Activity.RESULT_OK, shadowOf(aty).getResultIntent());
        layout(frag.rv);
        assertEquals(4, data(frag).get(0).getStatus());
        assertEquals(list.getString(R.string.order_cancel), ((TextView) row(frag, 0, R.id.tv_order_status)).getText().toString());
        assertEquals(View.GONE, row(frag, 0, R.id.btn_order_ok).getVisibility());
        assertEquals(View.GONE, row(frag, 0, R.id.btn_order_cancel).getVisibility());
    }

    @Test
    public void paidOrderOffersBuyAgainOnly() throws Exception {
        // The first order in the server's status-3 list is treated as a paid order here.
        OrderDetailAty aty = open(orders(3).get(0));
        assertEquals(View.GONE, aty.findViewById(R.id.btn_order_cancel).getVisibility());
        assertEquals(View.GONE, aty.findViewById(R.id.btn_order_ok).getVisibility());
        assertEquals(View.VISIBLE, aty.findViewById(R.id.btn_buy_again).getVisibility());
        // Buy again should pass the price "59" as the amount.
        assertEquals("59", payment(aty, R.id.btn_buy_again).getStringExtra("arg_goods_money"));
    }

    @Test
    public void goodsAmountKeepsThePricesFraction() throws Exception {
        OrderModel order = newOrder();
        // A price of 25.5 times 3 gives 76.5. The trailing "|" assumes texts ends each cell with
        // "|", so a longer value such as ¥76.50 would not match.
        order.getGoods().setPrice("25.5");
        order.setGoods_number(3);
        String table = texts(open(order).findViewById(R.id.table_01));
        assertTrue(table, table.contains("¥76.5|"));
    }

    @Test
    public void servicePhoneAsksForThePermissionThenDials() throws Exception {
        OrderDetailAty aty = open(orders(0).get(0));
        aty.findViewById(R.id.tv_phone).performClick();
        // The first tap should only ask for CALL_PHONE and not dial yet.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(aty).getLastRequestedPermission().requestedPermissions[0]);

        // Robolectric does not answer a permission request by itself. The test grants the
        // permission and delivers the result with the request's own code, then confirms the
        // dialog, and only after that is ACTION_CALL started with the tel: number.
        shadowOf(aty.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        aty.onRequestPermissionsResult(shadowOf(aty).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent call = shadowOf(aty).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-555-0100", call.getDataString());
    }
}
