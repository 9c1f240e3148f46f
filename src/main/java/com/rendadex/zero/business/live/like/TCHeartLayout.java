/*
 * Floating-heart animation for likes in a live room. Each addHeart call adds a new heart glyph at
 * the bottom center, then animates it upward while it drifts sideways and fades. The heart removes
 * itself when its animation ends, so hearts from rapid calls overlap and each one cleans up after
 * itself.
 */
package com.rendadex.zero.business.live.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * 直播间点赞飘心
 */
public class TCHeartLayout extends FrameLayout {
    public static final int[] COLORS = {0xFFFF5A5F, 0xFFFFB300, 0xFF1AB394, 0xFF4A90E2, 0xFFE040FB};
    public final Random random = new Random();

    public TCHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        final TextView heart = new TextView(getContext());
        heart.setText("♥");
        heart.setTextSize(24);
        heart.setTextColor(COLORS[random.nextInt(COLORS.length)]);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // The rise is 80% of the layout height, and the drift is up to 30% of the width either
        // way. For example, width 1000 and nextFloat 0.9 give 0.4 × 600 = 240 px to the right.
        // Before layout both sizes are 0, so the heart only fades in place.
        heart.animate()
                .translationY(-getHeight() * 0.8f)
                .translationX((random.nextFloat() - 0.5f) * getWidth() * 0.6f)
                .alpha(0f)
                .setDuration(2000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(heart);
                    }
                });
    }
}
