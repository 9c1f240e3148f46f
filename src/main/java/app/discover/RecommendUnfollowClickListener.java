/*
 * On a tap of the followed label, looks up the row's current bean through the adapter's list and
 * opens a confirmation dialog. The dialog's listener keeps both this click listener and the bean,
 * so a later unfollow can update that bean and refresh the adapter.
 */
package app.discover;

import android.view.View;

import com.rendadex.zero.entity.InterestPeopleBean;

import common.click.ViewClickHelper;

import app.dialog.ConfirmDialog;

class RecommendUnfollowClickListener extends ViewClickHelper.OnSingleClickListener {
    final RecommendFollowAdapter adapter;
    final RecommendFollowAdapter.ViewHolder holder;

    RecommendUnfollowClickListener(RecommendFollowAdapter adapter, RecommendFollowAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        InterestPeopleBean bean = adapter.users.get(holder.getLayoutPosition());
        new ConfirmDialog(adapter.context, "确认取消关注？", new UnfollowConfirmListener(this, bean)).show();
    }
}
