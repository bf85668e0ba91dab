package com.velritix.yplus.ui.aty;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velritix.yplus.R;
import com.velritix.yplus.adapter.PayAdapter;
import com.velritix.yplus.base.BaseYAty;
import com.velritix.yplus.bean.ChooseItem;
import com.velritix.yplus.constants.Constants;
import com.velritix.yplus.logic.DataLogic;

import java.util.ArrayList;
import java.util.List;

/*
 * 支付方式设置
 */
public class PayWayAty extends BaseYAty implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;

    private PayAdapter mAdapter;

    /**
     * The pay ways the app offers, in display order. Their values are the Constants.PayType codes
     * that DataLogic stores and the server takes as pay_type.
     */
    public static List<ChooseItem> getPayItems(Context context) {
        List<ChooseItem> items = new ArrayList<>();
        items.add(new ChooseItem(R.mipmap.ic_pay_ali, context.getString(R.string.item_pay_aliPay), Constants.PayType.aliPay));
        items.add(new ChooseItem(R.mipmap.ic_pay_wx, context.getString(R.string.item_pay_weChat), Constants.PayType.weChat));
        return items;
    }

    /**
     * The item of the list with the given pay type, or null when none has it (type 0: not set).
     */
    public static ChooseItem findPayItem(List<ChooseItem> items, int payType) {
        for (ChooseItem item : items) {
            if (item.getValue() == payType) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_pay_way;
    }

    @Override
    protected void initToolBar() {
        tvTitle.setText(R.string.item_pay_set);
        initCommonToolBar(toolbar);
    }

    @Override
    protected void initViewsAndEvents() {
        List<ChooseItem> items = getPayItems(this);
        mAdapter = new PayAdapter(items);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.chooseItem(findPayItem(items, DataLogic.getPayType()));
    }

    @Override
    protected void onClickView(View v) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The choice is kept at once; there is no save button.
        mAdapter.chooseItem(position);
        DataLogic.savePayType(mAdapter.getItem(position).getValue());
    }
}
