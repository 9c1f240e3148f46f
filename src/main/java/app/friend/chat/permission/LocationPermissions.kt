/*
 * Checks and requests the two location permissions for FriendChatActivity and routes the outcome.
 * showLocationWithPermissionCheck either shows the location at once, shows a rationale holding a
 * LocationPermissionRequest, or requests directly. The result arrives as code 7 and must be
 * forwarded to the onRequestPermissionsResult extension, which is separate from the Activity
 * override.
 */
package app.friend.chat.permission

import androidx.core.app.ActivityCompat
import com.rendadex.zero.business.qianji.friend.FriendChatActivity
import permissions.dispatcher.PermissionUtils

val locationPermissions = arrayOf(
    android.Manifest.permission.ACCESS_COARSE_LOCATION,
    android.Manifest.permission.ACCESS_FINE_LOCATION
)

fun FriendChatActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        // request code of the location permission request
        7 -> {
            // verifyPermissions must pass for the results before the location is shown.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                showLocation()
            } else {
                val permissions = locationPermissions
                // When a request was denied and no rationale is due, it is treated as
                // never-ask-again; otherwise it is a plain denial.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(
                        this,
                        *permissions
                    )
                ) {
                    showNeverAskForLocation()
                } else {
                    onLocationDenied()
                }
            }
        }
    }
}

fun FriendChatActivity.showLocationWithPermissionCheck() {
    val permissions = locationPermissions
    val hasSdCardPermission =
        PermissionUtils.hasSelfPermissions(
            this,
            *permissions
        )
    if (hasSdCardPermission) {
        showLocation()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(
                this,
                *permissions
            )
        ) {
            showRationaleForLocation(LocationPermissionRequest(this))
        } else {
            // Same code 7 as LocationPermissionRequest, so both paths end in the same result
            // branch.
            ActivityCompat.requestPermissions(this, permissions
                , 7
            )
        }
    }
}
