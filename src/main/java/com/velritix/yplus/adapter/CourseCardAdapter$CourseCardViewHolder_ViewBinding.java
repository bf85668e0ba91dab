/*
 * Attaches the views of a course card row to a CourseCardViewHolder and detaches them again. The
 * constructor looks up each view id in the row view passed in and writes it into the holder's
 * fields. unbind sets those same fields to null and then drops the holder, so the binding can be
 * used only once.
 */
package com.velritix.yplus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;

@SuppressWarnings("UnusedParameters")
public class CourseCardAdapter$CourseCardViewHolder_ViewBinding<T extends CourseCardAdapter.CourseCardViewHolder>
    implements Unbinder {
  protected T target;

  @UiThread
  public CourseCardAdapter$CourseCardViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Optional lookups leave the field null when the id is absent from the row layout, which
    // matches the @Nullable fields on the holder.
    target.tv_card_status = Utils.findOptionalViewAsType(source, R.id.tv_card_status, "field 'tv_card_status'", TextView.class);
    target.layoutItem = Utils.findOptionalViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
    target.tvCourseName = Utils.findOptionalViewAsType(source, R.id.tv_course_card_name, "field 'tvCourseName'", TextView.class);
    // Plain findViewById does no type check here, since the field is declared as a bare View.
    target.bgGap = source.findViewById(R.id.bg_gap);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so any second call fails here instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_card_status = null;
    target.layoutItem = null;
    target.tvCourseName = null;
    target.bgGap = null;

    this.target = null;
  }
}
