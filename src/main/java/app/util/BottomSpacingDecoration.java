/*
 * Adds spacing around RecyclerView items whose adapter view type is 4: the full spacing goes below
 * and half of it goes on each side, so two neighbouring items of that type sit one full spacing
 * apart.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 底部间距
 */
public class BottomSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing = 0;
    public int itemPosition;

    public BottomSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        itemPosition = parent.getChildAdapterPosition(view);
        // Items of any other view type leave outRect as it was passed in.
        if (parent.getAdapter().getItemViewType(itemPosition) == 4) {
            outRect.bottom = spacing;
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }
    }
}
