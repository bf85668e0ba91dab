/*
 * Robolectric tests of the delay-card chooser, opened from the delay button of counted card YC0001
 * on the member card screen. They check that confirming without a choice is refused, that a chosen
 * card extends YC0001 and that the card list then reloads, that pulls on other list screens still
 * refresh afterwards, and that a failed next page says so.
 */
package com.velritix.yplus.ui.aty;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velritix.yplus.R;
import com.velritix.yplus.TestServer;
import com.velritix.yplus.base.BaseListAty;
import com.velritix.yplus.bean.model.ClubCardModel;
import com.velritix.yplus.server.YplusServer;
import com.velritix.yplus.ui.frag.ClubCardListFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.velritix.yplus.TestServer.page;
import static com.velritix.yplus.TestServer.pull;
import static com.velritix.yplus.ui.aty.CertificateListAtyTest.failedPageLoadOffersARetry;
import static com.velritix.yplus.ui.aty.CertificateListAtyTest.signedInWithCopies;
import static com.velritix.yplus.ui.aty.DetailBookAtyTest.item;
import static com.velritix.yplus.ui.aty.MemberCardAtyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseDelayCardAtyTest {

    /**
     * Counts as loaded once refreshing has stopped and the adapter holds at least two items.
     */
    private static boolean loaded(BaseListAty aty) {
        return !aty.swipe.isRefreshing() && aty.rv.getAdapter().getItemCount() > 1;
    }

    /** Opens the chooser from the delay button of the in-use counted card YC0001. */
    private static ActivityAndList openFromCardList() {
        // The request intent is kept so that its result can be delivered back to the card screen
        // later.
        ActivityAndList r = new ActivityAndList();
        r.cards = MemberCardAtyTest.open();
        r.list = page(r.cards, R.id.vp_member, 0, MemberCardAtyTest::loaded);
        item(r.list.rv, 0).findViewById(R.id.delay).performClick();
        r.request = shadowOf(r.cards).getNextStartedActivity();
        // The chooser receives the number of the card to extend under arg_card_number.
        assertEquals("YC0001", r.request.getStringExtra("arg_card_number"));
        r.chooser = Robolectric.buildActivity(ChooseDelayCardAty.class, r.request).setup().get();
        assertTrue(TestServer.await(() -> loaded(r.chooser)));
        return r;
    }

    /**
     * Bundles the card screen, its first tab, the chooser's intent and the chooser, so tests can
     * reach each step of the flow.
     */
    private static class ActivityAndList {
        MemberCardAty cards;
        ClubCardListFrag list;
        Intent request;
        ChooseDelayCardAty chooser;
    }

    @Test
    public void chosenDelayCardExtendsTheCardAndTheListReloads() throws Exception {
        TestServer.signedIn();
        ActivityAndList r = openFromCardList();
        assertEquals(2, ((BaseQuickAdapter) r.chooser.rv.getAdapter()).getData().size());   // the two delay cards
        // Confirming with nothing chosen toasts please_select followed by the delay type, and
        // sends nothing.
        r.chooser.btnSure.performClick();
        assertEquals(r.chooser.getString(R.string.please_select) + r.chooser.getString(R.string.str_type_delay),
                ShadowToast.getTextOfLatestToast());

        item(r.chooser.rv, 0).performClick();
        r.chooser.btnSure.performClick();
        // The chooser finishes only after the server accepts the delay.
        assertTrue(TestServer.await(r.chooser::isFinishing));
        // The result is delivered as cancelled, yet the card list still reloads, so the reload
        // does not depend on the result code.
        shadowOf(r.cards).receiveResult(r.request, Activity.RESULT_CANCELED, null);
        // The wait keys on the model's usable times becoming 35, which shows that the reloaded
        // data has arrived before its row is checked.
        assertTrue(TestServer.await(() -> "35".equals(((ClubCardModel) ((BaseQuickAdapter) r.list.rv.getAdapter()).getItem(0)).getUsable_times())));
        View card = item(r.list.rv, 0);
        assertEquals("35/25次", text(card, R.id.tv_member_num));
        assertEquals(View.GONE, card.findViewById(R.id.delay).getVisibility());   // no extension left
    }

    @Test
    public void pullsStillRefreshAfterOneOnTheChooser() throws Exception {
        TestServer.signedIn();
        CertificateListAty certificates = Robolectric.buildActivity(CertificateListAty.class).setup().get();
        assertTrue(TestServer.await(() -> loaded(certificates)));
        ChooseDelayCardAty chooser = openFromCardList().chooser;
        // A pull on the chooser must not stop a later pull on another list screen from refreshing.
        pull(chooser.swipe);
        assertTrue(TestServer.await(() -> !chooser.swipe.isRefreshing()));
        pull(certificates.swipe);
        assertTrue(TestServer.await(() -> !certificates.swipe.isRefreshing()));
    }

    @Test
    public void failedPageLoadSaysSo() throws Exception {
        YplusServer server = signedInWithCopies("club_cards", 2, 9);   // eleven delay cards
        // The chooser is opened directly with YC0001's number, so no card screen is needed for the
        // failure check.
        failedPageLoadOffersARetry(Robolectric.buildActivity(ChooseDelayCardAty.class,
                new Intent().putExtra(ChooseDelayCardAty.ARG_CARD_NUMBER, "YC0001")).setup().get(), server);
    }
}
