/*
 * Lists payment options, each shown with an icon and a name, and marks one as chosen. chooseItem
 * records the choice and redraws all rows. convert then sets the selected state of the choose icon
 * only on the row whose item equals the choice. getItemView tags row views so the holder
 * constructor binds its fields.
 */
package com.velritix.yplus.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velritix.yplus.R;
import com.velritix.yplus.bean.ChooseItem;

import java.util.List;

public class PayAdapter extends BaseQuickAdapter<ChooseItem, PayAdapter.MyViewHolder> {
    /**
     * null means nothing is chosen; rows are compared to it with equals, not by position.
     */
    private ChooseItem choosedItem;

    public PayAdapter(List<ChooseItem> data) {
        super(R.layout.item_rv_pay, data);
    }

    public void chooseItem(ChooseItem data) {
        this.choosedItem = data;
        // All rows are redrawn so that the previously chosen row clears its selected state.
        notifyDataSetChanged();
    }

    public void chooseItem(int position) {
        this.choosedItem = getItem(position);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(MyViewHolder helper, ChooseItem data) {
        if (data != null) {
            // The icon is a drawable resource id carried by the item itself.
            helper.iconTitle.setImageResource(data.getIconResid());
            helper.tvPayName.setText(data.getName());
            // Selected is set in both branches because recycled holders may still be marked from
            // an earlier row.
            if (choosedItem != null && data.equals(choosedItem)) {
                helper.iconChoose.setSelected(true);
            } else {
                helper.iconChoose.setSelected(false);
            }
        }

    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        View view = super.getItemView(layoutResId, parent);
        // The tag's presence is the signal MyViewHolder checks before it binds views.
        view.setTag(R.id.BaseQuickAdapter_databinding_support, 1);
        return view;
    }


    public static class MyViewHolder extends BaseViewHolder {
        @BindView(R.id.icon_title)
        ImageView iconTitle;
        @BindView(R.id.tv_payName)
        TextView tvPayName;
        @BindView(R.id.icon_choose)
        ImageView iconChoose;
        @BindView(R.id.bg_item)
        LinearLayout bgItem;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Views are bound only when the row came from getItemView; untagged views leave the
            // fields null.
            if (itemView.getTag(R.id.BaseQuickAdapter_databinding_support) != null) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
