/*
 * Binds the course-row views of a TabCourseAdapter.MyViewHolder to its fields and later clears
 * them. The constructor looks up each id under the given source view and stores the result in the
 * matching target field. unbind nulls those same fields and then drops the target, so it can
 * succeed only once per binding object.
 */
package com.velritix.yplus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;

public class TabCourseAdapter$MyViewHolder_ViewBinding<T extends TabCourseAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TabCourseAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Optional lookups leave a field null when the row layout lacks that id, instead of failing
    // the bind.
    target.tvCourseCoach = Utils.findOptionalViewAsType(source, R.id.tv_course_coach, "field 'tvCourseCoach'", TextView.class);
    target.tvCourseTime = Utils.findOptionalViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
    target.tvCourseTitle = Utils.findOptionalViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.btnBook = Utils.findOptionalViewAsType(source, R.id.btn_book, "field 'btnBook'", Button.class);
    target.tvNum = Utils.findOptionalViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvStatus = Utils.findOptionalViewAsType(source, R.id.tv_course_status, "field 'tvStatus'", TextView.class);
    target.tvCourseDate = Utils.findOptionalViewAsType(source, R.id.tv_course_date, "field 'tvCourseDate'", TextView.class);
    // Plain findViewById keeps this field as an untyped View, and it is null if the id is absent.
    target.bgEnable = source.findViewById(R.id.bg_enable);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCourseCoach = null;
    target.tvCourseTime = null;
    target.tvCourseTitle = null;
    target.btnBook = null;
    target.tvNum = null;
    target.tvStatus = null;
    target.tvCourseDate = null;
    target.bgEnable = null;

    // Dropping the reference also stops this object from keeping the holder and its views
    // reachable.
    this.target = null;
  }
}
