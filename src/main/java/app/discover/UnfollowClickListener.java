/*
 * Starts the unfollow chain from a people row's followed label and hands the bean that was tapped
 * to UnfollowConfirmCallback through a ConfirmDialog.
 */
package app.discover;

import android.view.View;

import com.rendadex.zero.entity.InterestPeopleBean;

import app.dialog.ConfirmDialog;
import com.blankj.utilcode.util.ClickUtils;

/**
 * Asks for confirmation before unfollowing the user of the clicked row.
 */
public class UnfollowClickListener extends ClickUtils.OnDebouncingClickListener
{
    /**
     * Kept so UnfollowRequestCallback can refresh this adapter later.
     */
    public final InterestPeopleAdapter adapter;
    public final InterestPeopleAdapter.PeopleHolder holder;

    public UnfollowClickListener(InterestPeopleAdapter adapter, InterestPeopleAdapter.PeopleHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onDebouncingClick(View v)
    {
        // The bean is captured at click time, so the later response updates that bean even if the
        // list changes while the request runs.
        InterestPeopleBean people = (InterestPeopleBean) InterestPeopleAdapter.getItems(adapter).get(holder.getLayoutPosition());

        new ConfirmDialog(InterestPeopleAdapter.getContext(adapter),
                "\u786e\u8ba4\u53d6\u6d88\u5173\u6ce8\uff1f",
                new UnfollowConfirmCallback(this, people))
                .show();
    }
}
