/*
 * Runs when the unfollow dialog is confirmed: it sends a PUT that cancels the follow for the
 * captured uid and passes the result to UnfollowRequestCallback, which reaches the adapter through
 * this object.
 */
package app.discover;

import com.rendadex.zero.entity.InterestPeopleBean;
import com.rendadex.zero.net.OkGoUtil;

import app.dialog.ConfirmDialog;

public class UnfollowConfirmCallback implements ConfirmDialog.OnConfirmListener
{
    public final UnfollowClickListener clickListener;
    public final InterestPeopleBean bean;

    public UnfollowConfirmCallback(UnfollowClickListener clickListener, InterestPeopleBean bean) {
        this.clickListener = clickListener;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        OkGoUtil.put("https://api.service.example/api/customer/v1/userFans/cancel/" + bean.uid).execute(new UnfollowRequestCallback(this));
    }
}
