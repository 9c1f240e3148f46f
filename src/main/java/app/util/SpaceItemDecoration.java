/*
 * Gives every RecyclerView item the full spacing above and half of it on each side, so neighbours
 * sit one full spacing apart horizontally; nothing is added below.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * items 间隔
 * 一些特殊Item布局 需要像上下左右皆有间隔时，可使用此统一设置
 */

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing = 0;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = spacing;
        // A spacing of 20 puts 10 on each side.
        outRect.left = spacing / 2;
        outRect.right = spacing / 2;
    }
}
