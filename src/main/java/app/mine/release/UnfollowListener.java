/*
 * Handles taps on the following and mutual views. It resolves the contact from the holder's
 * current layout position and opens a confirmation dialog, so an unfollow request is sent only
 * after explicit confirmation. It keeps the adapter so the later callback can rebind the list.
 */
package app.mine.release;

import android.view.View;

import com.rendadex.zero.entity.ContactsBean;

import app.dialog.ConfirmDialog;

public class UnfollowListener extends com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener {

    public final ContactsAdapter adapter;
    public final ContactsAdapter.ContactViewHolder holder;

    public UnfollowListener(ContactsAdapter adapter, ContactsAdapter.ContactViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onDebouncingClick(View v) {
        ContactsBean contactsBean = adapter.contacts.get(holder.getLayoutPosition());
        new ConfirmDialog(adapter.context, "确认取消关注？", new UnfollowConfirmListener(this, contactsBean))
                .show();
    }
}
