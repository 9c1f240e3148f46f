/*
 * Acts on the row picked in the bottom menu of one comment, using the listener and the comment it
 * was built with. Reply opens CommentDialogActivity with that comment's ids, copy puts its text on
 * the clipboard and shows a toast, and delete passes the comment id and the holder's current
 * position to the adapter's requestDeleteComment.
 */
package app.comment.list;

import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.zero.dialog.CommentDialogActivity;
import com.rendadex.zero.entity.CommentDetailBean;

import app.dialog.BottomMenuDialog;

public class CommentMenuCallback implements BottomMenuDialog.OnItemSelectListener {

    public final CommentMenuClickListener clickListener;
    public final CommentDetailBean bean;

    public CommentMenuCallback(CommentMenuClickListener clickListener, CommentDetailBean bean) {
        this.clickListener = clickListener;
        this.bean = bean;
    }

    // 0 = reply, 1 = copy, 2 = delete
    @Override
    public void onItemSelected(int position) {
        // Positions follow the row order built by ContentCommentAdapter.buildBottomMenu. When the
        // delete row is not added, the menu has only two rows, so case 2 cannot be picked.
        switch (position) {
            case 0:
                Intent intent = new Intent(clickListener.adapter.context, CommentDialogActivity.class);
                intent.putExtra("contentId", bean.contentId);
                intent.putExtra("commentType", 1);
                intent.putExtra("masterId", bean.masterId);
                intent.putExtra("upperId", bean.id);
                intent.putExtra("upperUserId", bean.uid);
                clickListener.adapter.context.startActivity(intent);
                break;

            case 1:
                com.blankj.utilcode.util.ClipboardUtils.copyText(bean.detail);
                ToastUtils.showShort("已复制当前评论");
                break;

            case 2:
                clickListener.adapter.requestDeleteComment(bean.id, clickListener.holder.getLayoutPosition());
                break;
        }
    }
}
