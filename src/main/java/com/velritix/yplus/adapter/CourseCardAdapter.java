/*
 * Shows course cards in a RecyclerView list and highlights one chosen card. chooseItem stores the
 * selection and redraws every row. convert then fills in each row's status and course name, and
 * shows the gap view only on the row whose model equals the selection. getItemView tags each new
 * row view, which is what lets the CourseCardViewHolder constructor bind its fields with
 * ButterKnife. Without that tag the fields stay null and convert would fail on them.
 */
package com.velritix.yplus.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velritix.yplus.R;
import com.velritix.yplus.bean.model.CourseCardModel;

import java.util.List;

public class CourseCardAdapter extends BaseQuickAdapter<CourseCardModel, CourseCardAdapter.CourseCardViewHolder> {
    private RequestManager mGlideRequestManager;
    /**
     * The currently highlighted card, or null when none is chosen; rows are matched against it
     * with equals rather than by position.
     */
    private CourseCardModel chooseItem;

    public CourseCardAdapter(RequestManager glideRequestManager, List<CourseCardModel> data) {
        super(R.layout.item_rv_course_card, data);
        mGlideRequestManager = glideRequestManager;
    }

    public void chooseItem(CourseCardModel data) {
        this.chooseItem = data;
        // Every row is redrawn, not just the new one, so that the previously chosen row also hides
        // its gap.
        notifyDataSetChanged();
    }

    public void chooseItem(int position) {
        this.chooseItem = getItem(position);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(CourseCardViewHolder helper, CourseCardModel item) {
        if (item != null) {
            // TextUtils.isEmpty treats null and "" alike. For example, status "Booked" with clubs
            // "A" shows "Booked(A)", and with no clubs it shows just "Booked".
            if (TextUtils.isEmpty(item.getClubs())) {
                helper.tv_card_status.setText(item.getStatusDesc());
            } else {
                helper.tv_card_status.setText(item.getStatusDesc() + "(" + item.getClubs() + ")");
            }
            // The label comes from a string resource, followed by a full-width colon and the
            // course title.
            helper.tvCourseName.setText(mContext.getString(R.string.course_name) + "：" + item.getCourse_title());

            // Both branches set the visibility because holders are recycled and may still show the
            // previous row's state.
            if (chooseItem != null && item.equals(chooseItem)) {
                helper.bgGap.setVisibility(View.VISIBLE);
            } else {
                helper.bgGap.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        View view = super.getItemView(layoutResId, parent);
        // Only the tag's presence matters; the holder's constructor checks it for non-null before
        // binding.
        view.setTag(R.id.BaseQuickAdapter_databinding_support, 1);
        return view;
    }


    public static class CourseCardViewHolder extends BaseViewHolder {

        @Nullable
        @BindView(R.id.tv_card_status)
        TextView tv_card_status;

        @Nullable
        @BindView(R.id.layout_item)
        LinearLayout layoutItem;
        @Nullable
        @BindView(R.id.tv_course_card_name)
        TextView tvCourseName;
        @Nullable
        @BindView(R.id.bg_gap)
        View bgGap;

        public CourseCardViewHolder(View itemView) {
            super(itemView);
            // Fields are bound only for row views created by this adapter's getItemView; any other
            // view leaves them null.
            if (itemView.getTag(R.id.BaseQuickAdapter_databinding_support) != null) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
