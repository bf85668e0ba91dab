package com.velritix.yplus.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velritix.yplus.R;
import com.velritix.yplus.bean.model.AppointCourseModel;

import java.util.List;

/**
 * This week's booked courses on the home page, one item_rv_course row each: title, coach,
 * date/club, time and booking status.
 */
public class HomeCourseAdapter extends BaseQuickAdapter<AppointCourseModel, HomeCourseAdapter.CourseViewHolder> {

    public HomeCourseAdapter(List<AppointCourseModel> datas) {
        super(R.layout.item_rv_course, datas);
    }

    @Override
    protected void convert(CourseViewHolder helper, AppointCourseModel item) {
        if (item == null) {
            return;
        }
        if (item.getCourse() != null) {
            helper.tvCourseTitle.setText(item.getCourse().getTitle());
            //教练
            if (item.getCourse().getTeacher() != null) {
                helper.tvCourseCoach.setText(item.getCourse().getTeacher().getName() + " - " + item.getCourse().getLanauge());
            } else {
                helper.tvCourseCoach.setText("");
            }
            //日期
            if (item.getCourse().getClub() != null) {
                helper.tvCourseDate.setText(item.getCourse().getStartDate() + "/" + item.getCourse().getClub().getSummary());
            } else {
                helper.tvCourseDate.setText(item.getCourse().getStartDate());
            }
            //时间段
            helper.tvCourseTime.setText("Time: " + item.getCourse().getStart() + " - " + item.getCourse().getEnd());
        }
        //预约状态
        helper.tvCourseStatus.setText(item.getStatusDesc());
    }

    public static class CourseViewHolder extends BaseViewHolder {
        TextView tvCourseTitle;
        TextView tvCourseCoach;
        TextView tvCourseDate;
        TextView tvCourseTime;
        TextView tvCourseStatus;

        public CourseViewHolder(View itemView) {
            super(itemView);
            tvCourseTitle = (TextView) itemView.findViewById(R.id.tv_course_title);
            tvCourseCoach = (TextView) itemView.findViewById(R.id.tv_course_coach);
            tvCourseDate = (TextView) itemView.findViewById(R.id.tv_course_date);
            tvCourseTime = (TextView) itemView.findViewById(R.id.tv_course_time);
            tvCourseStatus = (TextView) itemView.findViewById(R.id.tv_course_status);
        }
    }
}
