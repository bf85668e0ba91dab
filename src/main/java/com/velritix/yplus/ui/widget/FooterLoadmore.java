/*
 * A footer for load-more lists that shows an arrow, a hint text and a progress bar. It inflates
 * its layout, binds the three widgets through ButterKnife and adds the layout sized to the screen
 * width and the actionBarSize height. Callers change its state through the public methods:
 * showPushing while dragging, showLoading during a load, showLoadComplete or resetLoadMore
 * afterwards, and showNoMore when nothing is left. Each method sets only the widgets it touches,
 * so showPushing leaves the progress bar as the previous call left it.
 */
package com.velritix.yplus.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velritix.yplus.R;
import com.rl.commons.utils.AppDevice;

public class FooterLoadmore extends LinearLayout {

    private Context mContext;
    @BindView(R.id.root)
    View rootView;
    @BindView(R.id.footer_image_view)
    ImageView footerImageView;
    @BindView(R.id.footer_text_view)
    TextView footerTextView;
    @BindView(R.id.footer_pb_view)
    ProgressBar footerProgressBar;

    private View view;
    private int barHeight;

    public FooterLoadmore(Context context) {
        this(context, null);
    }

    public FooterLoadmore(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FooterLoadmore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains down to here, so init runs once for each instance.
        init(context);
    }

    @SuppressLint("InflateParams")
    private void init(Context context) {
        mContext = context;

        // With a null parent, the layout_* sizes of the layout root are dropped, so the size is
        // given in addView below instead.
        view = LayoutInflater.from(context).inflate(R.layout.common_footer, null);
        barHeight = getResources().getDimensionPixelSize(R.dimen.actionBarSize);

        // Binding has to happen before resetLoadMore, which uses the bound widgets and would
        // otherwise hit null fields.
        ButterKnife.bind(this, view);

        resetLoadMore();
        addView(view, (int)AppDevice.getScreenWidth(), barHeight);
    }

    public void showLoading() {
        footerTextView.setText(R.string.footer_hint_loading);
        footerImageView.setVisibility(View.GONE);
        footerProgressBar.setVisibility(View.VISIBLE);
    }

    public void showPushing(boolean isPullUp) {
        footerTextView.setText(isPullUp ? R.string.footer_hint_ready : R.string.footer_hint_normal);
        footerImageView.setVisibility(View.VISIBLE);
        // The arrow faces as drawn (0) once the pull is far enough, and is flipped (180) before
        // that.
        footerImageView.setRotation(isPullUp ? 0 : 180);
    }

    public void showLoadComplete() {
        footerTextView.setText(R.string.footer_hint_normal);
        footerImageView.setVisibility(View.VISIBLE);
        footerProgressBar.setVisibility(View.GONE);
    }

    public void resetLoadMore() {
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.mipmap.xlistview_arrow);
        footerTextView.setText(R.string.footer_hint_normal);
    }

    public void showNoMore() {
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.GONE);
        footerTextView.setText(R.string.footer_hint_load_all);
    }

}
