/*
 * Runs when the unfollow dialog is confirmed: it PUTs the cancel request with the contact's
 * focusUid in the path and passes itself to UnfollowCallback, which reads the bean and, through
 * listener, the adapter.
 */
package app.mine.release;

import com.rendadex.zero.entity.ContactsBean;
import com.rendadex.zero.net.OkGoUtil;

import app.dialog.ConfirmDialog;

public class UnfollowConfirmListener implements ConfirmDialog.OnConfirmListener {

    public final UnfollowListener listener;
    /**
     * Captured when the dialog opened, so the result applies to this contact even if list
     * positions change before confirmation.
     */
    public final ContactsBean bean;

    public UnfollowConfirmListener(UnfollowListener listener, ContactsBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        OkGoUtil.put("https://api.example/api/customer/v1/userFans/cancel/" + bean.focusUid)
            .execute(new UnfollowCallback(this));
    }
}
