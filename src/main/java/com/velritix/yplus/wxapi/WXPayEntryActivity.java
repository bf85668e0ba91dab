/*
 * Payment screen for an order. The WeChat and Alipay payment SDKs are not part of this build:
 * payment goes through the app's backend (NetUrl.orderPay), whose billing is a stand-in here that
 * answers unpaid. The class keeps the name and package that the WeChat SDK expects of its pay
 * result screen.
 */
package com.velritix.yplus.wxapi;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.rl.commons.BaseApp;
import com.velritix.yplus.R;
import com.velritix.yplus.adapter.PayAdapter;
import com.velritix.yplus.base.BaseYAty;
import com.velritix.yplus.bean.ChooseItem;
import com.velritix.yplus.bean.model.OrderModel;
import com.velritix.yplus.constants.Constants;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.net.callback.DialogCallback;
import com.velritix.yplus.net.model.LzyResponse;
import com.velritix.yplus.ui.aty.MainActivity;
import com.velritix.yplus.ui.aty.PayWayAty;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class WXPayEntryActivity extends BaseYAty implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.btn_pay)
    Button btnPay;

    private PayAdapter mAdapter;
    private ChooseItem mPayItem;
    private OrderModel mOrder;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_pay;
    }

    @Override
    protected void initToolBar() {
        tvTitle.setText(R.string.nav_pay);
        initCommonToolBar(toolbar);
    }

    @Override
    protected void initViewsAndEvents() {
        mOrder = fromIntent.getParcelableExtra(Constants.BundleKey.KEY_ORDER_INFO);
        String money = fromIntent.getStringExtra("arg_goods_money");
        tvMoney.setText(getString(R.string.pay_money, money == null ? "" : money));

        // The pay way set in PayWayAty is chosen first; without one the first way is.
        List<ChooseItem> items = PayWayAty.getPayItems(this);
        mPayItem = PayWayAty.findPayItem(items, DataLogic.getPayType());
        if (mPayItem == null) {
            mPayItem = items.get(0);
        }
        mAdapter = new PayAdapter(items);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.chooseItem(mPayItem);

        btnPay.setOnClickListener(this);
    }

    @Override
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                pay();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        mAdapter.chooseItem(position);
        mPayItem = mAdapter.getItem(position);
    }

    /**
     * Pays the order. Code 0 means the order is paid: the order list opens. Any other code keeps this
     * screen and shows the server's message.
     */
    private void pay() {
        OkGo.<LzyResponse<Void>>post(NetUrl.orderPay())
                .tag(this)
                .params("access_token", DataLogic.getAccessToken())
                .params("order_id", mOrder.getId())
                .params("pay_type", mPayItem.getValue())
                .isMultipart(true)
                .execute(new DialogCallback<LzyResponse<Void>>(this) {
                    @Override
                    public void onSuccess(LzyResponse<Void> responseData, Call call, Response response) {
                        if (responseData.code == 0) {
                            Intent intent = new Intent(WXPayEntryActivity.this, MainActivity.class);
                            intent.putExtra("type", 2);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            BaseApp.showToast(responseData.message);
                        }
                    }
                });
    }
}
