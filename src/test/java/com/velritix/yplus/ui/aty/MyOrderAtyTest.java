/*
 * Robolectric tests for the order list screen. They cover tabs that split orders by status,
 * loading the next page at the end of the list, the failure row and its retry, and the pay and
 * cancel buttons on an unpaid row. Each test signs in to the test server, adds orders with
 * newOrder, builds MyOrderAty, and reads one tab's fragment through page. page waits for that
 * tab's first load to answer and then lays out its list. OrderDetailAtyTest also calls page,
 * layout, data and row, so a change to what they return affects both test classes.
 */
package com.velritix.yplus.ui.aty;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velritix.yplus.R;
import com.velritix.yplus.TestServer;
import com.velritix.yplus.bean.model.OrderModel;
import com.velritix.yplus.server.YplusServer;
import com.velritix.yplus.ui.frag.OrderListFrag;
import com.velritix.yplus.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.velritix.yplus.ui.aty.GoodsOrderDetailAtyTest.newOrder;
import static com.velritix.yplus.ui.aty.GoodsOrderDetailAtyTest.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyOrderAtyTest {

    @Before
    public void setUp() throws Exception {
        // The returned server is not kept. The test that must stop the server calls signedIn again
        // to get its own handle.
        TestServer.signedIn();
    }

    /** Tab i once selected and its first page in; the list is then laid out. */
    static OrderListFrag page(MyOrderAty aty, int i) {
        // The predicate passes only once the fragment has a loading view and that view is GONE,
        // meaning the tab's first request has answered. The list is laid out after that, because
        // view holders exist only for rows that have been laid out.
        OrderListFrag frag = TestServer.page(aty, R.id.vp_order_list, i,
                f -> f.loadingView != null && f.loadingView.getVisibility() == View.GONE);
        layout(frag.rv);
        return frag;
    }

    static void layout(RecyclerView rv) {
        // A RecyclerView with no measured size lays out no children, so
        // findViewHolderForAdapterPosition would return null for every position. 1080 by 1920
        // gives it a phone-sized viewport.
        TestServer.lay(rv, 1080, 1920);
    }

    @SuppressWarnings("unchecked")
    static List<OrderModel> data(OrderListFrag frag) {
        // The adapter is cast to a BaseQuickAdapter of OrderModel. getData returns the list the
        // adapter shows, so its size grows as more pages load.
        return ((BaseQuickAdapter<OrderModel, ?>) frag.rv.getAdapter()).getData();
    }

    /** The load-more row at the end of the list, scrolled to and laid out. */
    static TextView footer(RecyclerView rv) {
        // The last adapter position is the load-more row, not an order. With 10 orders loaded it
        // is position 10. Scrolling there and laying out again creates its holder.
        int last = rv.getAdapter().getItemCount() - 1;
        rv.scrollToPosition(last);
        layout(rv);
        return (TextView) rv.findViewHolderForAdapterPosition(last).itemView;
    }

    /** The row reads that the page failed, once a refused or unanswered next page is in. */
    static boolean failed(RecyclerView rv) {
        // footer scrolls and lays out again on every poll, so each check reads the row's current
        // text rather than a stale view.
        return TestServer.await(() -> "加载失败，点击重试".equals(footer(rv).getText().toString()));
    }

    static View row(OrderListFrag frag, int pos, int id) {
        View item = frag.rv.findViewHolderForAdapterPosition(pos).itemView;
        // Passing 0 as the id returns the whole row, which tests click to open an order.
        return id == 0 ? item : item.findViewById(id);
    }

    @Test
    public void tabsListOrdersByStatusAndAnEmptyTabLeadsToTheCommodities() throws Exception {
        // One new unpaid order is added. The all tab is then expected to hold two orders, with the
        // new one first.
        OrderModel unpaid = newOrder();
        // MainActivity is built so that the empty tab's button has a main screen whose pager it
        // can switch. It is destroyed at the end of the test.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MyOrderAty aty = Robolectric.buildActivity(MyOrderAty.class).setup().get();

        OrderListFrag all = page(aty, 0);
        assertEquals(2, data(all).size());
        assertEquals(unpaid.getId(), data(all).get(0).getId());
        assertEquals(View.VISIBLE, row(all, 0, R.id.btn_order_ok).getVisibility());
        assertEquals(View.GONE, row(all, 1, R.id.btn_order_cancel).getVisibility());
        assertEquals(unpaid.getId(), data(page(aty, 1)).get(0).getId());
        assertEquals("O1", data(page(aty, 2)).get(0).getId());

        ((ViewGroup) ((ViewGroup) aty.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(3).performClick();
        assertEquals(3, ((ViewPager) aty.findViewById(R.id.vp_order_list)).getCurrentItem());
        OrderListFrag cancelled = page(aty, 3);
        assertTrue(data(cancelled).isEmpty());
        assertEquals(View.VISIBLE, cancelled.emptyView.getVisibility());
        // The empty tab's button should finish this screen and leave the main screen on pager item
        // 2.
        cancelled.btnGoto.performClick();
        assertTrue(aty.isFinishing());
        assertEquals(2, ((ViewPager) main.get().findViewById(R.id.vp_main)).getCurrentItem());
        main.destroy();
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // Eleven new orders are added. The first page holds 10 of them, and the next page brings
        // the list to 12.
        for (int i = 0; i < 11; i++) newOrder();
        MyOrderAty aty = Robolectric.buildActivity(MyOrderAty.class).setup().get();
        OrderListFrag all = page(aty, 0);
        assertEquals(10, data(all).size());
        all.rv.scrollToPosition(10);
        // The list is laid out inside the poll so the adapter sees the footer come into view after
        // each pump. Once the next page arrives, the oldest order, O1, is the last row.
        assertTrue(TestServer.await(() -> {
            layout(all.rv);
            return data(all).size() == 12;
        }));
        assertEquals("O1", data(all).get(11).getId());
    }

    @Test
    public void aRefusedOrUnansweredNextPageSaysSoAndATapAsksAgain() throws Exception {
        YplusServer server = TestServer.signedIn();   // one this test can stop
        for (int i = 0; i < 11; i++) newOrder();
        MyOrderAty aty = Robolectric.buildActivity(MyOrderAty.class).setup().get();
        OrderListFrag all = page(aty, 0);
        assertTrue(TestServer.logsIn("13800000000", "123456"));   // a login elsewhere ends this session
        // failed scrolls to the footer, which asks for the next page. That request is refused
        // because the session ended, and pull-to-refresh stays usable.
        assertTrue(failed(all.rv));
        assertTrue(all.swipe.isEnabled());
        server.stop();
        // With the server stopped, a tap on the footer first shows the loading text and then the
        // failure text again. The 10 orders already loaded stay in the list.
        footer(all.rv).performClick();
        assertTrue(TestServer.await(() -> "正在加载…".equals(footer(all.rv).getText().toString())));
        assertTrue(failed(all.rv));
        assertEquals(10, data(all).size());
    }

    @Test
    public void unpaidRowPaysOrCancelsAfterAsking() throws Exception {
        OrderModel unpaid = newOrder();
        MyOrderAty aty = Robolectric.buildActivity(MyOrderAty.class).setup().get();
        // Tab 1 holds the unpaid orders.
        OrderListFrag frag = page(aty, 1);

        row(frag, 0, R.id.btn_order_ok).performClick();
        // Tapping pay starts the pay screen with the order and the amount "59" as a string extra.
        android.content.Intent pay = shadowOf(aty).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid.getId(), ((OrderModel) pay.getParcelableExtra("key_order_info")).getId());
        assertEquals("59", pay.getStringExtra("arg_goods_money"));

        // Cancel asks first. Confirming empties the unpaid tab, and the order moves to the
        // server's status-4 list.
        row(frag, 0, R.id.btn_order_cancel).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(TestServer.await(() -> data(frag).isEmpty() && frag.emptyView.getVisibility() == View.VISIBLE));
        assertEquals(unpaid.getId(), orders(4).get(0).getId());
    }
}
