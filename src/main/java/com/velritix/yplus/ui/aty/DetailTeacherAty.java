/*
 * Shows one teacher's detail: the name, a summary heading, a cropped photo and a web page loaded
 * from the teacher's detail URL. initPrepareData takes the teacher from the launching intent.
 * initViewsAndEventsForDetail then fills the views from that teacher, so it needs the earlier step
 * to have found one.
 */
package com.velritix.yplus.ui.aty;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.velritix.yplus.R;
import com.velritix.yplus.base.BaseDetailAty;
import com.velritix.yplus.bean.Teacher;

/**
 * 教师详情
 */
public class DetailTeacherAty extends BaseDetailAty {

    @BindView(R.id.ly_all)
    View lyAll;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_teacher)
    ImageView ivTeacher;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.icon_right)
    ImageView iconRight;
    @BindView(R.id.tv_summery)
    TextView tvSummery;
    @BindView(R.id.web_detail)
    WebView webDetail;

    private Teacher mTeacher;

    @Override
    protected View getVaryTargetView() {
        return lyAll;
    }

    @Override
    protected boolean initPrepareData() {
        if (fromIntent != null) {
            mTeacher = fromIntent.getParcelableExtra("key_teacher_info");
        }
        // Returns false when there is no intent or when it carries no key_teacher_info parcel.
        return mTeacher != null;
    }

    @Override
    protected WebView getWebView() {
        return webDetail;
    }

    @Override
    protected void initViewsAndEventsForDetail() {
        // mTeacher is read without a null check here, relying on initPrepareData having returned
        // true.
        webDetail.loadUrl(mTeacher.getDetail_url());

        tvTeacherName.setText(mTeacher.getName());
        iconRight.setVisibility(View.GONE);
        tvSummery.setText(getString(R.string.teacher_summary));

        // Glide loads a half-size thumbnail first, then the full image cropped to fill the view.
        // The same drawable shows while loading and on failure, and dontAnimate skips the fade-in.
        Glide.with(this).load(mTeacher.getSummary_img_url()).centerCrop().dontAnimate().thumbnail(0.5f).placeholder(R.drawable.img_error_2).error(R.drawable.img_error_2).into(ivTeacher);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_detail_teacher;
    }

    @Override
    protected void initToolBar() {
        tvTitle.setText(R.string.detail_teacher);
        initCommonToolBar(toolbar);
    }

    @Override
    protected void onClickView(View v) {

    }
}
