/*
 * Robolectric tests of the agreement screen. One test opens it by agreement id and checks the page
 * and title that the server names. The other passes a title and URL directly and checks that a
 * string that is not a URL loads nothing and shows an error toast.
 */
package com.velritix.yplus.ui.aty;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.velritix.yplus.R;
import com.velritix.yplus.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgreementAtyTest {

    @Before
    public void setUp() {
        // Each test gets a fresh server on a new free port, so yplus.host changes from test to
        // test; the expected URLs below read it back instead of holding a fixed host.
        TestServer.server();
    }

    private static AgreementAty open(Intent intent) {
        return Robolectric.buildActivity(AgreementAty.class, intent).setup().get();
    }

    private static String loaded(AgreementAty aty) {
        return shadowOf((WebView) aty.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static String title(AgreementAty aty) {
        return ((TextView) aty.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void byIdItLoadsThePageTheServerNames() {
        AgreementAty aty = open(new Intent().putExtra("key_agreement_id", 4));
        // The page for an id is known only once the server answers, so the main looper is idled
        // until the web view has a URL.
        assertTrue(TestServer.await(() -> loaded(aty) != null));
        assertEquals(System.getProperty("yplus.host") + "agreement/4.html", loaded(aty));
        // The title comes from the server's answer for id 4, not from the intent.
        assertEquals("门店须知", title(aty));
    }

    @Test
    public void givenTitleAndUrlShowDirectlyAndANonUrlIsRefused() {
        String url = System.getProperty("yplus.host") + "page/goods.html";
        AgreementAty aty = open(new Intent().putExtra(AgreementAty.ARG_AGREEMENT_TITLE, "商品协议")
                .putExtra(AgreementAty.ARG_AGREEMENT_URL, url));
        // With both extras given, title and URL are shown without a server round trip, so no wait
        // is needed.
        assertEquals("商品协议", title(aty));
        assertEquals(url, loaded(aty));

        // No title is passed here; the refusal shows up as nothing loaded plus the
        // get_web_url_error toast.
        AgreementAty bad = open(new Intent().putExtra(AgreementAty.ARG_AGREEMENT_URL, "not a url"));
        assertNull(loaded(bad));
        assertEquals(bad.getString(R.string.get_web_url_error), ShadowToast.getTextOfLatestToast());
    }
}
