/*
 * Tests of the goods order screen, run with a signed-in user against TestServer. Helpers fetch
 * goods per commodity tab, submit orders and list orders by tab, all through typed fastjson
 * parsing. The tests open the order screen, from the commodity detail or directly, and check what
 * it shows. They cover when the agreement row appears and whether submitting is blocked until the
 * agreement is ticked. They also check that a submitted order reaches the payment screen and the
 * server's unpaid list. orders, newOrder and texts are public static for use elsewhere.
 */
package com.velritix.yplus.ui.aty;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velritix.yplus.R;
import com.velritix.yplus.TestServer;
import com.velritix.yplus.bean.model.CommodityModel;
import com.velritix.yplus.bean.model.OrderModel;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.net.model.ListDataResonse;
import com.velritix.yplus.net.model.LzyResponse;
import com.velritix.yplus.wxapi.WXPayEntryActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsOrderDetailAtyTest {

    @Before
    public void setUp() throws Exception {
        TestServer.signedIn();
    }

    /** Posts a form with the stored token to the stand-in server and parses its answer. */
    static <T> T post(String url, TypeReference<T> type, String... form) throws IOException {
        // The anonymous TypeReference subclasses keep the full generic type, so fastjson can build
        // the nested response and list types instead of plain maps.
        return JSON.parseObject(TestServer.postWithToken(url, form), type);
    }

    /** The first goods of a commodity tab, as the tab lists it. */
    static CommodityModel goods(int type) throws IOException {
        // The tab type is sent as a string. Element 0 is taken, so a tab with no goods throws.
        return post(NetUrl.getGoodsListType(), new TypeReference<LzyResponse<ListDataResonse<CommodityModel>>>() {
        }, "type", "" + type).data.getList().get(0);
    }

    /** A new unpaid order for the first goods of tab 3 (59 yuan), as the order screen submits it. */
    public static OrderModel newOrder() throws IOException {
        // Submits goods type 3, count 1 and paid price "59", and returns the order from the
        // response data.
        return post(NetUrl.goodsSubmit(), new TypeReference<LzyResponse<OrderModel>>() {
        }, "goods_type", "3", "goods_id", goods(3).getId(), "goods_number", "1", "goods_price_pay", "59").data;
    }

    /** Orders of one tab of the order list (type_id 0 all, 1 unpaid, 3 shipped, 4 cancelled). */
    public static List<OrderModel> orders(int typeId) throws IOException {
        // Asks only for page 0 with limit 10, so a tab with more than ten orders is cut short.
        return post(NetUrl.getOderList(), new TypeReference<LzyResponse<ListDataResonse<OrderModel>>>() {
        }, "type_id", "" + typeId, "page_id", "0", "limit", "10").data.getList();
    }

    /** All text shown inside a view. */
    public static String texts(View v) {
        // Each TextView adds its text plus a "|" separator. Groups recurse into children in order,
        // and other views add nothing. For example, a layout holding TextViews "A" and "B" yields
        // "A|B|", and buttons count too, being TextViews.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void buyFromDetailNeedsTheAgreementThenOpensPaymentWithTheNewOrder() throws Exception {
        Intent detail = new Intent().putExtra("arg_goods_type", 1).putExtra("key_goods_info", goods(1));
        CommodityDetailAty from = Robolectric.buildActivity(CommodityDetailAty.class, detail).setup().get();
        // Buy on the commodity detail starts the order screen, and that intent is replayed to
        // build it.
        from.findViewById(R.id.btn_buy).performClick();
        GoodsOrderDetailAty aty = Robolectric.buildActivity(GoodsOrderDetailAty.class,
                shadowOf(from).getNextStartedActivity()).setup().get();

        assertEquals("年卡", ((TextView) aty.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("×1", ((TextView) aty.findViewById(R.id.tv_count)).getText().toString());
        String table = texts(aty.findViewById(R.id.table_01));
        // The table text is the failure message, so a mismatch shows what was rendered.
        assertTrue(table, table.contains("在线支付") && table.contains("¥3600"));
        assertEquals(View.VISIBLE, aty.findViewById(R.id.layout_item).getVisibility());

        aty.findViewById(R.id.tv_agreement).performClick();
        Intent agreement = shadowOf(aty).getNextStartedActivity();
        assertEquals(AgreementAty.class.getName(), agreement.getComponent().getClassName());
        // For this goods, the agreement link opens AgreementAty with a URL ending in
        // agreement/2.html.
        assertTrue(agreement.getStringExtra("arg_agreement_url").endsWith("agreement/2.html"));

        // Submitting before the agreement is ticked shows a toast and starts nothing. The server's
        // all-orders count must stay at one.
        aty.findViewById(R.id.btn_submit_order).performClick();
        assertEquals(aty.getString(R.string.str_lessont_agree), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(aty).getNextStartedActivity());
        assertEquals(1, orders(0).size());

        // Tapping the check layout ticks the agreement, so the next submit goes through.
        aty.findViewById(R.id.layout_check).performClick();
        aty.findViewById(R.id.btn_submit_order).performClick();
        // The lambda can capture only effectively final locals, so the found intent is stored in a
        // one-element array while the await loop polls.
        Intent[] next = new Intent[1];
        assertTrue(TestServer.await(() -> (next[0] = shadowOf(aty).getNextStartedActivity()) != null));
        assertEquals(WXPayEntryActivity.class.getName(), next[0].getComponent().getClassName());
        // The payment screen gets the price as the string "3600", the same as the table shows.
        assertEquals("3600", next[0].getStringExtra("arg_goods_money"));
        OrderModel order = next[0].getParcelableExtra("key_order_info");
        // The new order arrives unpaid, with status 1, and heads the unpaid tab on the server.
        assertEquals(1, order.getStatus());
        assertEquals(order.getId(), orders(1).get(0).getId());
    }

    @Test
    public void otherGoodsNeedNoAgreement() throws Exception {
        Intent intent = new Intent().putExtra("arg_goods_type", 3).putExtra("key_goods_info", goods(3));
        GoodsOrderDetailAty aty = Robolectric.buildActivity(GoodsOrderDetailAty.class, intent).setup().get();
        // Tab 3 goods hide the agreement row, so one submit is enough to create the unpaid order.
        assertEquals(View.GONE, aty.findViewById(R.id.layout_item).getVisibility());
        aty.findViewById(R.id.btn_submit_order).performClick();
        assertTrue(TestServer.await(() -> shadowOf(aty).getNextStartedActivity() != null));
        assertEquals(1, orders(1).size());
    }

    @Test
    public void goodsWithoutAnAgreementOfferTheCollegeAgreement() throws Exception {
        CommodityModel goods = goods(2);
        // With its agreement cleared, the goods falls back to a fixed agreement label. That
        // agreement's link passes key_agreement_id 5.
        goods.setAgreement(null);
        Intent intent = new Intent().putExtra("arg_goods_type", 2).putExtra("key_goods_info", goods);
        GoodsOrderDetailAty aty = Robolectric.buildActivity(GoodsOrderDetailAty.class, intent).setup().get();
        assertEquals(View.VISIBLE, aty.findViewById(R.id.layout_item).getVisibility());
        assertEquals("我已阅读并同意《学院协议》", ((TextView) aty.findViewById(R.id.tv_agreement)).getText().toString());
        aty.findViewById(R.id.tv_agreement).performClick();
        assertEquals(5, shadowOf(aty).getNextStartedActivity().getIntExtra("key_agreement_id", 0));
    }
}
