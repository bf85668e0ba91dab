/*
 * Lets the user pick a feedback category and send a message to the server. initViewsAndEvents
 * fills the category list and builds a one-row table. Tapping that row opens a picker dialog that
 * sets curItem. The submit button then posts the text with curItem's value. A reply with code 0
 * closes the screen, and any other reply shows the server's message.
 */
package com.velritix.yplus.ui.aty;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.velritix.yplus.R;
import com.velritix.yplus.base.BaseYAty;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.net.callback.DialogCallback;
import com.velritix.yplus.net.model.LzyResponse;
import com.velritix.yplus.ui.dlg.ChooseDataDialog;
import com.lzy.okgo.OkGo;
import com.belrovo.framework.tableview.CustomTableItem;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.tableview.ViewItem;
import com.rl.commons.BaseApp;
import com.rl.commons.bean.EdwinItem;
import com.rl.commons.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 意见反馈
 */
public class FeedBackAty extends BaseYAty implements UITableView.TableClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.table_01)
    UITableView table01;
    @BindView(R.id.feedback_content)
    EditText feedbackContent;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_words_num)
    TextView tvWordsNum;

    /**
     * Starts with an empty name, which submitAction treats as no category chosen. Only the picker
     * replaces it.
     */
    private EdwinItem curItem;
    /**
     * Category names paired with the numeric values sent as the type parameter: 0, 1 and 2.
     */
    private List<EdwinItem> classList = new ArrayList<>();
    private CustomTableItem itemClass;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_feed_back;
    }

    @Override
    protected void initToolBar() {
        tvTitle.setText(R.string.item_feedback);
        initCommonToolBar(toolbar);
    }

    @Override
    protected void initViewsAndEvents() {
        // Cleared first so a repeated call does not add the three categories twice.
        classList.clear();
        classList.add(new EdwinItem(getString(R.string.str_business), 0));
        classList.add(new EdwinItem(getString(R.string.str_suggestion), 1));
        classList.add(new EdwinItem(getString(R.string.course_consult), 2));
        curItem = new EdwinItem("", 0);

        // 分类item
        itemClass = new CustomTableItem(this, 0);
        itemClass.setName(getString(R.string.item_classification));
        table01.addViewItem(new ViewItem(itemClass, R.id.tb_set_classification));
        table01.commit();
        table01.setTableClickListener(this);

        // The activity itself is the listener, and onClickView picks out the submit button by id.
        btnSubmit.setOnClickListener(this);

    }

    @Override
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submitAction();
                break;
        }
    }

    private void submitAction() {
        String str = feedbackContent.getText().toString();
        // Both checks run before any request: empty text first, then no category, each with its
        // own toast.
        if (StringUtils.isEmpty(str)) {
            BaseApp.showToast(getString(R.string.input_text_empty));
        } else if (StringUtils.isEmpty(curItem.getName())) {
            BaseApp.showToast(getString(R.string.str_select_suggestion_type));
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("access_token", DataLogic.getAccessToken());
            // The category goes out as its value in text form, so the suggestion entry becomes
            // type "1".
            params.put("type", "" + curItem.getVal());
            params.put("content", str);
            // Sent as multipart form fields and tagged with this activity, so OkGo can cancel it
            // by that tag.
            OkGo.post(NetUrl.feedBack()).tag(this).params(params).isMultipart(true).execute(new DialogCallback<LzyResponse<Void>>(getActivity()) {
                @Override
                public void onSuccess(LzyResponse<Void> responseData, Call call, Response response) {
                    // A code of 0 means success. Any other code shows the server's message and
                    // keeps the screen open for another try.
                    if (responseData.code == 0) {
                        BaseApp.showToast(getString(R.string.commit_success));
                        finish();
                    } else {
                        BaseApp.showToast(responseData.message);
                    }
                }
            });
        }
    }

    @Override
    public void onTableClick(ViewItem view) {
        switch (view.getViewId()) {
            case R.id.tb_set_classification:
                ChooseDataDialog classDlg = new ChooseDataDialog();
                classDlg.setTitle(getString(R.string.item_classification))
                        .setUnit("")
                        .setCurData(curItem)
                        .setDatas(classList)
                        .setOkStr(getString(R.string.str_ok))
                        .setCancelStr(getString(R.string.str_cancel))
                        .setOnDataChooseListener(new ChooseDataDialog.OnDataChooseListener() {
                            @Override
                            public void onDataChoose(EdwinItem data) {
                                // A choice with an empty name falls back to the first category,
                                // value 0, so a real category is set whenever the dialog reports a
                                // choice.
                                if (TextUtils.isEmpty(data.getName())) {
                                    data = classList.get(0);
                                }
                                curItem = data;
                                // The table row shows the chosen name, so the user sees the
                                // current category.
                                itemClass.setValue(data.getName());
                            }
                        }).show(getSupportFragmentManager(), "__choose_class__");
                break;
        }
    }
}
