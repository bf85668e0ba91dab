package com.belrovo.framework.widget;

/**
 * A fixed proportion between a view's sides. By width, height = width × ratio; otherwise
 * width = height × ratio.
 */
public class AspectRatio {

    final double ratio;
    final boolean byWidth;

    private AspectRatio(double ratio, boolean byWidth) {
        this.ratio = ratio;
        this.byWidth = byWidth;
    }

    public static AspectRatio makeAspectRatio(double ratio, boolean byWidth) {
        return new AspectRatio(ratio, byWidth);
    }
}
