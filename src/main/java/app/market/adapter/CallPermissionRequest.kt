/*
 * Lets the rationale UI either resume the CALL_PHONE request, which proceed sends with code 15, or
 * abandon it, which cancel reports as a denial.
 */
package app.market.adapter

import com.rendadex.zero.business.market.MyWantBuyCarDetailsActivity
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

class CallPermissionRequest(target: MyWantBuyCarDetailsActivity) : PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep the activity alive. If the activity has
     * been collected, proceed and cancel do nothing.
     */
    private val activityRef: WeakReference<MyWantBuyCarDetailsActivity> = WeakReference(target)

    override fun proceed() {
        activityRef.get()?.let {
            ActivityCompat.requestPermissions(it, callPermissions, 15)
        }
    }

    override fun cancel() {
        activityRef.get()?.onCallPhoneDenied()
    }
}
