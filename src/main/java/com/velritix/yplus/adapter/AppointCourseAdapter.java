/*
 * Shows a list of appointment models as rows of item_rv_course. getItemView tags each row it
 * inflates. MyViewHolder binds its five TextView fields with ButterKnife only when that tag is
 * present. convert then writes the item's course details and status text into those fields.
 */
package com.velritix.yplus.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velritix.yplus.R;
import com.velritix.yplus.bean.model.AppointCourseModel;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * Binds appointment rows from item_rv_course. A row whose course is null shows only its status
 * text.
 */
public class AppointCourseAdapter extends BaseQuickAdapter<AppointCourseModel, AppointCourseAdapter.MyViewHolder> {

    public AppointCourseAdapter(List<AppointCourseModel> datas) {
        super(R.layout.item_rv_course, datas);
    }

    /**
     * Called for each bound row. A null item leaves the row's views as they are.
     */
    @Override
    protected void convert(MyViewHolder helper, AppointCourseModel item) {
        if (item != null) {
            // Course fields are emptied when there is no course, as a recycled row may hold
            // another's; the status line below is written either way.
            if(item.getCourse()!=null) {
                // With a course present, title, coach, date and time are each rewritten, so
                // nothing from a recycled row's previous item is left showing.
                helper.tvCourseTitle.setText(item.getCourse().getTitle());

                //教练
                if (item.getCourse().getTeacher() != null) {
                    // Shown as "name - language", and emptied when the course has no teacher.
                    helper.tvCourseCoach.setText(item.getCourse().getTeacher().getName() + " - " + item.getCourse().getLanauge());
                } else {
                    helper.tvCourseCoach.setText("");
                }

                //日期
                if (item.getCourse().getClub() != null) {
                    // With a club, the date line is the start date, a slash, then the club
                    // summary: start date "D" and summary "S" give "D/S". Without a club, only the
                    // start date is shown.
                    helper.tvCourseDate.setText(item.getCourse().getStartDate() + "/" + item.getCourse().getClub().getSummary());
                } else {
                    helper.tvCourseDate.setText(item.getCourse().getStartDate());
                }

                //时间段
                helper.tvCourseTime.setText("Time: " + item.getCourse().getStart() + " - " + item.getCourse().getEnd());
            } else {
                helper.tvCourseTitle.setText("");
                helper.tvCourseCoach.setText("");
                helper.tvCourseDate.setText("");
                helper.tvCourseTime.setText("");
            }

            //预约状态
            helper.tvCourseStatus.setText(item.getStatusDesc());
        }
    }

    /**
     * Tags each row it inflates with the databinding id. MyViewHolder's constructor looks for that
     * tag, so a row view created any other way is never bound and keeps null fields.
     */
    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        View view = super.getItemView(layoutResId, parent);
        //标记该View，ViewHolder据此进行ButterKnife绑定
        view.setTag(R.id.BaseQuickAdapter_databinding_support, 1);
        return view;
    }

    public static class MyViewHolder extends  BaseViewHolder{
        @BindView(R.id.tv_course_coach)
        @Nullable TextView tvCourseCoach;
        @BindView(R.id.tv_course_time)
        @Nullable TextView tvCourseTime;
        @BindView(R.id.tv_course_status)
        @Nullable TextView tvCourseStatus;
        @BindView(R.id.tv_course_date)
        @Nullable TextView tvCourseDate;
        @BindView(R.id.tv_course_title)
        @Nullable TextView tvCourseTitle;


        /**
         * The two Logger.e calls log the row view and its tag at error level each time a holder is
         * created. Without the tag, binding is skipped and all five fields stay null, yet convert
         * calls setText on them directly.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            Logger.e("------------>itemView: "+itemView);
            Logger.e("------------>itemView TAG :  "+itemView.getTag(R.id.BaseQuickAdapter_databinding_support));
            if (itemView.getTag(R.id.BaseQuickAdapter_databinding_support) != null) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
