package app.mine.release

import android.Manifest
import j.a.b_2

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
        if (b_2.f(*grantResults)) {
            openScanOrLive()
        } else {
            if (!b_2.e(this, *permissions)) {
                showPermissionSettingsDialog()
            } else {
                handlePermissionDenied()
            }
        }
    }
}

fun MineFragment.successPermissionWithPermissionCheck() {
    val context = requireActivity()
    if (b_2.b(context, *permissions)) {
        openScanOrLive()
    } else {
        if (b_2.e(this, *permissions)) {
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
