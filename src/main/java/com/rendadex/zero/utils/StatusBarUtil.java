/*
 * Two helpers for screens drawn under the status bar. One builds a color block exactly as tall as
 * the status bar, which the caller adds at the top. The other sets whether the status bar text and
 * icons are dark.
 */
package com.rendadex.zero.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.BarUtils;

/**
 * 状态栏工具
 */
public class StatusBarUtil {

    /** 一个状态栏高的色块，放在沉浸式页面顶部 */
    public static View createView(Activity activity, int colorRes) {
        View view = new View(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BarUtils.getStatusBarHeight()));
        view.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        return view;
    }

    /** dark 为 true 时状态栏文字为深色 */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        BarUtils.setStatusBarLightMode(activity, dark);
    }
}
