/*
 * Runs after the user confirms an unfollow: it sends a PUT request with the bean's uid added to
 * the cancel path, and hands itself to UnfollowCallback so the reply can update that bean and its
 * adapter.
 */
package app.discover;

import com.rendadex.zero.entity.InterestPeopleBean;
import com.rendadex.zero.net.OkGoUtil;

import app.dialog.ConfirmDialog;

class UnfollowConfirmListener implements ConfirmDialog.OnConfirmListener {
    final RecommendUnfollowClickListener clickListener;
    final InterestPeopleBean bean;

    UnfollowConfirmListener(RecommendUnfollowClickListener clickListener, InterestPeopleBean bean) {
        this.clickListener = clickListener;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        OkGoUtil.put("https://api.example/api/customer/v1/userFans/cancel/"+bean.uid)
            .execute(new UnfollowCallback(this));
    }
}
