/*
 * Runs SelectCityActivity's location-permission flow. startLocatingWithPermissionCheck either
 * starts locating at once, shows a rationale with a pending request, or asks the system.
 * onRequestPermissionsResult then maps the system's answer onto the activity's callbacks. Coarse
 * and fine location must both be granted.
 */
package com.rendadex.zero.business.market

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import java.lang.ref.WeakReference

/** The dispatcher of SelectCityActivity's @RuntimePermissions, in the shape of the generated ones. */
object SelectCityActivityPermissionsDispatcher {
    /**
     * Request code that ties the system's answer back to this flow; results carrying any other
     * code are ignored.
     */
    private const val REQUEST_STARTLOCATING = 16
    private val PERMISSION_STARTLOCATING = arrayOf(
        android.Manifest.permission.ACCESS_COARSE_LOCATION,
        android.Manifest.permission.ACCESS_FINE_LOCATION
    )

    fun startLocatingWithPermissionCheck(target: SelectCityActivity) {
        if (PermissionUtils.hasSelfPermissions(target, *PERMISSION_STARTLOCATING)) {
            target.startLocating()
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSION_STARTLOCATING)) {
            target.showLocationRationale(StartLocatingPermissionRequest(target))
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCATING, REQUEST_STARTLOCATING)
        }
    }

    fun onRequestPermissionsResult(target: SelectCityActivity, requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_STARTLOCATING) return
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            target.startLocating()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSION_STARTLOCATING)) {
            target.showLocationSettingsDialog()
        } else {
            target.onLocationDenied()
        }
    }

    private class StartLocatingPermissionRequest(target: SelectCityActivity) : PermissionRequest {
        /**
         * Held weakly so a rationale dialog that is still alive does not keep the activity alive.
         * If the activity is gone, proceed does nothing and cancel skips the callback.
         */
        private val weakTarget = WeakReference(target)

        override fun proceed() {
            val target = weakTarget.get() ?: return
            ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCATING, REQUEST_STARTLOCATING)
        }

        override fun cancel() {
            weakTarget.get()?.onLocationDenied()
        }
    }
}
