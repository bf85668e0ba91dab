/*
 * Course detail screen that leads to booking. It reads the course and a booking-allowed flag from
 * the intent. It fills the title, teacher, time, booking count and summary label, and loads the
 * course's detail page. Clicks send the course on to the booking screen or the teacher on to the
 * teacher screen. After a successful booking, the booking screen closes this screen through
 * AppManager.
 */
package com.velritix.yplus.ui.aty;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.velritix.yplus.R;
import com.velritix.yplus.base.BaseDetailAty;
import com.velritix.yplus.bean.model.CourseModel;

/**
 * 课程详情
 */

public class DetailCourseBookAty extends BaseDetailAty {
    /**
     * Intent key for whether booking is allowed; it defaults to true when absent.
     */
    public static final String ARG_BOOKBTN_EABLE = "arg_bookbtn_eable";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_coach)
    TextView tvCourseCoach;
    @BindView(R.id.tv_course_date)
    TextView tvCourseDate;
    @BindView(R.id.tv_course_time)
    TextView tvCourseTime;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_summery)
    TextView tvSummery;
    @BindView(R.id.btn_book)
    Button btnBook;
    @BindView(R.id.btn_booking)
    Button btnBooking;
    @BindView(R.id.iv_teacher)
    ImageView ivTeacher;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.ly_all)
    View lyAll;
    @BindView(R.id.ly_teacher)
    View lyTeacher;
    @BindView(R.id.web_detail)
    WebView webDetail;
    private CourseModel courseModel;
    private boolean bookBtnEable = true;

    @Override
    protected View getVaryTargetView() {
        return lyAll;
    }

    @Override
    protected boolean initPrepareData() {
        // Preparation fails when no course is parcelled under "key_course_info".
        if (fromIntent != null) {
            courseModel = fromIntent.getParcelableExtra("key_course_info");
            bookBtnEable = fromIntent.getBooleanExtra(ARG_BOOKBTN_EABLE, true);
        } else {
            return false;
        }
        if (courseModel == null) {
            return false;
        }
        return true;
    }

    @Override
    protected WebView getWebView() {
        return webDetail;
    }

    @Override
    protected void initViewsAndEventsForDetail() {
        if (courseModel != null) {
            //课程信息展示
            webDetail.loadUrl(courseModel.getDetail_url());
            tvCourseTitle.setText(courseModel.getTitle());
            //老师名称/课程语系
            if(courseModel.getTeacher()!=null){
                // Joins the teacher name and the language with " - ". Without a teacher, both
                // teacher texts keep their layout defaults.
                tvCourseCoach.setText(courseModel.getTeacher().getName() + " - " + courseModel.getLanauge());
                //老师名称
                tvTeacherName.setText(courseModel.getTeacher().getName());
            }
            //不显示
            tvCourseDate.setVisibility(View.GONE);

            // For example, a start of "09:00" and an end of "10:00" give "TIME: 09:00 - 10:00".
            tvCourseTime.setText("TIME: " + courseModel.getStart() + " - " + courseModel.getEnd());
            // Appends "(count/total)"; for example, 3 of 20 gives "(3/20)". The getters must
            // return integral values, because %d rejects any other type.
            tvNum.setText(getString(R.string.num_of_book) + String.format("(%d/%d)", courseModel.getOrder_count(), courseModel.getOrder_total()));
            tvSummery.setText(getResources().getString(R.string.course_summary));

            if (courseModel.getTeacher() != null) {
                Glide.with(this)
                        .load(courseModel.getTeacher().getSummary_img_url())
                        .centerCrop()
                        .dontAnimate()
                        .thumbnail(0.5f)
                        .placeholder(R.drawable.img_error_2)
                        .error(R.drawable.img_error_2)
                        .into(ivTeacher);
            }
        }


        //不显示
        btnBook.setVisibility(View.INVISIBLE);
        //按钮使能  ，预约跳转,
        if (bookBtnEable) {
            // When booking is not allowed, no listener is attached, the button is made unclickable
            // and it takes the R.color.white_60 background.
            btnBooking.setOnClickListener(this);
        } else {
            btnBooking.setClickable(false);
            btnBooking.setBackgroundColor(getResources().getColor(R.color.white_60));
        }
        //跳转到老师详情
        lyTeacher.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_detail_course_book;
    }

    @Override
    protected void initToolBar() {
        tvTitle.setText(R.string.detail_course);
        initCommonToolBar(toolbar);
    }

    @Override
    protected void onClickView(View v) {
        // One bundle is made per click, and only the branch that navigates fills it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btn_booking:
                //预约
                bundle.putParcelable("key_course_info",courseModel);
                gotoActivity(DetailBookAty.class, bundle);
                break;
            case R.id.ly_teacher:
                //跳转到教练的界面
                if(courseModel.getTeacher() != null ) {
                    bundle.putParcelable("key_teacher_info", courseModel.getTeacher());
                    gotoActivity(DetailTeacherAty.class, bundle);
                }
                break;
        }
    }
}
