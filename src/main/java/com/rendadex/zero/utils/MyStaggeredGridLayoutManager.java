/*
 * StaggeredGridLayoutManager, built from a span count and an orientation, that logs an
 * IndexOutOfBoundsException raised while laying out children instead of crashing.
 */
package com.rendadex.zero.utils;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 数据刷新时不因 IndexOutOfBoundsException 崩溃的瀑布流 LayoutManager
 */
public class MyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public MyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // After the catch the pass just ends, so children keep their old positions until the next
        // layout.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("MyStaggeredGridLayoutManager", "onLayoutChildren", e);
        }
    }
}
