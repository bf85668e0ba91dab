/*
 * Shows the signed-in user's profile header and a table of account shortcuts, and handles logout.
 * initViewsAndEvents builds six table rows, each tagged with a view id, and onTableClick opens a
 * screen by matching that id. The user model is first read from DataLogic and drawn by parseData.
 * It is read and drawn again when a user-info-update event arrives, and getUserIfo can also
 * refresh it from the server. The profile row passes the cached mUserModel on to the detail
 * screen, so that field must reflect the most recent parseData call.
 */
package com.velritix.yplus.ui.frag;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.velritix.yplus.R;
import com.velritix.yplus.base.BaseYFrag;
import com.velritix.yplus.bean.User;
import com.velritix.yplus.bean.model.UserModel;
import com.velritix.yplus.constants.Constants;
import com.velritix.yplus.image.GlideRoundTransform;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.net.callback.DialogCallback;
import com.velritix.yplus.net.model.LzyResponse;
import com.velritix.yplus.ui.aty.AppointmentCourseAty;
import com.velritix.yplus.ui.aty.CertificateListAty;
import com.velritix.yplus.ui.aty.LoginAty;
import com.velritix.yplus.ui.aty.MemberCardAty;
import com.velritix.yplus.ui.aty.MyOrderAty;
import com.velritix.yplus.ui.aty.PayWayAty;
import com.velritix.yplus.ui.aty.SecuritySetAty;
import com.velritix.yplus.ui.aty.UserInfoAty;
import com.lzy.okgo.OkGo;
import com.belrovo.framework.tableview.CustomTableItem;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.tableview.ViewItem;
import com.rl.commons.bean.EdwinEvent;
import com.rl.commons.log.XLog;

import okhttp3.Call;
import okhttp3.Response;

public class PersonalFrag extends BaseYFrag implements UITableView.TableClickListener,
        View.OnClickListener {


    @BindView(R.id.icon_avatar)
    ImageView iconAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.layout_item)
    LinearLayout layoutItem;
    @BindView(R.id.table_02)
    UITableView table02;
    @BindView(R.id.btn_exit)
    Button btnExit;

    private CustomTableItem itemOrder;  //我的订单

    private CustomTableItem itemCourse; //我的课表

    private CustomTableItem itemMemberCard; //我的会员卡

    //我的生活证
    private CustomTableItem itemMemberCertificate;

    //支付方式设置
    private CustomTableItem itemPaySet;

    //安全设置
    private CustomTableItem itemSecuritySet;

    /**
     * Cached copy of the last user model drawn in the header; onClick reads its user and ID card
     * when opening the profile screen.
     */
    private UserModel mUserModel;


    @Override
    protected int getLayoutId() {
        return R.layout.frag_personal;
    }

    @Override protected void initToolBar() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returns true, and onXEventRecv below is where this fragment handles the events it
        // receives.
        return true;
    }

    @Override
    protected void initViewsAndEvents() {

        // Each row is built here, and its view id is attached when it is added to the table
        // further down.
        itemOrder = new CustomTableItem(getActivity(), 0);
        itemCourse = new CustomTableItem(getActivity(), 0);
        itemMemberCard = new CustomTableItem(getActivity(), 0);
        itemMemberCertificate = new CustomTableItem(getActivity(), 0);
        itemPaySet = new CustomTableItem(getActivity(), 0);
        itemSecuritySet = new CustomTableItem(getActivity(), 0);


        itemOrder.setName(getStringForFrag(R.string.item_order));
        itemCourse.setName(getStringForFrag(R.string.item_course));
        itemMemberCard.setName(getStringForFrag(R.string.item_member_card));
        itemMemberCertificate.setName(getStringForFrag(R.string.item_member_certificate));
        itemPaySet.setName(getStringForFrag(R.string.item_pay_set));
        itemSecuritySet.setName(getStringForFrag(R.string.item_security_set));


        // Clearing first keeps repeated runs of this method from adding the six rows twice; commit
        // is called only after every row is added.
        table02.clear();
        // The ids given here are the ones onTableClick switches on, so a new row needs a matching
        // case there. The rows appear in this order.
        table02.addViewItem(new ViewItem(itemOrder, R.id.tb_my_order));
        table02.addViewItem(new ViewItem(itemCourse, R.id.tb_my_course));
        table02.addViewItem(new ViewItem(itemMemberCard, R.id.tb_my_member_card));
        table02.addViewItem(new ViewItem(itemMemberCertificate, R.id.tb_my_member_certificate));
        table02.addViewItem(new ViewItem(itemPaySet, R.id.tb_my_pay_set));
        table02.addViewItem(new ViewItem(itemSecuritySet, R.id.tb_my_security_set));
        table02.commit();
        table02.setTableClickListener(this);

        layoutItem.setOnClickListener(this);
        btnExit.setOnClickListener(this);

        // The first render uses the locally stored user, with no network request.
        mUserModel = DataLogic.getUser();
        parseData(mUserModel);
    }

    private void getUserIfo() {
        // Posts the access token as multipart. Code 0 with a user replaces the model and redraws
        // the header, code 1000 goes to showConflictDialog, and anything else is ignored.
        OkGo.<LzyResponse<UserModel>>post(NetUrl.getMyInfo()).tag(this)
                .params("access_token", DataLogic.getAccessToken()).isMultipart(true)
                .execute(new DialogCallback<LzyResponse<UserModel>>() {
                    @Override
                    public void onSuccess(LzyResponse<UserModel> responseData, Call call, Response response) {
                        if (responseData.code == 0 && responseData.data != null) {
                            mUserModel = responseData.data;
                            parseData(mUserModel);
                        } else if (responseData.code == 1000) {
                            showConflictDialog();
                        }
                    }
                });
    }

    /**
     * Does nothing when the model or its user is null, so the header keeps whatever it showed
     * before. The avatar uses the app logo both while loading and on a failed load. The nickname
     * goes into the name field and the second text line is hidden.
     */
    private void parseData(UserModel userModel) {
        if (userModel != null) {
            User user = userModel.getUser();
            if (user != null) {
                Glide.with(getActivity()).load(user.getAvatar())
                        .centerCrop()
                        .placeholder(R.mipmap.ic_logo).error(R.mipmap.ic_logo)
                        .transform(new GlideRoundTransform(getActivity()))
                        .crossFade().into(iconAvatar);
                tvName.setText(user.getNickName());
                tvNick.setVisibility(View.GONE);
            }
        }

    }

    protected void showConflictDialog() {
        if (!getActivity().isFinishing()) {
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override protected void onAttachToContext(Context context) {

    }

    @Override
    public void onTableClick(ViewItem view) {
        switch (view.getViewId()) {
            case R.id.tb_my_order:  //我的订单
                gotoActivity(MyOrderAty.class);
                break;
            case R.id.tb_my_course: //我的课程
                gotoActivity(AppointmentCourseAty.class);
                break;
            case R.id.tb_my_member_card: //我的会员卡
                // The member card screen is always opened with the fixed mode value "Unknown"
                // under arg_set_or_choose.
                Bundle bundle = new Bundle();
                bundle.putString("arg_set_or_choose", "Unknown");
                gotoActivity(MemberCardAty.class, bundle);
                break;
            case R.id.tb_my_member_certificate: //我的萤加认证
                gotoActivity(CertificateListAty.class);
                break;
            case R.id.tb_my_pay_set:    //支付方式设置
                gotoActivity(PayWayAty.class);
                break;
            case R.id.tb_my_security_set:   //安全设置
                gotoActivity(SecuritySetAty.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_item:  //个人资料
                Bundle bundle = new Bundle();
                // Both parcelables come from the cached model, so the profile screen sees the data
                // from the last render or update event.
                bundle.putParcelable("key_user_info", mUserModel.getUser());
                bundle.putParcelable("key_user_card", mUserModel.getIdCard());
                gotoActivity(UserInfoAty.class, bundle);
                break;
            case R.id.btn_exit:
                // Logout only happens after the user confirms; cancelling the dialog leaves the
                // session untouched.
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.text_logout)
                        .content(R.string.exit_app)
                        .positiveText(R.string.str_ok)
                        .negativeText(R.string.str_cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                try {
                                    // The stored user is cleared before the login screen opens,
                                    // and then the host activity is finished so back navigation
                                    // can't return to this profile. Any exception is logged rather
                                    // than allowed to escape the dialog callback.
                                    DataLogic.clearUser();
                                    gotoActivity(LoginAty.class);
                                    getActivity().finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    XLog.e("logout err:" + e.toString());
                                }
                            }
                        }).show();
                break;
        }
    }

    @Override
    protected void onXEventRecv(EdwinEvent<?> eventCenter) {
        // The base class handles the event first; only the user-info-update code is acted on here,
        // and all other codes fall through.
        super.onXEventRecv(eventCenter);
        XLog.e(TAG, "receive event code : " + eventCenter.getEventCode() + " , desc: " + Constants.getEventDesc(eventCenter.getEventCode()));
        switch (eventCenter.getEventCode()) {
            case Constants.EdwinEventType.EVENT_USER_INFO_UPDATE:   //更新
                // Rereads the user from DataLogic rather than from the event payload, then redraws
                // the header.
                mUserModel = DataLogic.getUser();
                parseData(mUserModel);
                break;
        }
    }

}
