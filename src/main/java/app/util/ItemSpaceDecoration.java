/*
 * Spaces items in a RecyclerView laid out by StaggeredGridLayoutManager. Each item gets top
 * spacing and half spacing on both sides, except a header at position 0 whose view type is 1,
 * which gets none.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * items间隔带头部
 * 带头部等特殊item情况处理即需要处理顶部间隔问题
 */
public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
    public int spacing = 0;
    public int position;

    public ItemSpaceDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        position = parent.getChildAdapterPosition(view);
        // This cast needs StaggeredGridLayoutManager params; other layout managers' params throw
        // ClassCastException here.
        StaggeredGridLayoutManager.LayoutParams  layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        if(!(position == 0 && parent.getAdapter().getItemViewType(0) == 1)){
            outRect.top = spacing;
            // Even and odd span indexes get the same half spacing, so 20 gives 10 per side and
            // adjacent columns end up 20 apart.
            if (layoutParams.getSpanIndex() % 2 == 0) {
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            }
            if (layoutParams.getSpanIndex() % 2 == 1) {
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            }
        }
    }
}
