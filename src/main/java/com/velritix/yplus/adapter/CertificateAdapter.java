/*
 * Shows certificate models as rows of item_rv_certificate, each with a banner image loaded by
 * Glide and four text lines. The constructor measures the screen width once and stores a banner
 * size in static fields. Both convert's Glide request and CertificateHolder's layout sizing read
 * that size. getItemView tags each row so the holder binds its views through ButterKnife.
 */
package com.velritix.yplus.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velritix.yplus.R;
import com.velritix.yplus.bean.model.CertificateModel;

import java.util.List;

public class CertificateAdapter extends BaseQuickAdapter<CertificateModel,CertificateAdapter.CertificateHolder> {
    /**
     * Static, so every adapter instance and every holder share the size from the most recent
     * constructor call.
     */
    private static int imageW;
    private static int imageH;
    private RequestManager mGlideRequestManager;

    public CertificateAdapter(Context context,RequestManager requestManager, List<CertificateModel> datas) {
        super(R.layout.item_rv_certificate, datas);
        this.mGlideRequestManager = requestManager;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Height keeps a 750:394 ratio to the full screen width. For example, a 1080-pixel-wide
        // screen gives 1080*394/750 = 567.36, truncated to 567.
        float picHi = (outMetrics.widthPixels * 394.0f / 750);
        imageW = outMetrics.widthPixels;
        imageH = (int) picHi;
    }

    @Override
    protected void convert(CertificateHolder helper, CertificateModel item) {
        if (item != null) {
            // Glide resizes the image to the banner size and center-crops it. It shows a
            // half-resolution thumbnail first, and shows img_error_2 both while loading and on
            // failure. dontAnimate skips the fade-in, so a recycled row swaps images at once.
            mGlideRequestManager.load(item.getImage_url()).centerCrop().dontAnimate().thumbnail(0.5f).override(imageW, imageH)
                    .placeholder(R.drawable.img_error_2)
                    .error(R.drawable.img_error_2).into(helper.ivTitle);
            helper.tvCertificateName.setText(item.getTitle());
            helper.tvIssueDate.setText(item.getCreateDate());
            helper.tvHourSchool.setText(item.getCourse_time());
            helper.tvAccumulate.setText(item.getAcc_time());
        }
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        View view = super.getItemView(layoutResId, parent);
        //标记该View，ViewHolder据此进行ButterKnife绑定
        view.setTag(R.id.BaseQuickAdapter_databinding_support, 1);
        return view;
    }

    public static class CertificateHolder extends BaseViewHolder {
        @Nullable
        @BindView(R.id.iv_title)
        ImageView ivTitle;
        @Nullable
        @BindView(R.id.tv_certificate_name)
        TextView tvCertificateName;
        @Nullable
        @BindView(R.id.tv_issue_date)
        TextView tvIssueDate;
        @Nullable
        @BindView(R.id.tv_hour_school)
        TextView tvHourSchool;
        @Nullable
        @BindView(R.id.tv_accumulate)
        TextView tvAccumulate;


        /**
         * Sizes the image slot once per holder, so every row has the same banner box before any
         * image loads. It runs only inside the tag check, after binding, because ivTitle is null
         * before that.
         */
        public CertificateHolder(View itemView) {
            super(itemView);
            if (itemView.getTag(R.id.BaseQuickAdapter_databinding_support) != null) {
                ButterKnife.bind(this, itemView);
                ViewGroup.LayoutParams layoutParams = ivTitle.getLayoutParams();
                layoutParams.width = imageW;
                layoutParams.height = imageH;
            }
        }
    }
}
