/*
 * Builds a fixed three-part row entirely in code: a single-line name, a value that takes the
 * remaining width and ends in an ellipsis, and a right icon. Callers fill the row through the
 * setters after construction. All sizes are given in dp and converted with the display density of
 * the view's own resources.
 */
package com.belrovo.framework.tableview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velritix.yplus.R;

/**
 * A table row built in code: a name on the left, a value on the right, then a right arrow that
 * shows unless hidden.
 */
public class CustomTableItem extends LinearLayout {

    private final TextView mName;
    private final TextView mValue;
    private final ImageView mIconRight;

    /**
     * @param type row style; only the default (0) exists
     */
    public CustomTableItem(Context context, int type) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(15);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(dp(48));

        mName = new TextView(context);
        mName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mName.setTextColor(0xFF333333);
        mName.setSingleLine(true);
        addView(mName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mValue = new TextView(context);
        mValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mValue.setTextColor(0xFF888888);
        mValue.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mValue.setSingleLine(true);
        mValue.setEllipsize(TextUtils.TruncateAt.END);
        // A zero width with weight 1 makes the value fill the space left between the name and the
        // icon. A long value is then cut with an ellipsis instead of pushing the icon off the row,
        // and the end gravity keeps a short value against the icon.
        LayoutParams valueLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        valueLp.leftMargin = dp(10);
        addView(mValue, valueLp);

        mIconRight = new AppCompatImageView(context);
        mIconRight.setImageResource(R.drawable.ic_arrow_right);
        LayoutParams iconLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconLp.leftMargin = dp(8);
        addView(mIconRight, iconLp);
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public void setValue(String value) {
        mValue.setText(value);
    }

    public void setIconRightVisibility(int visibility) {
        mIconRight.setVisibility(visibility);
    }

    public void setIconRightImageResource(int resId) {
        mIconRight.setImageResource(resId);
    }

    /**
     * Converts dp to pixels and truncates toward zero. For example, 15 dp at density 2.625 gives
     * 39.375, which is stored as 39.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
