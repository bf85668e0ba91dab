/*
 * Binds the feedback form: toolbar and title, a UITableView, the feedback text input, a submit
 * button and a words-count text, then clears them on unbind. Only references are stored; no text
 * watcher or click listener is attached here.
 */
package com.velritix.yplus.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;
import com.belrovo.framework.tableview.UITableView;

public class FeedBackAty_ViewBinding<T extends FeedBackAty> implements Unbinder {
  protected T target;

  @UiThread
  public FeedBackAty_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.table01 = Utils.findRequiredViewAsType(source, R.id.table_01, "field 'table01'", UITableView.class);
    // feedbackContent is bound as a plain EditText, so the feedback_content id needs an EditText
    // or a subclass.
    target.feedbackContent = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'feedbackContent'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.tvWordsNum = Utils.findRequiredViewAsType(source, R.id.tv_words_num, "field 'tvWordsNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvTitle = null;
    target.table01 = null;
    target.feedbackContent = null;
    target.btnSubmit = null;
    target.tvWordsNum = null;

    // Nulling target last marks the binding as spent for the guard at the top of unbind.
    this.target = null;
  }
}
