/*
 * Fills the five course TextView fields of an AppointCourseAdapter.MyViewHolder from its row view,
 * and clears them again on unbind. The constructor runs when the holder binds itself through
 * ButterKnife. Each lookup is optional, so an id missing from the layout leaves its field null
 * instead of throwing.
 */
package com.velritix.yplus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;

public class AppointCourseAdapter$MyViewHolder_ViewBinding<T extends AppointCourseAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AppointCourseAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCourseCoach = Utils.findOptionalViewAsType(source, R.id.tv_course_coach, "field 'tvCourseCoach'", TextView.class);
    target.tvCourseTime = Utils.findOptionalViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
    target.tvCourseStatus = Utils.findOptionalViewAsType(source, R.id.tv_course_status, "field 'tvCourseStatus'", TextView.class);
    target.tvCourseDate = Utils.findOptionalViewAsType(source, R.id.tv_course_date, "field 'tvCourseDate'", TextView.class);
    target.tvCourseTitle = Utils.findOptionalViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCourseCoach = null;
    target.tvCourseTime = null;
    target.tvCourseStatus = null;
    target.tvCourseDate = null;
    target.tvCourseTitle = null;

    this.target = null;
  }
}
