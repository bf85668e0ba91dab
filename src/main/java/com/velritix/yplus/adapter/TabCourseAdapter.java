/*
 * Renders course rows for a RecyclerView, using one of two row layouts chosen by each
 * CourseModel's item type. The constructor registers a layout for each type, and getItemView tags
 * every inflated row. MyViewHolder's constructor binds fields with ButterKnife only when it finds
 * that tag, and convert then fills those fields. Bookable rows get a cover view when booking is
 * off or too late, and pass Book taps to the listener set through setOnBookClickListener.
 * Unbookable rows show a date and a status text. setEnable and setSearch only change rows bound
 * after the call.
 */
package com.velritix.yplus.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velritix.yplus.R;
import com.velritix.yplus.bean.model.CourseModel;
import com.rl.commons.utils.ClickUtil;
import com.rl.commons.utils.DateUtil;
import com.rl.commons.utils.StringUtils;

import java.util.List;

public class TabCourseAdapter extends BaseMultiItemQuickAdapter<CourseModel, TabCourseAdapter.MyViewHolder> {
    /**
     * When false, every bookable row shows the bgEnable cover.
     */
    private boolean isEnable = true;
    /**
     * When true, bookable rows show the date line, with the club summary appended when the course
     * has a club.
     */
    private boolean isSearch = false;

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setSearch(boolean isSearch) {
        this.isSearch = isSearch;
    }

    public TabCourseAdapter(List<CourseModel> data) {
        super(data);
        // These keys must match the values from CourseModel.getItemType(), because convert()
        // switches on the same two types.
        addItemType(CourseModel.ITEM_VIEW_BOOK_ENABLE, R.layout.item_rv_course_book_enable);
        addItemType(CourseModel.ITEM_VIEW_BOOK_DISABLE, R.layout.item_rv_course_book_disable);
    }

    @Override
    protected void convert(MyViewHolder helper, final CourseModel item) {
        // A null item sets nothing, so a recycled holder keeps whatever the previous row showed.
        if (item != null) {

            helper.tvCourseTitle.setText(item.getTitle());
            // The empty text in the else branch keeps a recycled row from showing another course's
            // coach.
            if(item.getTeacher() != null)
                helper.tvCourseCoach.setText(item.getTeacher().getName() + " - " + item.getLanauge());
            else
                helper.tvCourseCoach.setText("");
            // For example, start "09:00" and end "10:00" give "Time: 09:00 - 10:00".
            helper.tvCourseTime.setText("Time: "+ item.getStart() + " - " + item.getEnd());

            switch (item.getItemType()) {
                case CourseModel.ITEM_VIEW_BOOK_ENABLE:
                    // Visibility is set in both branches so a recycled holder never keeps the old
                    // cover state; the check below can only add the cover afterwards.
                    if(isEnable) {
                        helper.bgEnable.setVisibility(View.GONE);
                    } else {
                        helper.bgEnable.setVisibility(View.VISIBLE);
                    }
                    helper.tvNum.setText(item.getNumTips(mContext));
                    if(isSearch) {
                        helper.tvCourseDate.setVisibility(View.VISIBLE);
                        if (item.getClub()!=null)
                            helper.tvCourseDate.setText(item.getStartDate()+"/"+item.getClub().getSummary());
                        else
                            helper.tvCourseDate.setText(item.getStartDate());
                    } else {
                        helper.tvCourseDate.setVisibility(View.GONE);
                    }
                    // Courses starting within 5 minutes or with these sign flags can't be booked
                    if (!StringUtils.isEmpty(item.getStart_time()) && (DateUtil.getDateMills(item.getStart_time()) < System.currentTimeMillis() + 5*60*1000 ||
                            item.getSign_flag().equals("1") || item.getSign_flag().equals("2") ||
                            item.getSign_flag().equals("3") || item.getSign_flag().equals("5"))) {

                        // The window is 5*60*1000 = 300000 ms, so a course starting 3 minutes from
                        // now gets the cover even when isEnable is true.
                        helper.bgEnable.setVisibility(View.VISIBLE);
                    }
                    // The listener is replaced on each bind so it captures this row's item;
                    // isFastClick drops rapid repeat taps before the callback runs.
                    helper.btnBook.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(!ClickUtil.isFastClick(mContext, view)) {
                                if(mOnBookClickListener != null) {
                                    mOnBookClickListener.OnBookClick(item);
                                }
                            }
                        }
                    });

                    break;

                case CourseModel.ITEM_VIEW_BOOK_DISABLE:
                    if(item.getClub()!=null)
                        helper.tvCourseDate.setText(item.getStartDate()+"/"+item.getClub().getSummary());
                    else
                        helper.tvCourseDate.setText(item.getStartDate());
                    // Clearing first leaves status values other than 1 and 2 blank rather than
                    // showing a recycled row's text.
                    helper.tvStatus.setText("");
                    switch (item.getStatus()) {
                        case 1:
                            helper.tvStatus.setText(R.string.book_disable);
                            break;

                        case 2:
                            helper.tvStatus.setText(R.string.expired);
                            break;

                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        View view = super.getItemView(layoutResId, parent);
        // MyViewHolder only runs ButterKnife.bind when this tag is non-null; without it every
        // field stays null and convert would dereference null views.
        view.setTag(R.id.BaseQuickAdapter_databinding_support,1);
        return view;
    }

    public static class MyViewHolder extends BaseViewHolder {
        @Nullable
        @BindView(R.id.tv_course_coach)
        TextView tvCourseCoach;
        @Nullable
        @BindView(R.id.tv_course_time)
        TextView tvCourseTime;
        @Nullable
        @BindView(R.id.tv_course_title)
        TextView tvCourseTitle;
        @Nullable
        @BindView(R.id.btn_book)
        Button btnBook;
        @Nullable
        @BindView(R.id.tv_num)
        TextView tvNum;
        @Nullable
        @BindView(R.id.tv_course_status)
        TextView tvStatus;
        @Nullable
        @BindView(R.id.tv_course_date)
        TextView tvCourseDate;
        @Nullable
        @BindView(R.id.bg_enable)
        View bgEnable;
        public MyViewHolder(View itemView) {
            super(itemView);
            // The tag set in getItemView decides whether the @BindView fields get filled.
            if (itemView.getTag(R.id.BaseQuickAdapter_databinding_support)!=null)
                ButterKnife.bind(this, itemView);
        }
    }
    /**
     * While null, Book taps are ignored.
     */
    private OnBookClickListener mOnBookClickListener;

    public void setOnBookClickListener(OnBookClickListener mOnBookClickListener) {
        this.mOnBookClickListener = mOnBookClickListener;
    }

    /**
     * 定义点击接口
     */
    public interface OnBookClickListener {
        void OnBookClick(CourseModel model);
    }
}
