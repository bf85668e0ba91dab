/*
 * Builds a row of text tabs from a ViewPager's adapter titles and keeps it in step with the pager
 * through one inner listener. Scroll events store the page and fraction that onDraw turns into a
 * sliding underline, while selection events recolour the tabs; a delegate listener, if set, sees
 * each event last.
 */
package com.velritix.yplus.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velritix.yplus.R;

/**
 * One text tab per page title of a ViewPager, sharing the width equally. Tapping a tab selects its
 * page; the selected tab is coloured and underlined by an indicator that follows the scrolling.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int textColor;
    private final int selectedTextColor;

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private final PageListener pageListener = new PageListener();

    private int textSize;
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab row to the strip's width so the weighted tabs share it.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; this flag is needed for the indicator to be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        float density = getResources().getDisplayMetrics().density;
        // Two dp rounded to pixels: at density 3, 2*3+0.5=6.5 truncates to 6.
        indicatorHeight = (int) (2 * density + 0.5f);
        // 14sp in pixels, following the user's font scale; setTextSize replaces it.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        textColor = ContextCompat.getColor(context, R.color.text_second);
        selectedTextColor = ContextCompat.getColor(context, R.color.colorAccent);
        indicatorPaint.setAntiAlias(true);
        // The indicator uses the selected text colour.
        indicatorPaint.setColor(selectedTextColor);
    }

    /**
     * Size in pixels, for the tabs there are and the ones setViewPager builds later.
     */
    public void setTextSize(int px) {
        textSize = px;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }
    }

    /**
     * The pager must have its adapter already.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Removing first keeps a repeat setViewPager from registering the listener twice.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            // With no adapter the strip stays empty but still listens to the pager.
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        // Starts from the pager's current page with no offset so the underline sits under that
        // tab.
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        updateTabStyles(currentPosition);
        invalidate();
    }

    /**
     * Receives every page event of the pager after the strip has handled it.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(pad, 0, pad, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager != null) {
                    // The captured position selects that tab's page; the page listener then
                    // updates styles.
                    pager.setCurrentItem(position);
                }
            }
        });
        // Width 0 and weight 1 give every tab an equal share; e.g. three tabs in a 900px row get
        // 300px each.
        tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private void updateTabStyles(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == selected);
            tab.setTextColor(i == selected ? selectedTextColor : textColor);
        }
    }

    private void scrollToChild(int position, int offset) {
        View child = tabsContainer.getChildAt(position);
        if (child != null) {
            // Puts the tab's left edge plus offset a third of the strip width from the left, never
            // below 0; e.g. left 600, offset 50, width 900 gives scrollX 350.
            scrollTo(Math.max(0, child.getLeft() + offset - getWidth() / 3), 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before tabs exist or in the layout editor.
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null || isInEditMode()) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        // Between two pages the indicator slides toward the next tab.
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentPositionOffset > 0f && next != null) {
            // Linear blend of the two tabs' edges: at offset 0.25, with current 0 to 300 and next
            // 300 to 600, the bar spans 75 to 375.
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        int height = getHeight();
        // The bar takes the bottom indicatorHeight pixels of the strip.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page left of the visible gap, so the underline blends from it toward
            // position+1.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View child = tabsContainer.getChildAt(position);
            if (child != null) {
                // Scroll offset follows the fraction of the current tab's width, keeping the strip
                // moving with the swipe.
                scrollToChild(position, (int) (positionOffset * child.getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // A jump without scrolling gets no onPageScrolled, so the indicator moves here too.
            currentPosition = position;
            currentPositionOffset = 0f;
            // Tab colours change only here, not while scrolling.
            updateTabStyles(position);
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling settles, state is snapped to the pager's page and the strip scrolled
            // to it, clearing any leftover fraction.
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0f;
                scrollToChild(currentPosition, 0);
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
