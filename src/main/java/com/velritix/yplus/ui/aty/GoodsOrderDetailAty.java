/*
 * Order-confirmation screen for one commodity passed in through the launching intent: it shows the
 * item's image, name, a quantity of one and its price, then submits the order and hands off to
 * payment. initPrepareData reads the goods type and commodity extras, initViewsAndEvents builds
 * the three-row pay table and decides whether the agreement row must be ticked, and showOrder
 * fills the values. onClickView routes taps to the agreement page, the tick toggle or orderSubmit,
 * which posts the order and, on a zero result code, opens WXPayEntryActivity with the returned
 * order and the price.
 */
package com.velritix.yplus.ui.aty;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.velritix.yplus.MyApp;
import com.velritix.yplus.R;
import com.velritix.yplus.base.BaseYAty;
import com.velritix.yplus.bean.model.CommodityModel;
import com.velritix.yplus.bean.model.OrderModel;
import com.velritix.yplus.constants.Constants;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.net.callback.DialogCallback;
import com.velritix.yplus.net.model.LzyResponse;
import com.velritix.yplus.wxapi.WXPayEntryActivity;
import com.lzy.okgo.OkGo;
import com.belrovo.framework.tableview.CustomTableItem;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.tableview.ViewItem;
import com.orhanobut.logger.Logger;
import com.rl.commons.BaseApp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsOrderDetailAty extends BaseYAty implements UITableView.TableClickListener {

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.iv_icon) ImageView ivIcon;
  @BindView(R.id.tv_name) TextView tvName;
  @BindView(R.id.tv_count) TextView tvCount;
  @BindView(R.id.tv_agreement) TextView tvAgreement;
  @BindView(R.id.table_01) UITableView table01;
  @BindView(R.id.btn_submit_order) Button btnSubmitOrder;
  @BindView(R.id.divider) FrameLayout mDivider;
  @BindView(R.id.btn_right) Button btnCheck;
  @BindView(R.id.layout_check) View lyCheck;
  @BindView(R.id.layout_item) View lyItem;
  @BindView(R.id.tv_contract) TextView tvContract;

  /**
   * Rows of table01, created in initViewsAndEvents and filled in showOrder; showOrder must run
   * after creation or these are still null.
   */
  private CustomTableItem itemPayWay;
  private CustomTableItem itemAmount;
  private CustomTableItem itemPayAmount;

  public final static String ARG_GOODS_TYPE = "arg_goods_type";

  /**
   * Stays 0 when the intent carries no ARG_GOODS_TYPE extra, which skips the agreement setup in
   * initViewsAndEvents.
   */
  private int goodsType=0;
  private CommodityModel commodityModel;
  /**
   * Only ever read in this class, so the quantity label always shows ×1 and one unit is ordered.
   */
  private int goodsNum=1;

  @Override
  protected int getLayoutId() {
    return R.layout.aty_goods_order_detail;
  }

  @Override
  protected void initToolBar() {
    tvTitle.setText(R.string.order_detail);
    initCommonToolBar(toolbar);
  }

  @Override
  protected boolean initPrepareData() {
    if (fromIntent != null) {
      // The commodity is mandatory: without it, or without an intent, this returns false and the
      // base class's own check is never reached.
      goodsType = fromIntent.getIntExtra(ARG_GOODS_TYPE,0);
      commodityModel = fromIntent.getParcelableExtra("key_goods_info");
      if(commodityModel!=null){
        if(super.initPrepareData()){
          return true;
        }
      }
    }
    return false;
  }

  @Override
  protected void initViewsAndEvents() {
    // The 0 passed here is the same for all three rows; none of them shows a right-hand icon.
    itemPayWay = new CustomTableItem(this, 0);
    itemAmount= new CustomTableItem(this, 0);
    itemPayAmount= new CustomTableItem(this, 0);
    itemPayWay.setName(getString(R.string.order_pay_way));
    itemPayWay.setIconRightVisibility(View.GONE);

    itemAmount.setName(getString(R.string.order_goods_amount));
    itemAmount.setIconRightVisibility(View.GONE);

    itemPayAmount.setName(getString(R.string.order_pay_amount));
    itemPayAmount.setIconRightVisibility(View.GONE);

    table01.clear();
    table01.addViewItem(new ViewItem(itemPayWay, R.id.tb_order_pay_way));
    table01.addViewItem(new ViewItem(itemAmount, R.id.tb_order_goods_amount));
    table01.addViewItem(new ViewItem(itemPayAmount, R.id.tb_order_pay_amount));
    // commit is called after all rows are added, so the table is built from the complete list.
    table01.commit();

    table01.setTableClickListener(this);
    // Only goods types 1 and 2 show the agreement row and the contract hint, and the check starts
    // unticked. Without an agreement object the row names the college agreement, which a tap opens.
    if(goodsType==Constants.GoodsType.TYPE_CLUB_CARD||goodsType==Constants.GoodsType.TYPE_COURSE_CARD){
      // The format placeholder gets the agreement's title when an agreement object exists, even if
      // that title is empty, and otherwise the college agreement string.
      tvAgreement.setText(String.format(getString(R.string.item_sign_agree),commodityModel.getAgreement()!=null?commodityModel.getAgreement().getAgreement_title():getString(R.string.item_college_agreement)));
      btnCheck.setSelected(false);
      lyItem.setVisibility(View.VISIBLE);
      tvContract.setVisibility(View.VISIBLE);
      // An agreement object whose title and URL are both empty means nothing to sign: the row,
      // divider and hint are hidden and submit is enabled, and because lyItem is then GONE the
      // tick check in onClickView no longer blocks submission.
      if(commodityModel.getAgreement()!=null&&TextUtils.isEmpty(commodityModel.getAgreement().getAgreement_title())&&TextUtils.isEmpty(commodityModel.getAgreement().getAgreement_url())){
        lyItem.setVisibility(View.GONE);
        mDivider.setVisibility(View.GONE);
        tvContract.setVisibility(View.GONE); //合同文字提示
        btnSubmitOrder.setEnabled(true);
      }
    }

    tvAgreement.setOnClickListener(this);
    lyCheck.setOnClickListener(this);
    btnSubmitOrder.setOnClickListener(this);

    showOrder();
  }

  /**
   * Both amount rows show the unit price unmultiplied; with the quantity fixed at one, a price of
   * "99" shows ¥99 in each.
   */
  private void showOrder(){
    if(commodityModel!=null){
      Glide.with(this).load(commodityModel.getImg_url()).centerCrop().dontAnimate()
          .thumbnail(0.5f).placeholder(R.drawable.img_error_2) .error(R.drawable.img_error_2).into(ivIcon);
      tvName.setText(commodityModel.getName());
      tvCount.setText("×"+goodsNum);

      itemPayWay.setValue(getString(R.string.str_pay_online));
      itemAmount.setValue("¥"+commodityModel.getPrice());
      itemPayAmount.setValue("¥"+commodityModel.getPrice());
    }
  }

  @Override
  protected void onClickView(View v) {
    // Built on every click, but only the agreement case fills and uses it.
    Bundle bundle=new Bundle();
    switch (v.getId()){
      case R.id.tv_agreement:
        // With an agreement object the page gets its title and URL; without one it gets the
        // college agreement id, so the page always has something to show.
        if(commodityModel.getAgreement()!=null){
          bundle.putString("arg_agreement_title", commodityModel.getAgreement().getAgreement_title());
          bundle.putString("arg_agreement_url", commodityModel.getAgreement().getAgreement_url());
          gotoActivity(AgreementAty.class, bundle);
        }else{
          bundle.putInt("key_agreement_id",Constants.AgreementID.college_agreement);
          gotoActivity(AgreementAty.class, bundle);
        }
        break;
      case R.id.layout_check:
        // Each tap on the row flips the tick; this selected state is the only record of consent.
        btnCheck.setSelected(!btnCheck.isSelected());
        break;
      case R.id.btn_submit_order:
        // Submission is blocked only while the agreement row is visible and unticked; a hidden row
        // skips the check.
        if(lyItem.getVisibility()==View.VISIBLE&&(!btnCheck.isSelected())){
          MyApp.getInstance().showToast(R.string.str_lessont_agree);
          return;
        }
        orderSubmit();

        break;

      default:
        break;
    }
  }

  /*提交订单*/
  private void orderSubmit(){
    // All values travel as strings, and the price is sent exactly as the model holds it.
    Map<String, String> params = new HashMap<>();
    params.put("access_token", DataLogic.getAccessToken());
    params.put("goods_type",goodsType+"");
    params.put("goods_id",commodityModel.getId());
    params.put("goods_number",goodsNum+"");
    params.put("goods_price_pay",commodityModel.getPrice());
    Logger.i("params--->:" + params);
    OkGo.<LzyResponse<OrderModel>>post(NetUrl.goodsSubmit())
        .tag(this)
        .params(params)
        .isMultipart(true)
        .execute(new DialogCallback<LzyResponse<OrderModel>>(getActivity()) {
          @Override
          public void onSuccess(LzyResponse<OrderModel> responseData, Call call, Response response) {
            // Only code 0 leads to payment; the price is passed alongside the order, and any other
            // code shows the server's message and stays here.
            if(responseData.code==0){
              Bundle bundle = new Bundle();
              bundle.putString("arg_goods_money",commodityModel.getPrice());
              bundle.putParcelable("key_order_info",responseData.data);
              gotoActivity(WXPayEntryActivity.class, bundle);
            }else{
              BaseApp.showToast( responseData.message);
            }
          }
        });
  }

  /**
   * Required by TableClickListener; taps on the table rows do nothing.
   */
  @Override
  public void onTableClick(ViewItem view) {

  }
}
