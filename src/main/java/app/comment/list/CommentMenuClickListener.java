package app.comment.list;

import android.view.View;

import app.dialog.BottomMenuDialog;

import com.rendadex.zero.entity.CommentDetailBean;

import e.f.a.a.f_2;

public class CommentMenuClickListener extends f_2.b_2 {

    public final CommentAdapter2.CommentHolder holder;

    public final CommentAdapter2 adapter;

    public CommentMenuClickListener(CommentAdapter2 adapter, CommentAdapter2.CommentHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void c(View view) {
        CommentDetailBean comment = adapter.comments.get(holder.getLayoutPosition());

        BottomMenuDialog dialog = new BottomMenuDialog(adapter.context,
                adapter.buildBottomMenu(adapter.ownerUid, comment.uid),
                new CommentMenuCallback(this, comment));
        dialog.show();
    }
}
