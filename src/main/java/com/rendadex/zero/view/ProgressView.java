/*
 * White 6 px ring arc for the record button. start sweeps it around once per second until stop
 * clears it.
 */
package com.rendadex.zero.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 录制按钮外圈进度：录制时转动
 */
public class ProgressView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator animator;
    public float sweep;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.WHITE);
    }

    public void start() {
        // Any running animator is cancelled first, so repeated start calls never stack animators.
        stop();
        // The sweep rises linearly from 0 to 360 each second and then restarts at 0; after 250 ms
        // the arc covers a quarter circle.
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            sweep = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        sweep = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sweep > 0) {
            // Inset by 3, half the stroke width, so the stroke stays inside the view. -90 starts
            // the arc at the top, and it grows clockwise.
            canvas.drawArc(3, 3, getWidth() - 3, getHeight() - 3, -90, sweep, false, paint);
        }
    }
}
