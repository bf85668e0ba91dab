/*
 * Robolectric tests of the certificate list: its rows and fields, the empty view, and two screens
 * refreshing at once. The file also holds two helpers that other list tests share.
 * signedInWithCopies seeds the server with extra copies of one list entry, so the data runs past a
 * first page. failedPageLoadOffersARetry then stops the server and expects the next page load to
 * report failure.
 */
package com.velritix.yplus.ui.aty;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.velritix.yplus.R;
import com.velritix.yplus.TestServer;
import com.velritix.yplus.base.BaseListAty;
import com.velritix.yplus.server.YplusServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.velritix.yplus.ui.aty.DetailBookAtyTest.item;
import static com.velritix.yplus.ui.aty.DetailBookAtyTest.newUser;
import static com.velritix.yplus.ui.aty.MemberCardAtyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CertificateListAtyTest {

    /** Signs the demo user in on a server whose seed gives him n more copies of item index of that list. */
    static YplusServer signedInWithCopies(String key, int index, int n) throws Exception {
        // The seed file is read relative to the working directory, so the tests must run from the
        // module root.
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8"));
        JSONArray list = seed.getJSONArray("users").getJSONObject(0).getJSONArray(key);
        // The copies are the same JSON object added n times. Example: certificates with index 0
        // and n = 10 gives 1 + 10 = 11 entries.
        for (int i = 0; i < n; i++) list.add(list.get(index));
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        // Without DisableCircularReferenceDetect, fastjson would write each repeated object as a
        // reference marker instead of a full copy, and the server would not read real entries.
        Files.write(file.toPath(), JSON.toJSONBytes(seed, SerializerFeature.DisableCircularReferenceDetect));
        // The property only has to be set while signedIn starts the server. Clearing it in finally
        // gives later tests the default seed even if sign-in fails.
        System.setProperty("yplus.seed", file.getPath());
        try {
            return TestServer.signedIn();
        } finally {
            System.clearProperty("yplus.seed");
        }
    }

    /** Stops the server once a first page of ten shows: the page load that follows must say that it failed. */
    static void failedPageLoadOffersARetry(BaseListAty aty, YplusServer server) {
        // 11 items means ten rows plus the footer at position 10. The wait also covers the end of
        // the first refresh.
        assertTrue(TestServer.await(() -> aty.rv.getAdapter().getItemCount() == 11 && !aty.swipe.isRefreshing()));
        server.stop();
        // Once the server is down, the footer's next-page load fails and shows the retry text.
        // Pull-to-refresh must stay usable afterwards.
        assertTrue(TestServer.await(() -> "加载失败，点击重试".equals(((TextView) item(aty.rv, 10)).getText().toString())));
        assertTrue(aty.swipe.isEnabled());
    }

    @Test
    public void showsTheUsersCertificates() throws Exception {
        TestServer.signedIn();
        CertificateListAty aty = Robolectric.buildActivity(CertificateListAty.class).setup().get();
        // The default seed gives this user one certificate; the wait covers the end of the first
        // load.
        assertTrue(TestServer.await(() -> aty.mAdapter.getData().size() == 1 && !aty.swipe.isRefreshing()));
        View row = item(aty.rv, 0);
        assertEquals("瑜伽初级证书", text(row, R.id.tv_certificate_name));
        assertEquals("2024-06-01", text(row, R.id.tv_issue_date));
        assertEquals("120", text(row, R.id.tv_hour_school));
        assertEquals("90", text(row, R.id.tv_accumulate));
        assertEquals(View.GONE, aty.emptyView.getVisibility());

        // A second certificate screen is opened, so that two pulls run together against one
        // server.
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
        // The empty view shows only after the load finishes, hence the wait before checking the
        // empty data list.
        assertTrue(TestServer.await(() -> aty.emptyView.getVisibility() == View.VISIBLE));
        assertEquals(0, aty.mAdapter.getData().size());
    }

    @Test
    public void failedPageLoadSaysSo() throws Exception {
        // 1 seeded certificate plus 10 copies is 11, one more than the first page holds.
        YplusServer server = signedInWithCopies("certificates", 0, 10);
        failedPageLoadOffersARetry(Robolectric.buildActivity(CertificateListAty.class).setup().get(), server);
    }
}
