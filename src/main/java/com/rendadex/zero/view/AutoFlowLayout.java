/*
 * Subclass of the library FlowLayout that only forwards the code and XML constructors. All
 * wrapping comes from FlowLayout.
 */
package com.rendadex.zero.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.view.flowlayout.FlowLayout;

/**
 * 自动换行布局: 子 View 从左到右排列, 一行放不下时换到下一行
 */
public class AutoFlowLayout extends FlowLayout {

    public AutoFlowLayout(Context context) {
        super(context);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
