/*
 * Adds nothing to AppCompatImageView. Its three constructors pass straight through, for use in
 * code, from XML, and from XML with a default style attribute.
 */
package com.rendadex.zero.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 悬浮在列表上方的按钮（集市「我想买」）
 */
public class MyFloatView extends AppCompatImageView {

    public MyFloatView(Context context) {
        super(context);
    }

    public MyFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
