/*
 * Permission flow for MineFragment covering camera, audio and storage access, linked by request
 * code 16. The check either goes straight to openScanOrLive, shows a rationale, or requests the
 * permissions. The result handler opens the feature only when all of them are granted.
 */
package app.mine.release

import android.Manifest
import permissions.dispatcher.PermissionUtils

/**
 * 权限相关逻辑
 */
internal val permissions = arrayOf(
    Manifest.permission.CAMERA,
    Manifest.permission.RECORD_AUDIO,
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)

fun MineFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == 16) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            openScanOrLive()
        } else {
            // No rationale after a denial usually means the user chose not to be asked again, so
            // only the settings screen can grant access now.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
                showPermissionSettingsDialog()
            } else {
                handlePermissionDenied()
            }
        }
    }
}

fun MineFragment.successPermissionWithPermissionCheck() {
    val context = requireActivity()
    if (PermissionUtils.hasSelfPermissions(context, *permissions)) {
        openScanOrLive()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
            // 显示权限申请解释对话框
            showPermissionRationale(WeakPermissionRequest(this))
        } else {
            // 直接申请权限
            requestPermissions(
                permissions,
                16
            )
        }
    }
}
