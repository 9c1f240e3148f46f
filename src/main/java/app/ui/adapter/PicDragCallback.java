/*
 * Configures ItemTouchHelper for reordering picture thumbnails in PicGridAdapter. A long press
 * does not start a drag by itself. Instead, PicGridAdapter's long-click listener hands the holder
 * to its OnStartDragListener. Drag directions depend on the layout manager, swiping is disabled,
 * and each move step is passed to adapter.onItemMove.
 */
package app.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.VibrateUtils;

public class PicDragCallback extends ItemTouchHelper.Callback {

    public PicGridAdapter adapter;

    public PicDragCallback(PicGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // 开始拖动时震动
        if (actionState == 2) {
            VibrateUtils.vibrate(100L);
        }
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // A grid allows dragging in all four directions, while any other layout manager allows
        // horizontal moves only. Swipe flags are 0 in both branches, so onSwiped is never
        // triggered.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP
                    | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT
                    | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;

            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;

            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int fromPos = viewHolder.getAdapterPosition();
        int toPos = target.getAdapterPosition();
        // These are the adapter positions at the moment of the move; onItemMove reorders the list
        // and notifies the RecyclerView.
        adapter.onItemMove(fromPos, toPos);
        // Returning true tells ItemTouchHelper the move happened, so the drag continues from the
        // target position.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }
}
