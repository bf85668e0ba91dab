/*
 * Connects the teacher detail activity's views to its fields by id and clears them later. The
 * constructor fills eight fields, and unbind nulls the same eight and then the target, so unbind
 * can succeed only once after construction.
 */
package com.velritix.yplus.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.yplus.R;

/**
 * 老师详情页面，数据绑定
 */
public class DetailTeacherAty_ViewBinding  <T extends DetailTeacherAty> implements Unbinder {
    /**
     * Null once unbind has run, so any later unbind throws.
     */
    protected T target;

    @UiThread
    public DetailTeacherAty_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException with the quoted field name if the id is missing
        // from source. The typed lookups also throw if the view is not of the given class.
        target.lyAll = Utils.findRequiredView(source, R.id.ly_all, "field 'lyAll'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivTeacher = Utils.findRequiredViewAsType(source, R.id.iv_teacher, "field 'ivTeacher'", ImageView.class);
        target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
        target.iconRight = Utils.findRequiredViewAsType(source, R.id.icon_right, "field 'iconRight'", ImageView.class);
        target.tvSummery = Utils.findRequiredViewAsType(source, R.id.tv_summery, "field 'tvSummery'", TextView.class);
        target.webDetail = Utils.findRequiredViewAsType(source, R.id.web_detail, "field 'webDetail'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lyAll = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.ivTeacher = null;
        target.tvTeacherName = null;
        target.iconRight = null;
        target.tvSummery = null;
        target.webDetail = null;

        // Dropping the target after its fields lets the activity be released and marks this
        // binding as used up.
        this.target = null;
    }
}
