/*
 * Debounced click handler on a comment's text that opens that comment's bottom menu. On each click
 * it finds the comment at the holder's current position and builds the rows from the adapter's
 * ownerUid and the comment's uid. It wraps both in a CommentMenuCallback that keeps this listener.
 */
package app.comment.list;

import android.view.View;

import app.dialog.BottomMenuDialog;

import com.rendadex.zero.entity.CommentDetailBean;

import com.blankj.utilcode.util.ClickUtils;

public class CommentMenuClickListener extends ClickUtils.OnDebouncingClickListener {

    public final ContentCommentAdapter.CommentHolder holder;

    public final ContentCommentAdapter adapter;

    public CommentMenuClickListener(ContentCommentAdapter adapter, ContentCommentAdapter.CommentHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onDebouncingClick(View view) {
        // The position is read at click time, so the lookup stays right after the holder is
        // rebound to another row.
        CommentDetailBean comment = adapter.comments.get(holder.getLayoutPosition());

        BottomMenuDialog dialog = new BottomMenuDialog(adapter.context,
                adapter.buildBottomMenu(adapter.ownerUid, comment.uid),
                new CommentMenuCallback(this, comment));
        dialog.show();
    }
}
