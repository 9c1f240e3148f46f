/*
 * Gives every RecyclerView item the same top gap of space pixels; the top is the only side of the
 * offset it sets.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 每个 item 的top间距
 */
public class TopSpaceDecoration extends RecyclerView.ItemDecoration {
    public int space;

    public TopSpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = space;
    }
}
