/*
 * Renders order rows showing the goods image and title, order number, status, quantity, amount to
 * pay, and cancel and pay buttons. Whether the buttons are visible depends on the order status.
 * Button taps go to an OnMenuClickListener registered through setOnMenuClickListener, which
 * receives the order and its index in the data list. As in the other adapters here, getItemView
 * tags each row view so that OrderViewHolder binds its fields with ButterKnife.
 */
package com.velritix.yplus.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velritix.yplus.R;
import com.velritix.yplus.bean.model.OrderModel;
import com.rl.commons.utils.ClickUtil;
import com.velritix.yplus.constants.Constants;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderModel, OrderAdapter.OrderViewHolder> {
    /**
     * Supplied by the caller and used for every goods image load, so those requests follow the
     * lifecycle that the manager was created for.
     */
    private RequestManager mGlideRequestManager;


    /**
     * May be null; taps are ignored until a listener is set.
     */
    private OnMenuClickListener mListener;

    public void setOnMenuClickListener(OnMenuClickListener mListener) {
        this.mListener = mListener;
    }

    public OrderAdapter(List<OrderModel> data, RequestManager requestManager) {
        super(R.layout.item_rv_order, data);
        mGlideRequestManager = requestManager;
    }

    @Override
    protected void convert(final OrderViewHolder helper, final OrderModel item) {
        if (item != null) {
            // Converts the adapter position into a data index by removing the header rows. For
            // example, with one header, layout position 3 becomes index 2. The value is captured
            // when the row is bound.
            final int realPosition = helper.getLayoutPosition() - getHeaderLayoutCount();
            // The image and title are set when the order has goods, and cleared otherwise.
            if (item.getGoods() != null) {
                // Loads a half-size thumbnail first and shows the same drawable both while loading
                // and on failure.
                mGlideRequestManager.load(item.getGoods().getPicUrl())
                        .centerCrop().dontAnimate()
                        .thumbnail(0.5f)
                        .placeholder(R.drawable.img_error_2)
                        .error(R.drawable.img_error_2)
                        .into(helper.ivIcon);
                helper.tvName.setText(item.getGoods().getTitle());
            } else {
                // Clearing is needed because a recycled ImageView would otherwise keep showing the
                // previous order's picture.
                Glide.clear(helper.ivIcon);
                helper.tvName.setText("");
            }

            helper.tvOrderNum.setText(mContext.getString(R.string.str_order_num, item.getNumber()));
            helper.tvOrderStatus.setText(item.getStatusDesc());
            helper.tvCount.setText("×" + item.getGoods_number());
            // For example, goods_number 2 and price 19.9 give the formatted count text followed by
            // two spaces and "¥19.9".
            helper.tvPayMoney.setText(mContext.getString(R.string.str_count, item.getGoods_number()) + "  ¥" + item.getGoods_price_pay());
            // Both buttons and the pay label are reset on every bind because a recycled holder may
            // still carry a previous order's hidden state.
            helper.btnOrderOk.setVisibility(View.VISIBLE);
            helper.btnOrderCancel.setVisibility(View.VISIBLE);
            helper.btnOrderOk.setText(R.string.str_order_pay);
            // Pending-shipment and shipped orders hide both buttons, while the OK text is set to
            // the buy-again string. Cancelled and refunded orders hide both as well. Every other
            // status keeps both buttons visible with the pay label.
            if (item.getStatus() == Constants.OrderStatus.PENDING_SHIPEMNT || item.getStatus() == Constants.OrderStatus.SHIPPED) {
                helper.btnOrderCancel.setVisibility(View.GONE);
                helper.btnOrderOk.setVisibility(View.GONE);
                helper.btnOrderOk.setText(mContext.getString(R.string.str_buy_again));
            } else if (item.getStatus() == Constants.OrderStatus.CANCEL || item.getStatus() == Constants.OrderStatus.REFUNDED) {
                helper.btnOrderCancel.setVisibility(View.GONE);
                helper.btnOrderOk.setVisibility(View.GONE);
            }

            // A fresh listener is set on each bind so the click reports this row's item and index.
            // It replaces the one captured for any earlier order.
            helper.btnOrderCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback fires only when a listener is set and ClickUtil.isFastClick
                    // returns false.
                    if (mListener != null && !ClickUtil.isFastClick(mContext, v))
                        mListener.onCancelClick(item, realPosition);
                }
            });
            helper.btnOrderOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && !ClickUtil.isFastClick(mContext, v))
                        mListener.onPayClick(item, realPosition);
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


    /**
     * Receives the order and its index in the data list, with header rows excluded.
     */
    public interface OnMenuClickListener {
        void onCancelClick(OrderModel orderModel, int position);

        void onPayClick(OrderModel orderModel, int position);
    }

    public static class OrderViewHolder extends BaseViewHolder {

        @Nullable
        @BindView(R.id.tv_order_num)
        TextView tvOrderNum;
        @Nullable
        @BindView(R.id.tv_order_status)
        TextView tvOrderStatus;
        @Nullable
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @Nullable
        @BindView(R.id.tv_name)
        TextView tvName;
        @Nullable
        @BindView(R.id.tv_count)
        TextView tvCount;
        @Nullable
        @BindView(R.id.tv_pay_money)
        TextView tvPayMoney;
        @Nullable
        @BindView(R.id.btn_order_cancel)
        Button btnOrderCancel;
        @Nullable
        @BindView(R.id.btn_order_ok)
        Button btnOrderOk;

        public OrderViewHolder(View itemView) {
            super(itemView);
            // Binding happens only for row views tagged by getItemView; otherwise every field
            // stays null.
            if (itemView.getTag(R.id.BaseQuickAdapter_databinding_support) != null) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
