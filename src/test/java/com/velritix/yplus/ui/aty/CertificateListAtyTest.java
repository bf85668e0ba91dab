package com.velritix.yplus.ui.aty;

import android.view.View;

import com.velritix.yplus.R;
import com.velritix.yplus.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.velritix.yplus.ui.aty.DetailBookAtyTest.item;
import static com.velritix.yplus.ui.aty.DetailBookAtyTest.newUser;
import static com.velritix.yplus.ui.aty.MemberCardAtyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CertificateListAtyTest {

    @Test
    public void showsTheUsersCertificates() throws Exception {
        TestServer.signedIn();
        CertificateListAty aty = Robolectric.buildActivity(CertificateListAty.class).setup().get();
        assertTrue(TestServer.await(() -> aty.mAdapter.getData().size() == 1 && !aty.swipe.isRefreshing()));
        View row = item(aty.rv, 0);
        assertEquals("瑜伽初级证书", text(row, R.id.tv_certificate_name));
        assertEquals("2024-06-01", text(row, R.id.tv_issue_date));
        assertEquals("120", text(row, R.id.tv_hour_school));
        assertEquals("90", text(row, R.id.tv_accumulate));
        assertEquals(View.GONE, aty.emptyView.getVisibility());

        CertificateListAty other = Robolectric.buildActivity(CertificateListAty.class).setup().get();
        assertTrue(TestServer.await(() -> !other.swipe.isRefreshing()));
        TestServer.pull(aty.swipe);   // two list screens pulled at once: each refreshes and stops its spinner
        TestServer.pull(other.swipe);
        assertTrue(TestServer.await(() -> !aty.swipe.isRefreshing() && !other.swipe.isRefreshing()));
    }

    @Test
    public void noCertificatesShowTheEmptyView() throws Exception {
        newUser();
        CertificateListAty aty = Robolectric.buildActivity(CertificateListAty.class).setup().get();
        assertTrue(TestServer.await(() -> aty.emptyView.getVisibility() == View.VISIBLE));
        assertEquals(0, aty.mAdapter.getData().size());
    }
}
