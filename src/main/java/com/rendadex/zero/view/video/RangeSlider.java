/*
 * Two-thumb range picker on a 0 to 100 scale. A touch moves whichever thumb is nearer, and
 * setRange keeps both indices in range and in order. The listener, given this view's id, hears of
 * the press and then of the final range on release.
 */
package com.rendadex.zero.view.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 背景音乐截取区间：左右两个滑块，范围 0-100
 */
public class RangeSlider extends View {
    public int leftIndex = 0;
    public int rightIndex = 100;
    public OnRangeChangeListener rangeChangeListener;

    public RangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRangeChangeListener(OnRangeChangeListener listener) {
        rangeChangeListener = listener;
    }

    public void setRange(int left, int right) {
        // Left is clamped to 0 to 100 and right to left to 100; setRange(120, -5) gives 100 and
        // 100.
        leftIndex = Math.max(0, Math.min(left, 100));
        rightIndex = Math.max(leftIndex, Math.min(right, 100));
        invalidate();
    }

    public void refreshRange() {
        invalidate();
    }

    /** 灰色底线，选中区间为橙色，两端各一个滑块 */
    @Override
    protected void onDraw(Canvas canvas) {
        // An index maps to x as width * index / 100. The thumbs are circles with a radius of a
        // quarter of the height.
        float mid = getHeight() / 2f, left = getWidth() * leftIndex / 100f, right = getWidth() * rightIndex / 100f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, mid - 2, getWidth(), mid + 2, paint);
        paint.setColor(Color.rgb(255, 136, 0));
        canvas.drawRect(left, mid - 4, right, mid + 4, paint);
        canvas.drawCircle(left, mid, mid / 2, paint);
        canvas.drawCircle(right, mid, mid / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0) {
            return false;
        }
        // Touch x is scaled to the index: x 100 on a 400 px wide view is 25. Points outside the
        // view are clamped by setRange.
        int index = (int) (event.getX() * 100 / getWidth());
        // Ties go to the left thumb. Dragging the left thumb past the right one carries the right
        // index along with it.
        boolean left = Math.abs(index - leftIndex) <= Math.abs(index - rightIndex);
        if (event.getAction() == MotionEvent.ACTION_DOWN && rangeChangeListener != null) {
            rangeChangeListener.onRangeTouch(getId());
        }
        if (left) {
            setRange(index, rightIndex);
        } else {
            setRange(leftIndex, index);
        }
        if (event.getAction() == MotionEvent.ACTION_UP && rangeChangeListener != null) {
            rangeChangeListener.onRangeChanged(getId(), leftIndex, rightIndex);
        }
        return true;
    }

    public interface OnRangeChangeListener {
        void onRangeTouch(int id);

        void onRangeChanged(int id, int startRange, int endRange);
    }
}
