/*
 * Opens the common detail screen for each of the types 1 to 4, using a ComData built in the test.
 * For each type it checks the toolbar title, whether the buy button shows, the URL handed to the
 * WebView and the image's aspect ratio. It then checks that the summary view follows whether a
 * summary is given.
 */
package com.velritix.yplus.ui.aty;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velritix.yplus.R;
import com.velritix.yplus.bean.ComData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailCommonAtyTest {

    /**
     * The data goes as a Parcelable under "key_common_data" and the type under "arg_comdata_type".
     * Only the last loaded URL is compared, never page or image content.
     */
    private DetailCommonAty open(int type, String summary) {
        ComData data = new ComData();
        data.setTitle("瑜伽教练培训");
        data.setSummary(summary);
        data.setImg_url("http://127.0.0.1:1/files/s3.png");
        data.setDetail_url("http://127.0.0.1:1/page/s3.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailCommonAty.class)
                .putExtra("arg_comdata_type", type).putExtra("key_common_data", (android.os.Parcelable) data);
        return Robolectric.buildActivity(DetailCommonAty.class, intent).setup().get();
    }

    @Test
    public void eachTypeShowsItsTitleBuyButtonPageAndImage() {
        // Both arrays are indexed by type − 1, so types 2 and 4 expect the buy button shown and
        // types 1 and 3 expect it gone.
        int[] titles = {R.string.detail_info, R.string.detail_course, R.string.y_club, R.string.detail_school};
        int[] buy = {View.GONE, View.VISIBLE, View.GONE, View.VISIBLE};
        for (int type = 1; type <= 4; type++) {
            DetailCommonAty aty = open(type, "200 小时认证");
            assertEquals(aty.getString(titles[type - 1]), ((TextView) aty.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(buy[type - 1], aty.findViewById(R.id.btn_buy_now).getVisibility());
            assertEquals("http://127.0.0.1:1/page/s3.html",
                    shadowOf((WebView) aty.findViewById(R.id.web_detail)).getLastLoadedUrl());
            View image = aty.findViewById(R.id.iv_common);
            // Height must equal width × 394 / 750 in integer arithmetic. For example, width 1080
            // gives 425520 / 750 = 567.
            assertEquals(image.getLayoutParams().width * 394 / 750, image.getLayoutParams().height);
        }
        // a school course shows its summary, only when it has one
        assertEquals("200 小时认证", ((TextView) open(2, "200 小时认证").findViewById(R.id.tv_summery)).getText().toString());
        // An empty summary hides the summary view altogether.
        assertEquals(View.GONE, open(2, "").findViewById(R.id.tv_summery).getVisibility());
    }
}
