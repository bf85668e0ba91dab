/*
 * Shows a settings screen with a table of two rows, one for changing the password and one for
 * changing the phone number. initViewsAndEvents builds the rows and registers this activity as the
 * table's click listener. onTableClick then sends either row to PwdPhoneUpdateAty with a flag
 * telling which change was picked.
 */
package com.velritix.yplus.ui.aty;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velritix.yplus.R;
import com.velritix.yplus.base.BaseYAty;
import com.belrovo.framework.tableview.CustomTableItem;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.tableview.ViewItem;

public class PwdSetAty  extends BaseYAty implements UITableView.TableClickListener{

    @BindView(R.id.table_01)
    UITableView table01;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    private CustomTableItem itemUpdatePwd;
    private CustomTableItem itemUpdatePhone;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_pwd_set;
    }

    @Override
    protected void initToolBar() {
        tvTitle.setText(R.string.nav_pwd_update);
        initCommonToolBar(toolbar);
    }

    @Override
    protected void initViewsAndEvents() {
        itemUpdatePwd = new CustomTableItem(this, 0);
        itemUpdatePhone = new CustomTableItem(this, 0);
        itemUpdatePwd.setName(getString(R.string.item_update_pwd));
        itemUpdatePhone.setName(getString(R.string.item_update_phone));

        // clear() runs before the rows are added and commit() runs after them. The id given to
        // each ViewItem is the value onTableClick later reads through getViewId().
        table01.clear();
        table01.addViewItem(new ViewItem(itemUpdatePwd, R.id.tb_set_update_pwd));
        table01.addViewItem(new ViewItem(itemUpdatePhone, R.id.tb_set_update_phone));
        table01.commit();
        table01.setTableClickListener(this);

    }

    /**
     * Empty: clicks on this screen arrive through onTableClick instead.
     */
    @Override
    protected void onClickView(View v) {

    }

    @Override
    public void onTableClick(ViewItem view) {
        // Both rows open the same activity, and only the is_Update_Pwd flag differs: true for the
        // password row, false for the phone row. A click with any other id opens nothing.
        Bundle bundle = new Bundle();
        switch (view.getViewId()) {
            case R.id.tb_set_update_phone:
                bundle.putBoolean("is_Update_Pwd",false);
                gotoActivity(PwdPhoneUpdateAty.class, bundle);
                break;

            case R.id.tb_set_update_pwd:
                bundle.putBoolean("is_Update_Pwd",true);
                gotoActivity(PwdPhoneUpdateAty.class, bundle);
                break;
        }
    }
}
