package com.rendadex.zero.view.video;

import android.content.Context;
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
        leftIndex = Math.max(0, Math.min(left, 100));
        rightIndex = Math.max(leftIndex, Math.min(right, 100));
        invalidate();
    }

    public void refreshRange() {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0) {
            return false;
        }
        int index = (int) (event.getX() * 100 / getWidth());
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
