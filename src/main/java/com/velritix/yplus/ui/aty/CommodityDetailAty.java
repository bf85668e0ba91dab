/*
 * Shows one purchasable item and lets the user buy it or read its terms. initPrepareData reads the
 * goods type and the parcelled item from the launching intent. initViewsAndEventsForDetail wires
 * the web view and the click listeners, then fillUI fills the screen from that item. onClickView
 * passes the same item on to the agreement screen or the order screen. Every later step reads
 * commodityModel, so a missing item stops preparation before any view is filled.
 */
package com.velritix.yplus.ui.aty;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.velritix.yplus.R;
import com.velritix.yplus.base.BaseDetailAty;
import com.velritix.yplus.bean.model.CommodityModel;
import com.velritix.yplus.constants.Constants;

/**
 * 商品购买详情页
 */

public class CommodityDetailAty extends BaseDetailAty {

    /**
     * Intent key for the goods type. The buy branch reuses this key when it forwards the type to
     * the order screen.
     */
    public static final String ARG_GOODS_TYPE = "arg_goods_type";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_commodity)
    ImageView ivCommodity;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.iv_question)
    ImageView ivQuestion;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.layout_tips)
    LinearLayout layoutTips;
    @BindView(R.id.web_detail)
    WebView webDetail;
    /**
     * Reads as 0 when the intent lacks the extra. The tips row is shown only when this equals
     * Constants.GoodsType.TYPE_PRODUCT.
     */
    private int goodsType;

    private CommodityModel commodityModel;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_commodity_detail;
    }

    @Override
    protected void initToolBar() {
        tvTitle.setText(R.string.nav_goods_detail);
        initCommonToolBar(toolbar);
    }

    /**
     * Returns false, without asking the base class, when there is no intent or no item under
     * "key_goods_info"; otherwise the base class decides.
     */
    @Override
    protected boolean initPrepareData() {
        if (fromIntent != null) {
            goodsType = fromIntent.getIntExtra(ARG_GOODS_TYPE, 0);
            commodityModel = fromIntent.getParcelableExtra("key_goods_info");
        } else {
            return false;
        }
        if (commodityModel == null) {
            return false;
        }
        return super.initPrepareData();
    }

    @Override
    protected WebView getWebView() {
        return webDetail;
    }

    @Override
    protected void initViewsAndEventsForDetail() {
        // The web view is handed to the base class before fillUI loads the detail URL into it.
        initWebView(webDetail);

        btnBuy.setOnClickListener(this);
        ivQuestion.setOnClickListener(this);

        fillUI();
    }

    private void fillUI() {
        if (commodityModel != null) {
            WindowManager wm = (WindowManager) getSystemService(
                    Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);

            //获取宽度像素值
            float width = dm.widthPixels;
            //根据宽度像素值计算等比高像素值
            float height = width * 394 / 750;
            // The image view takes the full screen width and a height in a 750:394 ratio to it;
            // for example, 1080 px wide gives 1080 * 394 / 750 = 567.36, cut to 567 px.
            ViewGroup.LayoutParams params = ivCommodity.getLayoutParams();
            params.width = (int) width;
            params.height = (int) height;

            // Glide decodes at the same computed size through override, and the same drawable
            // stands in while loading and on failure.
            Glide.with(this)
                    .load(commodityModel.getImg_url())
                    .centerCrop()
                    .dontAnimate()
                    .thumbnail(0.5f)
                    .override((int) width, (int) height)
                    .placeholder(R.drawable.img_error_2)
                    .error(R.drawable.img_error_2)
                    .into(ivCommodity);

            tvName.setText(commodityModel.getName());
            // The price goes through a string resource format rather than being shown raw.
            tvPrice.setText(getString(R.string.str_goods_price,commodityModel.getPrice()));

            // Every goods type other than TYPE_PRODUCT hides the tips row entirely.
            if (goodsType == Constants.GoodsType.TYPE_PRODUCT){
                layoutTips.setVisibility(View.VISIBLE);
            }else {
                layoutTips.setVisibility(View.GONE);
            }

            webDetail.loadUrl(commodityModel.getDetail_url());
        }
    }

    @Override
    protected void onClickView(View v) {
        // One bundle is made per click, and only the branch that navigates fills it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // If the item has no agreement, tapping the question icon does nothing.
            case R.id.iv_question:
                //跳转到条款详情界面
                if (commodityModel.getAgreement() != null) {
                    bundle.putString("arg_agreement_title", commodityModel.getAgreement().getAgreement_title());
                    bundle.putString("arg_agreement_url", commodityModel.getAgreement().getAgreement_url());
                    gotoActivity(AgreementAty.class, bundle);
                }
                break;

            case R.id.btn_buy:
                //购买
                bundle.putInt(ARG_GOODS_TYPE, goodsType);
                // The type and item are forwarded under the same keys this screen read, so the
                // order screen can read them the same way.
                bundle.putParcelable("key_goods_info", commodityModel);
                gotoActivity(GoodsOrderDetailAty.class, bundle);
                break;
        }
    }
}
