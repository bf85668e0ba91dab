package com.velritix.yplus.adapter;

import com.velritix.yplus.bean.model.AppointCourseModel;

import java.util.List;

/**
 * This week's booked courses on the home page: the same item_rv_course rows as the appointment
 * list (title, coach, date/club, time and booking status).
 */
public class HomeCourseAdapter extends AppointCourseAdapter {

    public HomeCourseAdapter(List<AppointCourseModel> datas) {
        super(datas);
    }
}
