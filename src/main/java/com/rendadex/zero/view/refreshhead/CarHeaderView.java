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

import e.u.a.b.b.a.d_2;
import e.u.a.b.b.a.e_2;
import e.u.a.b.b.a.f_2;
import e.u.a.b.b.b.b_2;
import e.u.a.b.b.b.c_2;

/**
 * 车动画下拉刷新头部View
 */
public class CarHeaderView extends LinearLayout implements d_2 {
    public ImageView animationView;
    public AnimationDrawable animationDrawable;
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
    public boolean d() {
        return false;
    }

    @Override
    public void h(@NonNull f_2 refreshLayout, @NonNull b_2 oldState, @NonNull b_2 newState) {
        switch (newState) {
            case PullDownToRefresh:
                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
                break;
        }
    }

    @Override
    public int e(@NonNull f_2 refreshLayout, boolean success) {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        return 0;
    }

    @Override
    public void c(float percent, int offset, int height) {

    }

    @Override
    public void f(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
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
    public c_2 getSpinnerStyle() {
        return c_2.d;
    }

    @Override
    public void g(@NonNull e_2 kernel, int height, int extendHeight) {

    }

    @Override
    public void a(@NonNull f_2 layout, int height, int extendHeight) {

    }

    @Override
    public void i(@NonNull f_2 layout, int height, int extendHeight) {

    }
}
