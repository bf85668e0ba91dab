/*
 * Booking form for a single course. initPrepareData takes the course from the intent.
 * initViewsAndEvents builds a six-row table, fills it from the course and asks the server for the
 * user's first usable club card. The card number that will be sent lives in mClubCardNumber; the
 * server reply or a card event from the chooser screen sets it, and orderBooking refuses to submit
 * while it is empty. A successful booking closes the course detail screen, posts a
 * course-appointed event and finishes this screen. Booking is allowed only when the course item
 * type equals CourseModel.ITEM_VIEW_BOOK_ENABLE.
 */
package com.velritix.yplus.ui.aty;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.velritix.yplus.R;
import com.velritix.yplus.base.BaseYAty;
import com.velritix.yplus.bean.model.ClubCardModel;
import com.velritix.yplus.bean.model.CourseModel;
import com.velritix.yplus.constants.Constants;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.net.callback.DialogCallback;
import com.velritix.yplus.net.model.ListDataResonse;
import com.velritix.yplus.net.model.LzyResponse;
import com.lzy.okgo.OkGo;
import com.belrovo.framework.tableview.CustomTableItem;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.tableview.ViewItem;
import com.orhanobut.logger.Logger;
import com.rl.commons.BaseApp;
import com.rl.commons.bean.EdwinEvent;
import com.rl.commons.log.XLog;
import com.rl.commons.utils.AppManager;
import com.rl.commons.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 预约界面
 */

public class DetailBookAty extends BaseYAty implements UITableView.TableClickListener{

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.table_01)
  UITableView table01;
  @BindView(R.id.btn_booking)
  Button btnBooking;
  @BindView(R.id.iv_icon)
  ImageView ivIcon;

  /**
   * Table rows created in initViewsAndEvents. Each row is added with its own view id so
   * onTableClick can tell which row was tapped.
   */
  private CustomTableItem itemMemberCard;
  private CustomTableItem itemCourseTime;
  private CustomTableItem itemHall;
  private CustomTableItem itemClass;
  private CustomTableItem itemCoach;
  private CustomTableItem itemNeedCancel;

  /**
   * The course being booked. It is non-null once initPrepareData has succeeded, and the later
   * methods dereference it without checking.
   */
  private CourseModel mCourseMode;
  /**
   * Shown as the card row value when not empty; otherwise the row shows the "select" text.
   */
  private String mClubCardTitle;
  /**
   * Card number sent with the booking. It stays null until the server reply or a chooser event
   * supplies one.
   */
  private String mClubCardNumber;

  @Override
  protected int getLayoutId() {
    return R.layout.aty_detail_book;
  }

  @Override
  protected boolean initPrepareData() {
    // Preparation fails when no course is parcelled under "key_course_info", so the screen never
    // builds its rows without a course.
    if (fromIntent != null) {
      mCourseMode = fromIntent.getParcelableExtra("key_course_info");
    }
    if(mCourseMode == null){
      return false;
    } else {
      return true;
    }
  }

  @Override
  protected void initToolBar() {
    tvTitle.setText(R.string.detail_booking);
    initCommonToolBar(toolbar);
  }

  @Override
  protected void initViewsAndEvents() {
    boolean enableBook ;
    // For any other item type the card row loses its arrow and the booking button is hidden, so
    // orderBooking cannot be reached.
    if(mCourseMode.getItemType()==CourseModel.ITEM_VIEW_BOOK_ENABLE){
      enableBook = true;
    }else{
      enableBook = false;
    }
    itemMemberCard = new CustomTableItem(this, 0);
    itemCourseTime = new CustomTableItem(this, 0);
    itemHall = new CustomTableItem(this, 0);
    itemClass = new CustomTableItem(this, 0);
    itemCoach = new CustomTableItem(this, 0);
    itemNeedCancel = new CustomTableItem(this, 0);

    itemMemberCard.setName(getString(R.string.appointment_member_card));
    if(!enableBook){
      itemMemberCard.setIconRightVisibility(View.GONE);
    }

    itemCourseTime.setName(getString(R.string.appointment_course_time));
    itemCourseTime.setIconRightVisibility(View.GONE);
    itemHall.setName(getString(R.string.appointment_hall));
    itemHall.setIconRightVisibility(View.GONE);
    itemClass.setName(getString(R.string.appointment_class));
    itemClass.setIconRightVisibility(View.GONE);
    itemCoach.setName(getString(R.string.appointment_coach));
    itemCoach.setIconRightVisibility(View.GONE);
    itemNeedCancel.setName(getString(R.string.appointment_need_cancel));
    itemNeedCancel.setIconRightImageResource(R.mipmap.ic_question);


    // The table is cleared first, then rows are added in display order and committed. The ids
    // given here are the ones onTableClick switches on.
    table01.clear();
    table01.addViewItem(new ViewItem(itemMemberCard, R.id.tb_appoint_member_card));
    table01.addViewItem(new ViewItem(itemCourseTime, R.id.tb_appoint_course_time));
    table01.addViewItem(new ViewItem(itemHall, R.id.tb_appoint_hall));
    table01.addViewItem(new ViewItem(itemClass, R.id.tb_appoint_class));
    table01.addViewItem(new ViewItem(itemCoach, R.id.tb_appoint_coach));
    table01.addViewItem(new ViewItem(itemNeedCancel, R.id.tb_appoint_need_cancel));
    table01.commit();
    table01.setTableClickListener(this);

    // The click listener is attached only when booking is allowed.
    if(enableBook){
      btnBooking.setOnClickListener(this);
    }else{
      btnBooking.setVisibility(View.GONE);
    }


    //初始化详情
    showAppointment();
    //获取可用会员卡
    getUseClubCard();

  }

  /**
   * 显示预约信息
   */
  private void showAppointment() {
    // When the course has no club, the hall and class rows stay empty; when it has no teacher, the
    // coach row stays empty.
    if (mCourseMode != null) {
      Glide.with(this)
          .load(mCourseMode.getPicUrl())
          .centerCrop()
          .dontAnimate()
          .thumbnail(0.5f)
          .placeholder(R.drawable.img_error_2)
          .error(R.drawable.img_error_2)
          .into(ivIcon);
      tvName.setText(mCourseMode.getTitle());
      // Shows the number from getTime() followed by the R.string.minute text.
      itemCourseTime.setValue(mCourseMode.getTime()+getResources().getString(R.string.minute));
      if(mCourseMode.getClub()!=null) {
        itemHall.setValue(mCourseMode.getClub().getTitle());
        itemClass.setValue(mCourseMode.getClub().getRoom());
      }
      if(mCourseMode.getTeacher()!=null) {
        itemCoach.setValue(mCourseMode.getTeacher().getName());
      }
    }
    // Until a title is known, the card row shows the "select" text, and the server reply may
    // replace it.
    if(!StringUtils.isEmpty(mClubCardTitle)){
      itemMemberCard.setValue(mClubCardTitle);
    } else {
      itemMemberCard.setValue(getResources().getString(R.string.select));
    }

  }

  @Override
  protected void onClickView(View v) {
    switch (v.getId()) {

      case R.id.btn_booking:
        //预约订单提交
        orderBooking();
        break;
    }
  }

  /**
   * 获取可用会员卡
   */
  private void getUseClubCard() {
    // Asks for cards usable at this course's club, with default_card sent as "0".
    Map<String, String> params = new HashMap<>();
    params.put("access_token", DataLogic.getAccessToken());
    // A course without a club sends no club_id (a null value is not sent), so no club narrows
    // the cards.
    params.put("club_id", mCourseMode.getClub() == null ? null : mCourseMode.getClub().getId());
    params.put("default_card", "0");

    // Logs a copy of the parameters with the access token removed.
    Map<String, String> logParams = new HashMap<>(params);
    logParams.remove("access_token");
    Logger.i("params--->:" + logParams);

    OkGo.<LzyResponse<ListDataResonse<ClubCardModel>>>post(NetUrl.getUserClubCard())
        .tag(this)// 可以用来取消指定请求
        .params(params)
        .isMultipart(true)
        .execute(new DialogCallback<LzyResponse<ListDataResonse<ClubCardModel>>>(getActivity()) {
          @Override
          public void onSuccess(LzyResponse<ListDataResonse<ClubCardModel>> responseData, Call call,
              Response response) {
            // Only code 0 is handled. The first card in the list becomes the selection: its number
            // is stored and its title is shown. A null or empty list leaves the selection
            // unchanged, and other codes are ignored silently.
            if (responseData.code == 0) {
              List<ClubCardModel> modelList = responseData.data.getList();
              if (modelList != null && modelList.size() > 0) {
                ClubCardModel model = modelList.get(0);
                mClubCardNumber = model.getNumber();
                itemMemberCard.setValue(model.getTitle());
              }

            }
          }
        });
  }

  private void orderBooking() {
    // Without a card number, only a toast is shown and no request is sent.
    if(StringUtils.isEmpty(mClubCardNumber)){
      BaseApp.showToast(getResources().getString(R.string.please_select_card));
    }else{
      // The booking request carries the course id and the selected card number.
      Map<String, String> params = new HashMap<>();
      params.put("access_token", DataLogic.getAccessToken());
      params.put("course_id", mCourseMode.getId());
      params.put("card_number", mClubCardNumber);

      Map<String, String> logParams = new HashMap<>(params);
      logParams.remove("access_token");
      Logger.i("params--->:" + logParams);

      OkGo.<LzyResponse<Void>>post(NetUrl.courseSubmit())
          .tag(this)// 可以用来取消指定请求
          .params(params)
          .isMultipart(true)
          .execute(new DialogCallback<LzyResponse<Void>>(getActivity()) {
            @Override
            public void onSuccess(LzyResponse<Void> responseData, Call call,
                Response response) {
              // On success, the course detail screen is closed through AppManager, the event is
              // posted and this screen finishes. On any other code, the server message is toasted
              // and the screen stays open so the user can retry.
              if (responseData.code == 0) {
                BaseApp.showToast(R.string.book_success);
                //关闭课程详情界面
                AppManager.getInstance().finishActivity(DetailCourseBookAty.class);
                postEdwinEvent(Constants.EdwinEventType.EVENT_COURSE_APPOINT);
                finish();
              } else {
                BaseApp.showToast(responseData.message);
              }
            }
          });
    }
  }


  /**
   * Recomputes the same item type 1 rule as initViewsAndEvents. The card row opens the chooser
   * only when booking is allowed, passing the club id and the current card number, either of which
   * may be null.
   */
  @Override
  public void onTableClick(ViewItem view) {
    boolean enableBook ;
    if(mCourseMode.getItemType()==CourseModel.ITEM_VIEW_BOOK_ENABLE){
      enableBook = true;
    }else{
      enableBook = false;
    }
    switch (view.getViewId()){
      case R.id.tb_appoint_member_card:
        if(enableBook) {
          Bundle bundle = new Bundle();
          bundle.putString("arg_set_or_choose", "Unknown");
          bundle.putString("arg_club_id", mCourseMode.getClub() == null ? null : mCourseMode.getClub().getId());
          bundle.putString("arg_card_number", mClubCardNumber);
          gotoActivity(ChooseClubCardAty.class, bundle);
        }
        break;
      // The cancellation row opens the member agreement by id, whether or not booking is allowed.
      case R.id.tb_appoint_need_cancel:
        Bundle bundle = new Bundle();
        bundle.putInt("key_agreement_id", Constants.AgreementID.member_agreement);
        gotoActivity(AgreementAty.class, bundle);
        break;
    }
  }

  /**
   * Returns true so this screen takes part in event delivery; onXEventRecv depends on that for
   * choices made in the card chooser.
   */
  @Override
  protected boolean isBindEventBusHere() {
    return true;
  }

  @Override
  protected void onXEventRecv(EdwinEvent<?> event) {
    super.onXEventRecv(event);

    XLog.e(TAG,
        "receive event code : " + event.getEventCode() + " , desc: " + Constants
            .getEventDesc(event.getEventCode()));

    // The card number and the card title arrive as separate events, and each updates only its own
    // part. The number event leaves the row text alone, the title event leaves the sent number
    // alone, and an empty value keeps the previous choice.
    switch (event.getEventCode()) {
      case Constants.EdwinEventType.EVENT_MEMBER_CARD_ID:
        // The event data is cast to String, so these events must carry a String or null.
        String clubCardId = (String) event.getData();
        if (!StringUtils.isEmpty(clubCardId)) {
          mClubCardNumber = clubCardId;
        }
        break;
      case Constants.EdwinEventType.EVENT_MEMBER_CARD_TITLE:
        String clubCardTitle = (String) event.getData();
        if (!StringUtils.isEmpty(clubCardTitle)) {
          itemMemberCard.setValue(clubCardTitle);
        }
        break;

      default:
        break;
    }
  }

}
