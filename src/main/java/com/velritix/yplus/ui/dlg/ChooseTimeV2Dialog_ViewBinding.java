/*
 * Binds a ChooseTimeV2Dialog's title, year, month and day wheels and both buttons to views found
 * by id, and routes clicks on OK and cancel to the dialog's widgetClick with the clicked view.
 * unbind undoes this once: it nulls the fields, detaches both click listeners and forgets the
 * target, and a second call throws.
 */
package com.velritix.yplus.ui.dlg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velritix.yplus.R;
import com.aigestudio.wheelpicker.WheelPicker;

public class ChooseTimeV2Dialog_ViewBinding<T extends ChooseTimeV2Dialog> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listeners; otherwise the views would still reference the target
   * through them.
   */
  private View viewBtnOk;
  private View viewBtnCancel;

  @UiThread
  public ChooseTimeV2Dialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.wheelYear = Utils.findRequiredViewAsType(source, R.id.time_year, "field 'wheelYear'", WheelPicker.class);
    target.wheelMonth = Utils.findRequiredViewAsType(source, R.id.time_month, "field 'wheelMonth'", WheelPicker.class);
    target.wheelDay = Utils.findRequiredViewAsType(source, R.id.time_day, "field 'wheelDay'", WheelPicker.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    // The OK view is looked up again for the listener; it is the same view already stored in
    // btnOk.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'widgetClick'");
    viewBtnOk = view;
    // The debouncing listener drops repeat clicks until a re-enable it posts to the view has run,
    // so a quick double tap reaches widgetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'widgetClick'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.wheelYear = null;
    target.wheelMonth = null;
    target.wheelDay = null;
    target.btnCancel = null;
    target.btnOk = null;

    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;

    this.target = null;
  }
}
