/*
 * Guards phone calls from MyWantBuyCarDetailsActivity behind the CALL_PHONE runtime permission.
 * callPhoneWithPermissionCheck calls right away, shows a rationale with a CallPermissionRequest,
 * or asks the system using request code 15. The activity must route the system's answer to
 * onRequestPermissionsResult, which then calls or reports the denial.
 */
package app.market.adapter

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils
import com.rendadex.zero.business.market.MyWantBuyCarDetailsActivity

val callPermissions = arrayOf(Manifest.permission.CALL_PHONE)

fun MyWantBuyCarDetailsActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        // 15 must match the code used in callPhoneWithPermissionCheck and
        // CallPermissionRequest.proceed. Any other request code is ignored.
        15 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                callPhone()
            } else {
                onCallPhoneDenied()
            }
        }
    }
}

fun MyWantBuyCarDetailsActivity.callPhoneWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *callPermissions)) {
        callPhone()
    } else {
        // After an earlier refusal the activity's rationale hook decides whether to proceed or
        // cancel. Otherwise the system dialog is shown directly.
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *callPermissions)) {
            onShowCallPhoneRationale(CallPermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, callPermissions, 15)
        }
    }
}
