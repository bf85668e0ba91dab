/*
 * Binds each ComData to a row holding an image and a title. The title is set directly, and the
 * image is loaded through the Glide request manager handed in by the caller, so loads follow that
 * manager's lifecycle. Subclasses can pass another layout through the protected constructor, as
 * long as it contains the same two view ids.
 */
package com.velritix.yplus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velritix.yplus.R;
import com.velritix.yplus.bean.ComData;

import java.util.List;

/**
 * Full-width image rows with a title below, for activities and school cards.
 */
public class ImageAdapter extends BaseQuickAdapter<ComData, ImageAdapter.ImageViewHolder> {

    private final RequestManager mGlideRequestManager;

    public ImageAdapter(Context context, RequestManager requestManager, List<ComData> datas) {
        this(R.layout.item_rv_image, requestManager, datas);
    }

    /** Rows of another layout holding the same two views. */
    protected ImageAdapter(int layoutResId, RequestManager requestManager, List<ComData> datas) {
        super(layoutResId, datas);
        this.mGlideRequestManager = requestManager;
    }

    @Override
    protected void convert(ImageViewHolder helper, ComData item) {
        // A null item leaves the row showing whatever it was last bound to.
        if (item == null) {
            return;
        }
        helper.tvTitle.setText(item.getTitle());
        // centerCrop fills the view. The divider colour stands in while the image loads and when
        // the load fails.
        mGlideRequestManager.load(item.getImg_url())
                .centerCrop()
                .placeholder(R.color.divider)
                .error(R.color.divider)
                .into(helper.ivImage);
    }

    /**
     * Looks up both views once, when the row is created, so binding doesn't search the row again.
     */
    public static class ImageViewHolder extends BaseViewHolder {
        ImageView ivImage;
        TextView tvTitle;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_image_title);
        }
    }
}
