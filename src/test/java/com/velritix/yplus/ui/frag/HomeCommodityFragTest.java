/*
 * Exercises the goods tab of the main screen. It covers a pager of goods lists by type, a filter
 * popup that shows on the first tab only, detail and order screens opened from rows, and tab
 * selection by event. setUp signs in, opens the tab and waits for the pager's adapter, and the aty
 * and vp fields it sets are shared by every test. page selects one list, waits until it has rows
 * and lays it out so its rows can be tapped.
 */
package com.velritix.yplus.ui.frag;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rl.commons.bean.EdwinEvent;
import com.velritix.yplus.R;
import com.velritix.yplus.TestServer;
import com.velritix.yplus.bean.model.CommodityModel;
import com.velritix.yplus.ui.aty.AgreementAty;
import com.velritix.yplus.ui.aty.CommodityDetailAty;
import com.velritix.yplus.ui.aty.GoodsOrderDetailAty;
import com.velritix.yplus.ui.aty.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeCommodityFragTest {

    private MainActivity aty;
    private ViewPager vp;

    @Before
    public void setUp() throws Exception {
        TestServer.signedIn();
        aty = Robolectric.buildActivity(MainActivity.class).setup().get();
        aty.findViewById(R.id.tab_commodity).performClick();
        vp = (ViewPager) aty.findViewById(R.id.vp_commodity_list);
        // Pages cannot be selected until the pager has an adapter, so setUp waits for it.
        assertTrue(TestServer.await(() -> vp.getAdapter() != null));
    }

    /** The list of goods tab index, once selected, loaded and laid out. */
    private RecyclerView page(int index) {
        // Waits until the page's fragment has a view and a non-empty list, so an empty answer
        // fails as a timeout rather than as a wrong list.
        TabCommodityFrag frag = TestServer.page(aty, R.id.vp_commodity_list, index,
                f -> f.getView() != null && !names(f.rv).isEmpty());
        // Lays the list out at 1080 by 8000 px so the rows read and tapped below have view
        // holders.
        TestServer.lay(frag.rv, 1080, 8000);
        return frag.rv;
    }

    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        // Each adapter item must be a CommodityModel; the names come out in adapter order.
        for (Object g : ((BaseQuickAdapter) rv.getAdapter()).getData()) names.add(((CommodityModel) g).getName());
        return names;
    }

    private void filter(int menu) {
        aty.findViewById(R.id.goods_filter).performClick();
        // Robolectric records the last popup the app showed, and the filter tap must have opened
        // it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(menu).performClick();
        // Choosing a menu entry must also dismiss the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void tabsListGoodsByTypeAndTheFilterNarrowsClubCards() {
        RecyclerView cards = page(0);
        assertEquals(Arrays.asList("年卡", "次卡（30次）", "延期卡"), names(cards));
        // menu3 leaves only the second card, and menu1 then shows all three again.
        filter(R.id.menu3);
        assertEquals(Arrays.asList("次卡（30次）"), names(cards));
        filter(R.id.menu1);
        assertEquals(3, names(cards).size());

        vp.setCurrentItem(1);
        assertEquals(View.GONE, aty.findViewById(R.id.goods_filter).getVisibility());
        assertEquals(Arrays.asList("私教课 10 节", "瑜伽进阶课程"), names(page(1)));
        vp.setCurrentItem(2);
        RecyclerView goods = page(2);
        assertEquals(Arrays.asList("运动水杯", "城市夜跑活动"), names(goods));
        for (int i = 0; i < 2; i++) {   // a row shows only its picture and a buy button: the picture loads
            ImageView pic = goods.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_commodity);
            // Glide sets a GlideBitmapDrawable once the picture arrives, so each row is polled
            // until it has one.
            assertTrue(TestServer.await(() -> pic.getDrawable() instanceof GlideBitmapDrawable));
        }
        vp.setCurrentItem(0);
        assertEquals(View.VISIBLE, aty.findViewById(R.id.goods_filter).getVisibility());
    }

    @Test
    public void goodsRowOpensItsDetailWhoseAgreementAndBuyLeadOn() {
        RecyclerView cards = page(0);
        // A row's buy button goes straight to the order screen with that row's goods, here g2,
        // without passing through the detail.
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_club_buy).performClick();
        Intent order = shadowOf(aty).getNextStartedActivity();
        assertEquals(GoodsOrderDetailAty.class.getName(), order.getComponent().getClassName());
        assertEquals("g2", ((CommodityModel) order.getParcelableExtra("key_goods_info")).getId());

        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(aty).getNextStartedActivity();
        assertEquals(CommodityDetailAty.class.getName(), detail.getComponent().getClassName());
        // Club cards are goods type 1, and this type is carried to the detail and then on to its
        // order screen.
        assertEquals(1, detail.getIntExtra("arg_goods_type", 0));
        CommodityDetailAty goods = Robolectric.buildActivity(CommodityDetailAty.class, detail).setup().get();
        assertEquals("年卡", ((TextView) goods.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(goods.getString(R.string.str_goods_price, "3600"),
                ((TextView) goods.findViewById(R.id.tv_price)).getText().toString());
        // The tips block is hidden for this card.
        assertEquals(View.GONE, goods.findViewById(R.id.layout_tips).getVisibility());
        goods.findViewById(R.id.iv_question).performClick();
        Intent agreement = shadowOf(goods).getNextStartedActivity();
        assertEquals(AgreementAty.class.getName(), agreement.getComponent().getClassName());
        assertEquals("会员协议", agreement.getStringExtra("arg_agreement_title"));
        // The URL is checked by suffix only, so the server host does not matter.
        assertTrue(agreement.getStringExtra("arg_agreement_url").endsWith("/agreement/2.html"));
        goods.findViewById(R.id.btn_buy).performClick();
        Intent buy = shadowOf(goods).getNextStartedActivity();
        assertEquals(GoodsOrderDetailAty.class.getName(), buy.getComponent().getClassName());
        assertEquals(1, buy.getIntExtra("arg_goods_type", 0));
    }

    @Test
    public void eventsSelectTheirTabs() {
        // Each entry pairs an event code with the pager index that the event must select.
        int[][] events = {{140, 2}, {150, 1}, {210, 0}};
        for (int[] e : events) {
            EventBus.getDefault().post(new EdwinEvent<>(e[0]));
            // Checked right after the post, with no wait, so the tab switch must happen while the
            // event is delivered.
            assertEquals(e[1], vp.getCurrentItem());
        }
    }
}
