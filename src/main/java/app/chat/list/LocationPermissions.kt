/*
 * Runs the location-permission flow for IxleLixActivity. requestLocationWithCheck starts location
 * at once if both location permissions are held. Otherwise it either shows a rationale backed by a
 * WeakPermissionRequest or asks the system directly with request code 18. The activity must
 * forward its permission results to onRequestPermissionsResult, which matches that same code.
 */
package app.chat.list

import android.Manifest

import com.rendadex.zero.business.ixlelix.IxleLixActivity

import permissions.dispatcher.PermissionUtils

import androidx.core.app.ActivityCompat

internal val LOCATION_PERMISSIONS = arrayOf(
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION
)

/**
 * Ignores every request code except 18. Only grantResults is checked, and
 * PermissionUtils.verifyPermissions needs each entry granted, so granting only coarse location
 * still counts as a denial here.
 */
fun IxleLixActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    val permissions = LOCATION_PERMISSIONS
    when (requestCode) {
        18 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                // 权限被授予
                startLocation()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
                // 用户拒绝了权限，而且勾选了"不再提醒"
                showLocationDeniedDialog()
            } else {
                // 用户之前拒绝过，但没有勾选"不再询问"
                onLocationDenied()
            }
        }
    }
}

fun IxleLixActivity.requestLocationWithCheck() {
    val permissions = LOCATION_PERMISSIONS
    if (PermissionUtils.hasSelfPermissions(this, *permissions)) {
        // 已有权限，直接执行
        startLocation()
    } else {
        // 没有权限，检查是否应该显示说明
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
            // 显示解释说明
            showLocationRationale(WeakPermissionRequest(this))
        } else {
            // 直接请求权限
            ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS,
                18)
        }
    }
}
