/*
 * Detail screen for one booked course, which arrives in the intent as a parcelable under
 * key_course_info. initViewsAndEvents builds eight rows in a UITableView, and showAppointment then
 * fills those rows, the picture and the cancel button from the model. Tapping the phone number
 * asks for CALL_PHONE and confirms before dialing. The cancel button checks the 30-minute window,
 * confirms, then posts the order id; on code 0 it posts a cancel event and closes. The
 * question-mark row opens AgreementAty with the member agreement id.
 */
package com.velritix.yplus.ui.aty;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.velritix.yplus.R;
import com.velritix.yplus.base.BaseYAty;
import com.velritix.yplus.bean.model.AppointCourseModel;
import com.velritix.yplus.constants.Constants;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.net.callback.DialogCallback;
import com.velritix.yplus.net.model.LzyResponse;
import com.lzy.okgo.OkGo;
import com.belrovo.framework.tableview.CustomTableItem;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.tableview.ViewItem;
import com.orhanobut.logger.Logger;
import com.rl.commons.BaseApp;
import com.rl.commons.interf.PermissionResultCallback;
import com.rl.commons.utils.DateUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AppointmentDetailAty extends BaseYAty implements UITableView.TableClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.btn_cancel_appoint)
    Button btnCancelAppoint;

    /**
     * 拨打电话返回的requestCode
     */
    private static final int REQUEST_CODE_FOR_CALL_PHONE = 11111;

    @BindView(R.id.table_01)
    UITableView table01;

    /**
     * Row views: created in initViewsAndEvents, added to table01, then filled with values in
     * showAppointment.
     */
    private CustomTableItem itemMemberCard;
    private CustomTableItem itemCourseTime;
    private CustomTableItem itemHall;
    private CustomTableItem itemClass;
    private CustomTableItem itemCoach;
    private CustomTableItem itemStatus;
    private CustomTableItem itemAppointTime;
    private CustomTableItem itemNeedCancel;

    /**
     * 已预约课程实体
     */
    private AppointCourseModel mAppoint;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_appointment_detail;
    }

    /**
     * Reports to the base class whether the required model was found; the result is false when the
     * intent is null or has no key_course_info extra.
     */
    @Override
    protected boolean initPrepareData() {
        if (fromIntent != null) {
            mAppoint = fromIntent.getParcelableExtra("key_course_info");
        }
        return mAppoint != null;
    }

    @Override
    protected void initToolBar() {
        tvTitle.setText(R.string.appointment_detail);
        initCommonToolBar(toolbar);
    }

    @Override
    protected void initViewsAndEvents() {
        itemMemberCard = new CustomTableItem(this, 0);
        itemCourseTime = new CustomTableItem(this, 0);
        itemHall = new CustomTableItem(this, 0);
        itemClass = new CustomTableItem(this, 0);
        itemCoach = new CustomTableItem(this, 0);
        itemStatus = new CustomTableItem(this, 0);
        itemAppointTime = new CustomTableItem(this, 0);
        itemNeedCancel = new CustomTableItem(this, 0);

        itemMemberCard.setName(getString(R.string.appointment_member_card));
        // Hiding the right icon makes these rows plain label and value pairs with no visual hint
        // that they can be tapped.
        itemMemberCard.setIconRightVisibility(View.GONE);

        itemCourseTime.setName(getString(R.string.appointment_course_time));
        itemCourseTime.setIconRightVisibility(View.GONE);

        itemHall.setName(getString(R.string.appointment_hall));
        itemHall.setIconRightVisibility(View.GONE);

        itemClass.setName(getString(R.string.appointment_class));
        itemClass.setIconRightVisibility(View.GONE);

        itemCoach.setName(getString(R.string.appointment_coach));
        itemCoach.setIconRightVisibility(View.GONE);

        itemStatus.setName(getString(R.string.appointment_status));
        itemStatus.setIconRightVisibility(View.GONE);

        itemAppointTime.setName(getString(R.string.appointment_time));
        itemAppointTime.setIconRightVisibility(View.GONE);

        itemNeedCancel.setName(getString(R.string.appointment_need_cancel));
        // This is the only row that keeps a right icon, a question mark, and tapping it opens the
        // agreement screen through onTableClick.
        itemNeedCancel.setIconRightImageResource(R.mipmap.ic_question);

        // Clearing first means the rows are not duplicated if this setup runs more than once.
        table01.clear();

        // Each row gets its own resource id, which onTableClick later reads back through getViewId
        // to tell the rows apart.
        table01.addViewItem(new ViewItem(itemMemberCard, R.id.tb_appoint_member_card));
        table01.addViewItem(new ViewItem(itemCourseTime, R.id.tb_appoint_course_time));
        table01.addViewItem(new ViewItem(itemHall, R.id.tb_appoint_hall));
        table01.addViewItem(new ViewItem(itemClass, R.id.tb_appoint_class));
        table01.addViewItem(new ViewItem(itemCoach, R.id.tb_appoint_coach));
        table01.addViewItem(new ViewItem(itemStatus, R.id.tb_appoint_status));
        table01.addViewItem(new ViewItem(itemAppointTime, R.id.tb_appoint_time));
        table01.addViewItem(new ViewItem(itemNeedCancel, R.id.tb_appoint_need_cancel));

        table01.commit();
        table01.setTableClickListener(this);

        tvPhone.setOnClickListener(this);
        btnCancelAppoint.setOnClickListener(this);

        // Runs last because it writes values into the rows created above.
        showAppointment();
    }

    private void showAppointment() {
        // Without a course, only the phone number below is filled, and the rows keep no values.
        if (mAppoint != null && mAppoint.getCourse() != null) {
            // thumbnail(0.5f) shows a half-resolution version first; the same error image serves
            // as the placeholder while loading and as the fallback on failure.
            Glide.with(this)
                    .load(mAppoint.getCourse().getPicUrl())
                    .centerCrop()
                    .dontAnimate()
                    .thumbnail(0.5f)
                    .placeholder(R.drawable.img_error_2)
                    .error(R.drawable.img_error_2)
                    .into(ivIcon);

            tvName.setText(mAppoint.getCourse().getTitle());
            itemMemberCard.setValue(mAppoint.getCard_title());
            // The course time is shown as a duration with the minute string appended, so a value
            // of 45 reads as 45 followed by that unit.
            itemCourseTime.setValue(mAppoint.getCourse().getTime() + getResources().getString(R.string.minute));
            // Hall and room both come from the club, so a null club leaves both rows empty; a null
            // teacher likewise leaves the coach row empty.
            if (mAppoint.getCourse().getClub() != null){
                itemHall.setValue(mAppoint.getCourse().getClub().getTitle());
                itemClass.setValue(mAppoint.getCourse().getClub().getRoom());
            }
            if (mAppoint.getCourse().getTeacher() != null) {
                itemCoach.setValue(mAppoint.getCourse().getTeacher().getName());
            }
            itemStatus.setValue(mAppoint.getStatusDesc());
            // The start date and the start and end values are joined as date, a space, start, a
            // dash and end.
            itemAppointTime.setValue(mAppoint.getCourse().getStartDate() + " "
                    + mAppoint.getCourse().getStart() + " - "
                    + mAppoint.getCourse().getEnd());

            if (mAppoint.isCancel() && mAppoint.getCourse().isCancel()) {
                //约课和课程都开启了取消选项才能显示取消预约按钮
                btnCancelAppoint.setVisibility(View.VISIBLE);

                // 30 * 60 * 1000 is 1,800,000 ms. A course starting 20 minutes from now, or one
                // that has already started, passes this test. Its button stays visible but takes
                // the white_40 background, and the click handler below refuses it.
                if (DateUtil.getDateMills(mAppoint.getCourse().getStart_time()) < System.currentTimeMillis() + 30 * 60 * 1000) {
                    //当课程结束和课程开始时间小于半小时时不允许取消预约
                    btnCancelAppoint.setBackgroundResource(R.color.white_40);
                }
            }
        }

        //客服电话
        tvPhone.setText(Constants.PHONE);
    }

    @Override
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.tv_phone:
                // The permission is requested before dialing because the call action needs
                // CALL_PHONE; the request code identifies this request.
                checkPermission(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_FOR_CALL_PHONE, new PermissionResultCallback() {
                    @Override
                    public void onPermissionGranted() {
                        new MaterialDialog.Builder(getActivity())
                                .title(getResources().getString(R.string.service_phone))
                                .content(Constants.PHONE)
                                .positiveText(R.string.text_calling)
                                .negativeText(R.string.str_cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        try {
                                            // Starting the call can throw, so the failure is
                                            // logged instead of crashing the dialog callback.
                                            callPhone();
                                        } catch (Exception e) {
                                            Logger.e("Failed to invoke call" + e.toString());
                                        }
                                    }
                                })
                                .show();
                    }

                    // A denial is ignored without any message.
                    @Override
                    public void onPermissionDenied() {

                    }
                });
                break;
            case R.id.btn_cancel_appoint:
                // This is the mirror of the check in showAppointment. The start must be more than
                // 1,800,000 ms away, so a course starting in 45 minutes gets the dialog, while one
                // in 20 minutes gets the toast. At exactly 30 minutes, the button is not greyed
                // out, yet the click is still refused here.
                if (DateUtil.getDateMills(mAppoint.getCourse().getStart_time()) > System.currentTimeMillis() + 30 * 60 * 1000) {
                    //半小时前才能取消预约

                    new MaterialDialog.Builder(getActivity())
                            .title(R.string.str_cancel_appointment)
                            .content(R.string.str_sure_cancel_course)
                            .positiveText(R.string.str_ok)
                            .negativeText(R.string.str_cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    cancelAppoint();
                                }
                            })
                            .show();
                } else {
                    // Too late to cancel: only a toast is shown and no request is sent.
                    BaseApp.showToast(R.string.cancel_appoint_tip);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        Intent intent = new Intent();
        // ACTION_CALL dials immediately, and the tel: URI carries the service number.
        intent.setAction("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + Constants.PHONE));
        startActivity(intent);
    }

    private void cancelAppoint() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", DataLogic.getAccessToken());
        // order_id is the booked appointment's own id, not the course's.
        params.put("order_id", mAppoint.getId());
        OkGo.<LzyResponse<Void>>post(NetUrl.cancelCourse())
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new DialogCallback<LzyResponse<Void>>(getActivity()) {
                    @Override
                    public void onSuccess(LzyResponse<Void> responseData, Call call, Response response) {
                        // Code 0 means success, and the cancel event is posted before the activity
                        // finishes. Any other code leaves the screen open and shows the server's
                        // message.
                        if (responseData.code == 0) {
                            postEdwinEvent(Constants.EdwinEventType.EVENT_COURSE_APPOINT_CANCEL);
                            finish();
                        } else {
                            BaseApp.showToast(responseData.message);
                        }
                    }
                });
    }

    @Override
    public void onTableClick(ViewItem view) {
        switch (view.getViewId()) {
            case R.id.tb_appoint_need_cancel:
                Bundle bundle = new Bundle();
                // Only an id is passed, with no URL, so AgreementAty fetches the agreement from
                // the server by that id.
                bundle.putInt("key_agreement_id", Constants.AgreementID.member_agreement);
                gotoActivity(AgreementAty.class, bundle);
                break;
            default:
                break;
        }
    }

}
