/*
 * Gives every RecyclerView item the same bottom gap of space pixels; the bottom is the only side
 * of the offset it sets.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 每个 item 的bottom间距
 */
public class BottomSpaceDecoration extends RecyclerView.ItemDecoration {
    public int space;

    public BottomSpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
