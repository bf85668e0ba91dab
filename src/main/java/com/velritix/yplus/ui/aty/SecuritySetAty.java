/*
 * A settings screen that builds a single table of eleven rows, each paired with its own view id.
 * onTableClick switches on that id: seven rows open AgreementAty with a "key_agreement_id" extra,
 * and the others open their own screens or clear the cache. The cache row shows a size computed
 * once at setup from the app's files, cache and external cache folders. Clearing runs on a
 * background thread and reports back through a Handler on the calling thread, which hides the
 * dialog and updates the row.
 */
package com.velritix.yplus.ui.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velritix.yplus.MyApp;
import com.velritix.yplus.R;
import com.velritix.yplus.base.BaseYAty;
import com.belrovo.framework.tableview.CustomTableItem;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.tableview.ViewItem;
import com.rl.commons.BaseApp;
import com.rl.commons.utils.FileUtil;
import com.velritix.yplus.constants.Constants;

import java.io.File;

/*
 * 安全设置
 */

public class SecuritySetAty extends BaseYAty implements UITableView.TableClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.table_01)
    UITableView table01;
    /**
     * Each item is created in initViewsAndEvents. itemCache is kept as a field so the clear-cache
     * handler can reset its value.
     */
    private CustomTableItem itemPwdSet;
    private CustomTableItem itemCache;
    private CustomTableItem itemGuide;
    private CustomTableItem itemMember;
    private CustomTableItem itemUser;
    private CustomTableItem itemClub;
    private CustomTableItem itemCollege;
    private CustomTableItem itemWorkplace;
    private CustomTableItem itemQuestion;
    private CustomTableItem itemFeedback;
    private CustomTableItem itemAboutUs;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_security_set;
    }

    @Override
    protected void initToolBar() {
        tvTitle.setText(R.string.nav_security_set);
        initCommonToolBar(toolbar);
    }

    @Override
    protected void initViewsAndEvents() {
        itemPwdSet = new CustomTableItem(this, 0);
        itemCache = new CustomTableItem(this, 0);
        itemGuide = new CustomTableItem(this, 0);
        itemMember = new CustomTableItem(this, 0);
        itemUser = new CustomTableItem(this, 0);
        itemClub = new CustomTableItem(this, 0);
        itemCollege = new CustomTableItem(this, 0);
        itemWorkplace = new CustomTableItem(this, 0);
        itemQuestion = new CustomTableItem(this, 0);
        itemFeedback = new CustomTableItem(this, 0);
        itemAboutUs = new CustomTableItem(this, 0);
        itemPwdSet.setName(getString(R.string.item_password_set));
        itemCache.setName(getString(R.string.item_cache_clean));
        // The cache row shows the computed size as its value in place of the right-hand icon.
        itemCache.setIconRightVisibility(View.GONE);
        itemCache.setValue(calculateCacheSize());
        itemGuide.setName(getString(R.string.item_guide));
        itemMember.setName(getString(R.string.item_member_known));
        itemUser.setName(getString(R.string.item_user_agreement));
        itemClub.setName(getString(R.string.item_club_agreement));
        itemCollege.setName(getString(R.string.item_college_agreement));
        itemWorkplace.setName(getString(R.string.item_workplace_agreement));
        itemQuestion.setName(getString(R.string.item_question));
        itemFeedback.setName(getString(R.string.item_feedback));
        itemAboutUs.setName(getString(R.string.item_about_us));
        // The table is cleared first, so a repeated call does not duplicate rows. All rows are
        // added before commit.
        table01.clear();
        table01.addViewItem(new ViewItem(itemPwdSet,R.id.tb_set_password_set));
        table01.addViewItem(new ViewItem(itemCache,R.id.tb_set_cache_clean));
        table01.addViewItem(new ViewItem(itemGuide,R.id.tb_set_guide));
        table01.addViewItem(new ViewItem(itemMember,R.id.tb_set_member_known));
        table01.addViewItem(new ViewItem(itemUser,R.id.tb_set_user_agreement));
        table01.addViewItem(new ViewItem(itemClub,R.id.tb_set_club_agreement));
        table01.addViewItem(new ViewItem(itemCollege,R.id.tb_set_college_agreement));
        table01.addViewItem(new ViewItem(itemWorkplace,R.id.tb_set_workplace_agreement));
        table01.addViewItem(new ViewItem(itemQuestion,R.id.tb_set_question));
        table01.addViewItem(new ViewItem(itemFeedback,R.id.tb_set_feedback));
        table01.addViewItem(new ViewItem(itemAboutUs,R.id.tb_set_about_us));
        table01.commit();
        table01.setTableClickListener(this);
    }

    @Override
    protected void onClickView(View v) {

    }



    @Override
    public void onTableClick(ViewItem view) {
        Bundle bundle = new Bundle();
        switch (view.getViewId()) {
            case R.id.tb_set_password_set:
                gotoActivity(PwdSetAty.class);
                break;
            case R.id.tb_set_cache_clean:
                // The loading dialog is shown before the clearing thread starts; the handler hides
                // it for both success and failure.
                showLoadDialog(getString(R.string.text_cleaning), null, null);
                clearAppCache(this);
                break;
            case R.id.tb_set_guide:
                bundle.putInt("key_agreement_id", Constants.AgreementID.guide_agreement);
                gotoActivity(AgreementAty.class, bundle);
                break;
            case R.id.tb_set_member_known:
                bundle.putInt("key_agreement_id", Constants.AgreementID.member_agreement);
                gotoActivity(AgreementAty.class, bundle);
                break;
            case R.id.tb_set_user_agreement:
                bundle.putInt("key_agreement_id", Constants.AgreementID.user_agreement);
                gotoActivity(AgreementAty.class, bundle);
                break;
            case R.id.tb_set_club_agreement:
                bundle.putInt("key_agreement_id", Constants.AgreementID.club_agreement);
                gotoActivity(AgreementAty.class, bundle);
                break;
            case R.id.tb_set_college_agreement:
                bundle.putInt("key_agreement_id", Constants.AgreementID.college_agreement);
                gotoActivity(AgreementAty.class, bundle);
                break;
            case R.id.tb_set_workplace_agreement:
                bundle.putInt("key_agreement_id", Constants.AgreementID.workplace_agreement);
                gotoActivity(AgreementAty.class, bundle);
                break;
            case R.id.tb_set_question:
                bundle.putInt("key_agreement_id", Constants.AgreementID.questions);
                gotoActivity(AgreementAty.class, bundle);
                break;
            case R.id.tb_set_feedback:
                gotoActivity(FeedBackAty.class);
                break;
            case R.id.tb_set_about_us:
                gotoActivity(AboutUsAty.class);
                break;
        }
    }

    /*
      计算缓存大小
     */
    private String calculateCacheSize() {

        // Sums the sizes of the internal files folder, the cache folder and, on API level 8 and
        // later, the external cache folder.
        long fileSize = 0;

        String cacheSize = "0KB";

        File filesDir = getActivity().getFilesDir();

        File cacheDir = getActivity().getCacheDir();

        fileSize += FileUtil.getDirSize(filesDir);

        fileSize += FileUtil.getDirSize(cacheDir);

// 2.2版本才有将应用缓存转移到sd卡的功能
        boolean hasExternalCache = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
        if (hasExternalCache) {
            File externalCacheDir = FileUtil.getExternalCacheDir(getActivity());
            fileSize += FileUtil.getDirSize(externalCacheDir);
        }
        // A total of zero keeps the "0KB" default rather than formatting it.
        if (fileSize > 0)
            cacheSize = FileUtil.FormatFileSize(fileSize);
        return cacheSize;
    }

    /**
     * 清除app缓存
     */
    @SuppressLint("HandlerLeak")
    public void clearAppCache(Activity activity) {
        // The Handler is created without a Looper argument, so it binds to the current thread's
        // looper. Because this runs from a table click on the UI thread, handleMessage can safely
        // touch the dialog and the row.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                // what == 1 means the clear succeeded, and the row is set to "0KB" without
                // measuring again. Any other value shows the failure toast.
                if (msg.what == 1) {
                    hideLoadDialog();
                    BaseApp.showToast(R.string.text_cleaning_success);
                    itemCache.setValue("0KB");
                } else {
                    hideLoadDialog();
                    BaseApp.showToast(R.string.text_cleaning_fail);
                }
            }
        };
        // File deletion runs on a new thread, and a caught exception becomes what = -1 instead of
        // ending the thread.
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    MyApp.getInstance().clearAppCache();
                    msg.what = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = -1;
                }
                // Sent after success or a caught exception, so the dialog is hidden in both cases.
                handler.sendMessage(msg);
            }
        }.start();
    }
}
