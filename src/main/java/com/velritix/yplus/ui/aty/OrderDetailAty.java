/*
 * Shows one order received as the parcelable extra "key_order_info": its goods picture, title and
 * count, a seven-row detail table, and action buttons chosen by the order status. Setup reads the
 * order, builds the table rows, registers click listeners and then fills every value in showOrder.
 * A tap on the phone text asks for the call permission, confirms in a dialog and dials the service
 * number. Cancel confirms, posts a cancel request and on success returns the order with status
 * CANCEL as the result before closing. Pay and buy again both open the payment screen with the
 * order and its pay amount.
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
import com.rl.commons.interf.PermissionResultCallback;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OrderDetailAty extends BaseYAty implements UITableView.TableClickListener{

    /**
     * Passed to checkPermission so the permission result can be matched to the call-phone request.
     */
    private static final int REQUEST_CODE_FOR_CALL_PHONE = 11111;


    @BindView(R.id.toolbar)
    Toolbar         toolbar;
    @BindView(R.id.tv_title)
    TextView        tvTitle;
    @BindView(R.id.iv_icon)
    ImageView       ivIcon;
    @BindView(R.id.tv_name)
    TextView        tvName;
    @BindView(R.id.tv_count)
    TextView        tvCount;
    @BindView(R.id.tv_phone)
    TextView        tvPhone;
    @BindView(R.id.table_01)
    UITableView     table01;
    @BindView(R.id.btn_order_cancel)
    Button          btnOrderCancel;
    @BindView(R.id.btn_order_ok)
    Button          btnOrderOk;
    @BindView(R.id.btn_buy_again)
    Button          btnBuyAgain;

    /**
     * Table rows created in initViewsAndEvents and filled in showOrder, so showOrder must run
     * after they exist.
     */
    private CustomTableItem itemPayTime, itemStatus, itemOderID, itemOrderTime, itemPayWay,
            itemAmount, itemPayAmount;

    /**
     * Set from the intent extra in initPrepareData. On a successful cancel its status is changed
     * and it is sent back as the result.
     */
    private OrderModel mOrder;
    @Override
    protected int getLayoutId() {
        return R.layout.aty_order_detail;
    }

    @Override
    protected void initToolBar() {
        tvTitle.setText(R.string.order_detail);
        initCommonToolBar(toolbar);
    }

    @Override
    protected boolean initPrepareData() {
        // Returns false when there is no intent or the extra is missing, so the screen reports it
        // has no order to show.
        if (fromIntent != null) {
            mOrder = fromIntent.getParcelableExtra("key_order_info");
        }
        return mOrder != null;
    }

    @Override
    protected void initViewsAndEvents() {

        itemPayTime = new CustomTableItem(this,0);
        itemStatus = new CustomTableItem(this,0);
        itemOderID = new CustomTableItem(this,0);
        itemOrderTime = new CustomTableItem(this,0);
        itemPayWay = new CustomTableItem(this,0);
        itemAmount = new CustomTableItem(this,0);
        itemPayAmount = new CustomTableItem(this,0);


        // Each row shows a label and a value only, so the right-side icon is hidden on all seven.
        itemPayTime.setName(getString(R.string.order_pay_time));
        itemPayTime.setIconRightVisibility(View.GONE);
        itemStatus.setName(getString(R.string.order_status));
        itemStatus.setIconRightVisibility(View.GONE);
        itemOderID.setName(getString(R.string.order_id));
        itemOderID.setIconRightVisibility(View.GONE);
        itemOrderTime.setName(getString(R.string.order_time));
        itemOrderTime.setIconRightVisibility(View.GONE);

        itemPayWay.setName(getString(R.string.my_order_pay_way));
        itemPayWay.setIconRightVisibility(View.GONE);
        itemAmount.setName(getString(R.string.my_order_goods_amount));
        itemAmount.setIconRightVisibility(View.GONE);
        itemPayAmount.setName(getString(R.string.my_order_pay_amount));
        itemPayAmount.setIconRightVisibility(View.GONE);

        // Clearing first leaves the table with exactly these seven rows, in the order they are
        // added.
        table01.clear();
        // These view ids are what onTableClick reads through getViewId.
        table01.addViewItem(new ViewItem(itemPayTime, R.id.tb_order_pay_time));
        table01.addViewItem(new ViewItem(itemStatus, R.id.tb_order_status));
        table01.addViewItem(new ViewItem(itemOderID, R.id.tb_order_id));
        table01.addViewItem(new ViewItem(itemOrderTime, R.id.tb_order_time));
        table01.addViewItem(new ViewItem(itemPayWay, R.id.tb_order_pay_way));
        table01.addViewItem(new ViewItem(itemAmount, R.id.tb_order_goods_amount));
        table01.addViewItem(new ViewItem(itemPayAmount, R.id.tb_order_pay_amount));
        table01.commit();
        table01.setTableClickListener(this);


        // The phone text and the three buttons are the cases handled by onClickView, which
        // switches on the view id.
        tvPhone.setOnClickListener(this);
        btnOrderCancel.setOnClickListener(this);
        btnOrderOk.setOnClickListener(this);
        btnBuyAgain.setOnClickListener(this);

        showOrder();
    }

    private void showOrder(){

        // With no order every field stays empty, but the service number below is still shown.
        if(mOrder != null){
            //-- Goods needed
            if(mOrder.getGoods() != null){
                // Loads a half-size thumbnail first and uses the same placeholder while loading
                // and on error.
                Glide.with(this)
                        .load(mOrder.getGoods().getPicUrl())
                        .centerCrop()
                        .dontAnimate()
                        .thumbnail( 0.5f )
                        .placeholder(R.drawable.img_error_2)
                        .error(R.drawable.img_error_2)
                        .into(ivIcon);
                tvName.setText(mOrder.getGoods().getTitle());
                // The price times the goods number, exactly: price "25" with 3 goods shows "¥75",
                // price "25.5" with 3 goods "¥76.5".
                itemAmount.setValue("¥" + new BigDecimal(mOrder.getGoods().getPrice()).multiply(BigDecimal.valueOf(mOrder.getGoods_number())).toPlainString());
            }


            // These rows are filled even when the goods are missing; only the goods amount row
            // stays empty then.
            tvCount.setText("×"+mOrder.getGoods_number());
            itemPayTime.setValue(mOrder.getPayTime());
            itemStatus.setValue(mOrder.getStatusDesc());
            itemOderID.setValue(mOrder.getNumber());
            itemOrderTime.setValue(mOrder.getCreateOrderTime());
            itemPayWay.setValue(mOrder.getPayTypeDesc());
            // The pay amount is shown as the string the order holds, not computed like the goods
            // amount.
            itemPayAmount.setValue("¥" + mOrder.getGoods_price_pay());
            // All buttons are hidden first, so any status other than the ones checked below shows
            // none of them.
            btnOrderCancel.setVisibility(View.GONE);
            btnOrderOk.setVisibility(View.GONE);
            btnBuyAgain.setVisibility(View.GONE);

            // An order waiting for payment can be cancelled or paid.
            if(mOrder.getStatus() == Constants.OrderStatus.PENDING_PAY){//未付款
                btnOrderCancel.setVisibility(View.VISIBLE);
                btnOrderOk.setVisibility(View.VISIBLE);
            }else if(mOrder.getStatus() == Constants.OrderStatus.PENDING_SHIPEMNT || mOrder.getStatus() == Constants.OrderStatus.SHIPPED){//已付款
                // An order that is paid, whether waiting for shipment or already shipped, can only
                // be bought again.
                btnBuyAgain.setVisibility(View.VISIBLE);
            }

        }

        tvPhone.setText("400-555-0100");
    }

    @Override
    protected void onClickView(View v) {
        switch (v.getId()){
            case R.id.tv_phone://拨打电话
                // The confirm dialog appears only after the permission is granted; a denial does
                // nothing.
                checkPermission(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_FOR_CALL_PHONE, new PermissionResultCallback() {
                    @Override
                    public void onPermissionGranted() {
                        new MaterialDialog.Builder(getActivity())
                                .title(getString(R.string.service_phone))
                                .content("400-555-0100")
                                .positiveText(R.string.text_calling)
                                .negativeText(R.string.str_cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {

                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // A failure to start the call is logged instead of ending
                                        // the activity.
                                        try {
                                            callPhone();// 拨打电话
                                        } catch (Exception e) {
                                            Logger.e("Failed to invoke call" + e.toString());
                                        }
                                    }

                                })
                                .show();
                    }

                    @Override
                    public void onPermissionDenied() {

                    }
                });
            break;
            case R.id.btn_order_cancel:
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.str_order_cancel)
                        .content(R.string.str_sure_cancel_order)
                        .positiveText(R.string.str_ok)
                        .negativeText(R.string.str_cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {

                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                cancelOrder();
                            }

                        })
                        .show();
                break;
            // Both buttons open the same payment screen; the order goes under "key_order_info" and
            // its pay amount under "arg_goods_money".
            case R.id.btn_order_ok://立即购买
            case R.id.btn_buy_again://order_payment
                Bundle bundle = new Bundle();
                bundle.putParcelable("key_order_info",mOrder);//订单信息
                bundle.putString("arg_goods_money",mOrder.getGoods_price_pay());//订单的支付金额
                gotoActivity(WXPayEntryActivity.class,bundle);
                break;
        }
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        // ACTION_CALL places the call directly, which is why the CALL_PHONE permission is checked
        // before this runs.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:400-555-0100"));
        startActivity(intent);

    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // The request carries the user's access token and the order id, and is sent as a multipart
        // form.
        Map<String,String> params = new HashMap<>();
        params.put("access_token", DataLogic.getAccessToken());
        params.put("order_id", mOrder.getId());


        // Tagging the request with this activity ties it to this screen, so it can be cancelled by
        // that tag.
        OkGo.post(NetUrl.cancelOrder())
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new DialogCallback<LzyResponse<Void>>(getActivity()) {
                    @Override
                    public void onSuccess(LzyResponse<Void> responseData, Call call,
                                          Response response) {
                        // Code 0 means the order was cancelled: the screen hands the cancelled
                        // order back to the list and closes. Any other code keeps the screen open
                        // and shows the server's message.
                        if(responseData.code == 0){
                            // The local order is marked cancelled and put back into the starting
                            // intent under the same key, so the caller reads the new status from
                            // the result.
                            mOrder.setStatus(Constants.OrderStatus.CANCEL);
                            setResult(RESULT_OK, fromIntent.putExtra("key_order_info", mOrder));
                            finish();
                        }else{
                            // On failure the order and the screen are left unchanged.
                            BaseApp.showToast(responseData.message);
                        }
                    }


                });

    }

    @Override
    public void onTableClick(ViewItem view) {
        switch (view.getViewId()) {

        }
    }
}
