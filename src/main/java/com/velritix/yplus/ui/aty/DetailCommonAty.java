/*
 * One detail screen serves several kinds of home content, chosen by an int type from the intent.
 * initViewsAndEventsForDetail sets the title, the summary and the buy button's visibility for that
 * type. It then loads the detail page into the web view and sizes and loads the header image. The
 * buy button posts an event naming a commodity tab and closes the screen.
 */
package com.velritix.yplus.ui.aty;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.velritix.yplus.R;
import com.velritix.yplus.base.BaseDetailAty;
import com.velritix.yplus.bean.ComData;
import com.velritix.yplus.constants.Constants;
import com.rl.commons.utils.StringUtils;

/**
 * 通用详情页（资讯、课程、俱乐部、学校）
 */

public class DetailCommonAty extends BaseDetailAty {
    /**
     * Intent key for the content type; a missing extra reads as 0.
     */
    public static final String ARG_COMDATA_TYPE = "arg_comdata_type";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_summery)
    TextView tvSummery;
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    @BindView(R.id.btn_buy_now)
    Button btnBuyNow;
    @BindView(R.id.web_detail)
    WebView webDetail;
    private int comType;
    private ComData comData;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_detail_common;
    }

    @Override
    protected void initToolBar() {
        initCommonToolBar(toolbar);
    }

    @Override
    protected boolean initPrepareData() {
        // Preparation fails when there is no intent or no data under "key_common_data", since
        // every later step reads comData.
        if (fromIntent != null) {
            comType = fromIntent.getIntExtra(ARG_COMDATA_TYPE, 0);
            comData = fromIntent.getParcelableExtra("key_common_data");
        } else {
            return false;
        }
        if (comData == null) {
            return false;
        }
        return true;
    }

    @Override
    protected WebView getWebView() {
        return webDetail;
    }

    @Override
    protected void initViewsAndEventsForDetail() {
        // A type matching none of the four branches leaves the title unset and the button as the
        // layout declares it.
        if (comType == Constants.ComDataType.TYPE_HOME_NEWS) {
            tvTitle.setText(R.string.detail_info);
            //购买按钮隐藏
            btnBuyNow.setVisibility(View.GONE);
        } else if (comType == Constants.ComDataType.TYPE_HOME_COURSE) {
            tvTitle.setText(R.string.detail_course);
            //设置简介
            if (StringUtils.isEmpty(comData.getSummary())) {
                // Only the course type touches the summary, and it is shown only when non-empty.
                tvSummery.setVisibility(View.GONE);
            } else {
                tvSummery.setVisibility(View.VISIBLE);
                tvSummery.setText(comData.getSummary());
            }
            //购买按钮显示
            btnBuyNow.setVisibility(View.VISIBLE);

        } else if (comType == Constants.ComDataType.TYPE_HOME_CLUB) {
            tvTitle.setText(R.string.y_club);
            //购买按钮隐藏
            btnBuyNow.setVisibility(View.GONE);
        } else if (comType == Constants.ComDataType.TYPE_HOME_ACTIVITY) {
            tvTitle.setText(R.string.detail_school);
            //购买按钮显示
            btnBuyNow.setVisibility(View.VISIBLE);
        }

        // The listener is attached for every type; a button set to GONE cannot be tapped, so only
        // types that show it can trigger a purchase.
        btnBuyNow.setOnClickListener(this);

        //加载详情url
        webDetail.loadUrl(comData.getDetail_url());

        WindowManager wm = (WindowManager) getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        //获取宽度像素值
        float width = dm.widthPixels;
        //根据宽度像素值计算等比高像素值
        float height = width * 394 / 750;
        // Same 750:394 sizing as the image header elsewhere; for example, 720 px wide gives 720 *
        // 394 / 750 = 378.24, cut to 378 px.
        ViewGroup.LayoutParams params = ivCommon.getLayoutParams();
        params.width = (int) width;
        params.height = (int) height;

        Glide.with(this)
                .load(comData.getImg_url())
                .centerCrop()
                .dontAnimate()
                .thumbnail(0.5f)
                .override((int) width, (int) height)
                .placeholder(R.drawable.img_error_2)
                .error(R.drawable.img_error_2)
                .into(ivCommon);
    }

    @Override
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.btn_buy_now:
                // The course type asks for the course tab; every other type asks for the activity
                // tab. Either way, this screen then finishes.
                if (comType == Constants.ComDataType.TYPE_HOME_COURSE) {
                    postEdwinEvent(Constants.EdwinEventType.EVENT_GOTO_TAB_COMMODITY_COURSE);
                } else {
                    postEdwinEvent(Constants.EdwinEventType.EVENT_GOTO_TAB_COMMODITY_ACTIVITY);
                }
                finish();
                break;
        }
    }
}
