/*
 * Shows an agreement page in an embedded browser. If the launching intent carries a URL, that URL
 * and its title are used directly. Otherwise, the agreement id from the intent and the access
 * token are posted to the agreement endpoint, and the returned title and URL are used. Both paths
 * end in updateWeb, which loads the page only when the string passes the URL check and then sets
 * whether the browser's bottom controls are visible.
 */
package com.velritix.yplus.ui.aty;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velritix.yplus.R;
import com.velritix.yplus.base.BaseYAty;
import com.velritix.yplus.bean.model.AgreementModel;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.net.callback.DialogCallback;
import com.velritix.yplus.net.model.LzyResponse;
import com.velritix.yplus.ui.widget.BrowserLayout;
import com.lzy.okgo.OkGo;
import com.rl.commons.BaseApp;
import com.rl.commons.utils.StringUtils;

import okhttp3.Call;
import okhttp3.Response;

public class AgreementAty extends BaseYAty {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.common_web_browser_layout)
    BrowserLayout mBrowserLayout;

    /**
     * Intent extra keys; a caller that supplies a URL under ARG_AGREEMENT_URL skips the network
     * request entirely.
     */
    public static final String ARG_AGREEMENT_TITLE = "arg_agreement_title";
    public static final String ARG_AGREEMENT_URL = "arg_agreement_url";

    private String agreementTitle;
    private String agreementUrl;

    /**
     * 是否显示底部工具栏
     */
    private boolean isShowBottomBar = false;

    /**
     * Stays 0 when the intent has no key_agreement_id extra, and that 0 is then sent to the server
     * unchanged.
     */
    private int agreementID = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_agreement;
    }

    @Override
    protected void initToolBar() {
        initCommonToolBar(toolbar);
    }

    @Override
    protected void initViewsAndEvents() {
        agreementID = fromIntent.getIntExtra("key_agreement_id", 0);
        agreementTitle = fromIntent.getStringExtra(ARG_AGREEMENT_TITLE);
        agreementUrl = fromIntent.getStringExtra(ARG_AGREEMENT_URL);
        // A missing or empty URL falls back to fetching by id; in that case any title passed in
        // the intent is ignored.
        if (!StringUtils.isEmpty(agreementUrl)) {
            tvTitle.setText(agreementTitle);
            updateWeb(agreementUrl);
        } else {
            getAgreement();
        }
    }

    private void getAgreement() {
        // Posted as multipart with the id and access token, and tagged with this activity so the
        // request can be identified by it.
        OkGo.<LzyResponse<AgreementModel>>post(NetUrl.getAgreement())
                .params("agreement_id", agreementID)
                .params("access_token", DataLogic.getAccessToken())
                .tag(this)
                .isMultipart(true)
                .execute(new DialogCallback<LzyResponse<AgreementModel>>() {
                    @Override
                    public void onSuccess(LzyResponse<AgreementModel> responseData, Call call, Response response) {
                        // A null payload leaves both the title and the page empty, with no message
                        // to the user.
                        if (responseData.data != null) {
                            tvTitle.setText(responseData.data.getAgreement_title());
                            updateWeb(responseData.data.getAgreement_url());
                        }
                    }
                });
    }

    @Override
    protected void onClickView(View v) {

    }

    /**
     * 更新web视图
     */
    private void updateWeb(String url) {
        // A string that fails the URL check shows a toast instead of loading, but the controller
        // visibility below is still applied.
        if (StringUtils.isURL(url)) {
            mBrowserLayout.loadUrl(url);
        } else {
            BaseApp.showToast(R.string.get_web_url_error);
        }
        // isShowBottomBar is never set to true in this class, so the controller is always hidden
        // here.
        if (!isShowBottomBar) {
            mBrowserLayout.hideBrowserController();
        } else {
            mBrowserLayout.showBrowserController();
        }
    }

}
