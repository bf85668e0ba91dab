/*
 * Edits one line of text passed in and hands it back as the activity result. The caller supplies
 * the title, hint and starting text as intent extras. When the save menu item is chosen, the
 * trimmed text is checked. If it passes, it is written back into the same intent under
 * KEY_EDIT_CONTENT and the activity finishes with RESULT_OK.
 */
package com.velritix.yplus.ui.aty;

import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velritix.yplus.R;
import com.velritix.yplus.base.BaseYAty;
import com.belrovo.framework.widget.XEditText;
import com.rl.commons.BaseApp;
import com.rl.commons.filter.EditChsLenInputFilter;
import com.rl.commons.filter.EmojiFilter;
import com.rl.commons.utils.ClickUtil;
import com.rl.commons.utils.StringUtils;

public class EditAty extends BaseYAty {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_name)
    XEditText editName;

    public static final String KEY_EDIT_TITLE = "key_edit_title";
    public static final String KEY_EDIT_HINT = "key_edit_hint";
    public static final String KEY_EDIT_CONTENT = "key_edit_content";
    /**
     * Limit passed to EditChsLenInputFilter for the single edit field on this screen.
     */
    private int maxLength = 20;
    private String hint;
    private String content;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_edit;
    }

    @Override
    protected void initToolBar() {
        initCommonToolBar(toolbar);
    }

    @Override
    protected void initViewsAndEvents() {
        title = fromIntent.getStringExtra(KEY_EDIT_TITLE);
        hint = fromIntent.getStringExtra(KEY_EDIT_HINT);
        content = fromIntent.getStringExtra(KEY_EDIT_CONTENT);

        tvTitle.setText(title);
        editName.setHint(hint);
        editName.setText(content);
        // setFilters replaces any filters set in the layout, so this is the only filter on the
        // field.
        editName.setFilters(new InputFilter[]{new EditChsLenInputFilter(maxLength)});
    }

    @Override
    protected void onClickView(View v) {
    }

    private void save() {
        // The text is trimmed before checking, so "  abc  " is saved as "abc" and input made only
        // of spaces counts as empty.
        String strEdit = editName.getText().toString().trim();
        if (StringUtils.isEmpty(strEdit)) {
            // Error toasts start with the caller's title, so each message names the field being
            // edited.
            BaseApp.showToast(title + getString(R.string.not_empty));
        } else if(EmojiFilter.containsEmoji(strEdit)) {
            BaseApp.showToast(title + getString(R.string.contain_emoji));
        } else {
            fromIntent.putExtra(KEY_EDIT_CONTENT, strEdit);
            setResult(RESULT_OK, fromIntent);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        // The save item's view may not exist yet while the menu is being created, so the lookup is
        // posted to run later. If the view is still absent then, no long-click listener is
        // attached.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View v = findViewById(R.id.item_save);
                if (v != null) {
                    v.setOnLongClickListener(mMenuItemLongClickListener);
                }
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_save:
                // Rapid repeat taps are ignored so save does not run twice. The item is still
                // passed to the superclass either way.
                boolean isFastClick = ClickUtil.isFastClick(getActivity(), toolbar);
                if (!isFastClick) {
                    save();
                }
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
