package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WheelPicker library's WheelPicker; own code written from this app's callers.
 * Draws the items as a vertical wheel (the selected one in the middle band); dragging scrolls it
 * and the release snaps to the nearest item, a tap picks the tapped row. Only a pick by touch
 * fires the listener, not setSelectedItemPosition.
 */
public class WheelPicker extends View {
    private static final int VISIBLE_ITEMS = 5;

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final int touchSlop;
    private List data = new ArrayList();
    private int selected;
    /** The item at the centre, fractional while dragging. */
    private float scrollPos;
    private float lastY, downY;
    private boolean dragged;
    private OnItemSelectedListener listener;

    /**
     * The text size is fixed at 18sp and attrs only reach View here, whereas the library's
     * WheelPicker reads styled attributes such as item text size, visible item count and colours.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = paint.getTextSize() * 2;
        touchSlop = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        setSelectedItemPosition(selected);
        requestLayout();
    }

    public void setSelectedItemPosition(int position) {
        selected = Math.max(0, Math.min(position, data.size() - 1));
        scrollPos = selected;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float w = 0;
        for (Object o : data) w = Math.max(w, paint.measureText(String.valueOf(o)));
        setMeasuredDimension(resolveSize((int) w + getPaddingLeft() + getPaddingRight() + touchSlop * 4, widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, cy - itemHeight / 2, getWidth(), cy - itemHeight / 2, paint);
        canvas.drawLine(0, cy + itemHeight / 2, getWidth(), cy + itemHeight / 2, paint);
        float baseline = (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < data.size(); i++) {
            float dy = (i - scrollPos) * itemHeight;
            if (Math.abs(dy) > cy + itemHeight) continue;
            boolean centre = Math.abs(dy) < itemHeight / 2;
            paint.setColor(centre ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(data.get(i)), cx, cy + dy - baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = event.getY();
                dragged = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged |= Math.abs(event.getY() - downY) > touchSlop;
                scrollPos = clamp(scrollPos - (event.getY() - lastY) / itemHeight);
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release only snaps to the nearest row or takes the tapped row, with no fling;
                // the library's WheelPicker keeps turning with the release velocity.
                float target = dragged ? scrollPos : selected + (event.getY() - getHeight() / 2f) / itemHeight;
                int pos = Math.round(clamp(target));
                scrollPos = pos;
                invalidate();
                if (pos != selected && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    selected = pos;
                    if (listener != null) listener.onItemSelected(this, data.get(pos), pos);
                } else {
                    scrollPos = selected;
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float clamp(float p) {
        return Math.max(0, Math.min(p, data.size() - 1));
    }
}
