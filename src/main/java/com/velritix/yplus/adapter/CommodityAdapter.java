/*
 * Shows commodity models as rows of item_rv_commodity, each an image with one of two buy buttons.
 * The constructor computes a screen-wide banner size into static fields, which convert's Glide
 * request and CommodityViewHolder's layout sizing both read. convert shows either the club-buy or
 * the regular button, as set by setShowClubBuyButton. Both buttons send taps to the same
 * OnMenuClickListener callback, with the item and its position among the data rows.
 */
package com.velritix.yplus.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velritix.yplus.R;
import com.velritix.yplus.bean.model.CommodityModel;
import com.rl.commons.utils.ClickUtil;

import java.util.List;

public class CommodityAdapter extends BaseQuickAdapter<CommodityModel, CommodityAdapter.CommodityViewHolder> {
    private RequestManager mGlideRequestManager;
    /**
     * Static, so all instances and holders share the size from the most recent constructor call.
     */
    private static int imageW;
    private static int imageH;
    private OnMenuClickListener mListener;
    /**
     * Read on each bind, so rows already on screen switch buttons only when rebound.
     */
    boolean isShowClubBuyButton = false;

    public void setShowClubBuyButton(boolean showClubBuyButton) {
        isShowClubBuyButton = showClubBuyButton;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mListener = listener;
    }

    public interface OnMenuClickListener {
        /**
         * Gets the tapped row's model and its index in the data list, with header rows left out of
         * the count.
         */
        void onBuyClick(CommodityModel baby, int position);
    }

    public CommodityAdapter(Context context, RequestManager requestManager, List<CommodityModel> datas) {
        super(R.layout.item_rv_commodity, datas);
        this.mGlideRequestManager = requestManager;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Height keeps a 750:394 ratio to the screen width. For example, a 720-pixel screen gives
        // 720*394/750 = 378.24, truncated to 378.
        float picHi = (outMetrics.widthPixels * 394.0f / 750);
        imageW = outMetrics.widthPixels;
        imageH = (int) picHi;
    }

    @Override
    protected void convert(CommodityViewHolder helper, final CommodityModel item) {
        if (item != null) {
            // Same Glide setup for every row: resized to the banner size, center-cropped, a
            // half-size thumbnail first, and img_error_2 while loading and on error.
            mGlideRequestManager.load(item.getImg_url()).centerCrop().dontAnimate().thumbnail(0.5f).override(imageW, imageH)
                    .placeholder(R.drawable.img_error_2)
                    .error(R.drawable.img_error_2).into(helper.ivCommodity);

            if (isShowClubBuyButton) {
                helper.clubBuy.setVisibility(View.VISIBLE);
                helper.btnBuy.setVisibility(View.GONE);
            } else {
                helper.clubBuy.setVisibility(View.GONE);
                helper.btnBuy.setVisibility(View.VISIBLE);
            }

            // Layout position counts header rows, so subtracting getHeaderLayoutCount gives the
            // data index: one header and layout position 3 give 2. The value is fixed when the row
            // is bound, not when the button is tapped.
            final int realPosition = helper.getLayoutPosition() - getHeaderLayoutCount();
            // Both buttons get a listener even though only one is visible. A tap is dropped when
            // no listener is set or ClickUtil.isFastClick returns true.
            helper.btnBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && !ClickUtil.isFastClick(mContext, v))
                        mListener.onBuyClick(item, realPosition);
                }
            });
            helper.clubBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && !ClickUtil.isFastClick(mContext, v))
                        mListener.onBuyClick(item, realPosition);
                }
            });
        }
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        View view = super.getItemView(layoutResId, parent);
        view.setTag(R.id.BaseQuickAdapter_databinding_support, 1);
        return view;
    }

    public static class CommodityViewHolder extends BaseViewHolder {
        @Nullable
        @BindView(R.id.iv_commodity)
        ImageView ivCommodity;
        @Nullable
        @BindView(R.id.btn_buy)
        Button btnBuy;
        @Nullable
        @BindView(R.id.ly_rv)
        RelativeLayout lyRv;
        @BindView(R.id.btn_club_buy)
        Button clubBuy;

        public CommodityViewHolder(View itemView) {
            super(itemView);
            if (itemView.getTag(R.id.BaseQuickAdapter_databinding_support) != null) {
                ButterKnife.bind(this, itemView);
                // After binding, the lyRv container is sized to the shared banner size. lyRv is
                // null before binding, which is why this sits inside the tag check.
                ViewGroup.LayoutParams layoutParams = lyRv.getLayoutParams();
                layoutParams.width = imageW;
                layoutParams.height = imageH;
            }
        }
    }
}
