/*
 * Before the normal RelativeLayout measurement, forces one side's measure spec from the other
 * using the ratio set through setRatio; without a ratio it measures as usual.
 */
package com.belrovo.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that can keep an {@link AspectRatio}.
 */
public class XRelativeLayout extends RelativeLayout {

    private AspectRatio mRatio;

    public XRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(AspectRatio ratio) {
        mRatio = ratio;
        // requestLayout makes the new ratio take effect in the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio != null) {
            // An UNSPECIFIED spec carries no usable size, so the ratio is applied only when the
            // driving side has a bound. For example, width 1080 px with ratio 0.5 gives height
            // EXACTLY 540, and the cast drops any fraction.
            if (mRatio.byWidth && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * mRatio.ratio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else if (!mRatio.byWidth
                    && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int width = (int) (MeasureSpec.getSize(heightMeasureSpec) * mRatio.ratio);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
