/*
 * Connects HomepageFrag's annotated view fields to the inflated layout and clears them again. The
 * constructor looks up each id under the source view and writes the result into the matching field
 * of the target; unbind later sets those same fields to null and forgets the target.
 * HomepageFrag's network callbacks test swipe for null because of that clearing.
 */
package com.velritix.yplus.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;

/**
 * Generic over subclasses of HomepageFrag, so the same binding fills the inherited fields.
 */
public class HomepageFrag_ViewBinding<T extends HomepageFrag> implements Unbinder {
  /**
   * Held until unbind, which clears it so a second unbind can be detected.
   */
  protected T target;

  /**
   * Must run on the UI thread, after the layout holding every id below has been inflated into
   * source.
   */
  @UiThread
  public HomepageFrag_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails when the id is missing or the view has another type; the
    // quoted field name goes into that error message.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.lyUser = Utils.findRequiredViewAsType(source, R.id.ly_user, "field 'lyUser'", LinearLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvTotalHour = Utils.findRequiredViewAsType(source, R.id.tv_total_hour, "field 'tvTotalHour'", TextView.class);
    target.tvTotalUnit = Utils.findRequiredViewAsType(source, R.id.tv_total_unit, "field 'tvTotalUnit'", TextView.class);
    target.lyTotal = Utils.findRequiredViewAsType(source, R.id.ly_total, "field 'lyTotal'", RelativeLayout.class);
    target.tvWeekCur = Utils.findRequiredViewAsType(source, R.id.tv_week_cur, "field 'tvWeekCur'", TextView.class);
    target.tvWeekCurHour = Utils.findRequiredViewAsType(source, R.id.tv_week_cur_hour, "field 'tvWeekCurHour'", TextView.class);
    target.tvWeekCurUnit = Utils.findRequiredViewAsType(source, R.id.tv_week_cur_unit, "field 'tvWeekCurUnit'", TextView.class);
    target.lyWeekCur = Utils.findRequiredViewAsType(source, R.id.ly_week_cur, "field 'lyWeekCur'", RelativeLayout.class);
    target.tvWeekNext = Utils.findRequiredViewAsType(source, R.id.tv_week_next, "field 'tvWeekNext'", TextView.class);
    target.tvWeekNextHour = Utils.findRequiredViewAsType(source, R.id.tv_week_next_hour, "field 'tvWeekNextHour'", TextView.class);
    target.tvWeekNextUnit = Utils.findRequiredViewAsType(source, R.id.tv_week_next_unit, "field 'tvWeekNextUnit'", TextView.class);
    target.lyWeekNext = Utils.findRequiredViewAsType(source, R.id.ly_week_next, "field 'lyWeekNext'", RelativeLayout.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourse'", RecyclerView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.lyMoreCourse = Utils.findRequiredViewAsType(source, R.id.ly_course_more, "field 'lyMoreCourse'", FrameLayout.class);
    target.rvInfo = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'rvInfo'", RecyclerView.class);
    target.lyMoreSchool = Utils.findRequiredViewAsType(source, R.id.ly_school_more, "field 'lyMoreSchool'", FrameLayout.class);
    target.rvSchool = Utils.findRequiredViewAsType(source, R.id.rv_school, "field 'rvSchool'", RecyclerView.class);
    target.rvClub = Utils.findRequiredViewAsType(source, R.id.rv_club, "field 'rvClub'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    // rootView and lySearch are typed as plain View, so no cast is needed and findRequiredView is
    // enough.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.lySearch = Utils.findRequiredView(source, R.id.ly_search, "field 'lySearch'");
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the same fields, in the same order, that the constructor assigned.
    target.ivAvatar = null;
    target.tvName = null;
    target.tvName2 = null;
    target.lyUser = null;
    target.tvTotal = null;
    target.tvTotalHour = null;
    target.tvTotalUnit = null;
    target.lyTotal = null;
    target.tvWeekCur = null;
    target.tvWeekCurHour = null;
    target.tvWeekCurUnit = null;
    target.lyWeekCur = null;
    target.tvWeekNext = null;
    target.tvWeekNextHour = null;
    target.tvWeekNextUnit = null;
    target.lyWeekNext = null;
    target.tvAdd = null;
    target.rvCourse = null;
    target.ivMore = null;
    target.lyMoreCourse = null;
    target.rvInfo = null;
    target.lyMoreSchool = null;
    target.rvSchool = null;
    target.rvClub = null;
    target.swipe = null;
    target.rootView = null;
    target.lySearch = null;

    // Drops the fragment reference, so the binding no longer holds it and a further unbind throws.
    this.target = null;
  }
}
