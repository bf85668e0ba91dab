/*
 * Binds the course-booking detail activity's views from an inflated layout and clears them again.
 * The constructor looks up each view by id and writes it into the matching field of the target.
 * unbind nulls those same fields and then drops the target, so it must follow the constructor and
 * can succeed only once per binding.
 */
package com.velritix.yplus.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;

public class DetailCourseBookAty_ViewBinding<T extends DetailCourseBookAty> implements Unbinder {
    /**
     * Held until unbind runs and null afterwards, which is how a second unbind is detected.
     */
    protected T target;

    @UiThread
    public DetailCourseBookAty_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup throws IllegalStateException naming the quoted field if the id is absent from
        // source, so a layout lacking any of these ids fails here rather than on first use. lyAll
        // and lyTeacher are kept as plain View, and the rest are cast to the named class.
        target.lyAll = Utils.findRequiredView(source, R.id.ly_all, "field 'lyAll'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
        target.tvCourseCoach = Utils.findRequiredViewAsType(source, R.id.tv_course_coach, "field 'tvCourseCoach'", TextView.class);
        target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
        target.tvCourseDate = Utils.findRequiredViewAsType(source, R.id.tv_course_date, "field 'tvCourseDate'", TextView.class);
        target.btnBook = Utils.findRequiredViewAsType(source, R.id.btn_book, "field 'btnBook'", Button.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.lyTeacher = Utils.findRequiredView(source, R.id.ly_teacher, "field 'lyTeacher'");
        target.ivTeacher = Utils.findRequiredViewAsType(source, R.id.iv_teacher, "field 'ivTeacher'", ImageView.class);
        target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
        target.tvSummery = Utils.findRequiredViewAsType(source, R.id.tv_summery, "field 'tvSummery'", TextView.class);
        target.webDetail = Utils.findRequiredViewAsType(source, R.id.web_detail, "field 'webDetail'", WebView.class);
        target.btnBooking = Utils.findRequiredViewAsType(source, R.id.btn_booking, "field 'btnBooking'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails fast here instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Releasing every field lets the views, the WebView included, be collected even while the
        // activity object is still referenced.
        target.lyAll = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.tvCourseTitle = null;
        target.tvCourseCoach = null;
        target.tvCourseTime = null;
        target.tvCourseDate = null;
        target.btnBook = null;
        target.tvNum = null;
        target.lyTeacher = null;
        target.ivTeacher = null;
        target.tvTeacherName = null;
        target.tvSummery = null;
        target.webDetail = null;
        target.btnBooking = null;

        this.target = null;
    }
}
