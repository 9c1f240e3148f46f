/*
 * Draws a vertical column of letters and reports which letter the finger is over. The view height
 * is split evenly among the entries of letters. dispatchTouchEvent maps the touch y to an index
 * and notifies the listener when the index changes. While a finger is down, onDraw adds a light
 * tint behind the letters.
 */
package com.rendadex.zero.business.my.selectcar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rendadex.zero.R;

import app.util.DensityUtil;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧边条
 */
public class SelectCarBrandSideBar extends View {
    /**
     * Without a listener, touches neither select nor report a letter.
     */
    public OnTouchingLetterChangedListener touchListener;
    public List<String> letters = new ArrayList<>();
    /**
     * -1 means nothing is selected; it is reset on ACTION_UP so touching the same letter again is
     * reported again.
     */
    public int selectedIndex = -1;
    public Paint paint = new Paint();
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP; onDraw tints the background while it is true.
     */
    public boolean touching = false; // 是否正在触摸
    public Context context;

    public SelectCarBrandSideBar(Context context) {
        super(context);
        this.context = context;
    }

    public SelectCarBrandSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SelectCarBrandSideBar(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 点击y
        final int oldChoose = selectedIndex;
        final OnTouchingLetterChangedListener listener = touchListener;
        // Example: height 520, 26 letters, y=55 gives 55/520*26=2.75, truncated to index 2; a y
        // past the bottom gives an index that the bounds checks below drop.
        final int c = (int) (y / getHeight() * letters.size());// 点击y坐标所占总高度的比例×字母数组的长度
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            touching = true;
            // Reports only when the index changes, so moving within one letter's band fires the
            // listener once.
            if (oldChoose != c && listener != null) {
                if (c >= 0 && c < letters.size()) {
                    listener.onTouchingLetterChanged(letters.get(c));
                    selectedIndex = c;
                    invalidate();
                }
            }

            break;

        case MotionEvent.ACTION_MOVE:

            if (oldChoose != c && listener != null) {
                if (c >= 0 && c < letters.size()) {
                    listener.onTouchingLetterChanged(letters.get(c));
                    selectedIndex = c;
                    invalidate();
                }
            }
            break;

        case MotionEvent.ACTION_UP:
            touching = false;
            selectedIndex = -1;
            invalidate();
            break;
        }
        // Returning true without calling super consumes the whole gesture here.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touching) {
            canvas.drawColor(Color.parseColor("#08000000"));
        }
        
        // With no letters only the tint is drawn, and the division by the letter count below is
        // never reached.
        if (letters != null && letters.size() == 0) {
            return;
        }
        int height = getHeight();
        int width = getWidth();
        // Integer division: 520/26=20 px per slot, and any remainder is left empty at the bottom.
        int singleHeight = height / letters.size();// 获取每一个字母的高度

        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.white_100));
            paint.setTextSize(DensityUtil.dip2px(context, 13f));
            paint.setAntiAlias(true); // 设置抗锯齿
            float xPos = width / 2 - paint.measureText(letters.get(i)) / 2;
            // The baseline sits at the bottom of slot i, so with 20 px slots, slot 2 draws at
            // y=60; xPos centres the text horizontally.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters.get(i), xPos, yPos, paint);
            // The reset clears the paint so every letter starts from the same settings applied
            // above.
            paint.reset();
        }

    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

}
