/*
 * ListView that takes the full height of all its rows when placed in a scrolling parent.
 */
package com.rendadex.zero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示全部条目的 ListView（放在可滚动的布局里）
 */
public class DisplayCompleteListView extends ListView {

    public DisplayCompleteListView(Context context) {
        super(context);
    }

    public DisplayCompleteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec holds. AT_MOST with it lets
        // ListView measure every row and use their summed height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
