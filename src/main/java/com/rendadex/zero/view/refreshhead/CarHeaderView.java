/*
 * Pull-to-refresh header for SmartRefreshLayout that plays a frame animation. onMoving scales the
 * animation image up with the pull distance. onStateChanged starts the frame animation when the
 * state becomes PullDownToRefresh, and onFinish stops it. The other callbacks are left empty.
 */
package com.rendadex.zero.view.refreshhead;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rendadex.zero.R;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * 车动画下拉刷新头部View
 */
public class CarHeaderView extends LinearLayout implements RefreshHeader {
    public ImageView animationView;
    public AnimationDrawable animationDrawable;
    /**
     * Only this constructor inflates the layout and sets animationView and animationDrawable. The
     * drawable is the image's background, so the layout must give that image an animation-list
     * background for the cast to hold.
     */
    public CarHeaderView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_car_header_view, this);
        animationView = (ImageView) view.findViewById(R.id.header_animation_view);
        animationDrawable = (AnimationDrawable) animationView.getBackground();
    }

    public CarHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CarHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                // Other states leave the animation as it is, so once started it keeps running
                // until onFinish.
                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        // Returning 0 reports that finishing needs no extra animation time.
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        // percent is the pull distance relative to the header height, so pulling half way scales
        // the image to 0.5. From full height on, the scale is not changed and stays at the last
        // value below 1.
        if(percent < 1F){
            animationView.setScaleX(percent);
            animationView.setScaleY(percent);
        }
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // FixedFront keeps the header fixed in front of the content instead of moving with it.
        return SpinnerStyle.FixedFront;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {

    }
}
