/*
 * Holds the activity weakly so that a rationale waiting for an answer does not keep it reachable.
 * proceed re-issues the request with code 18 if the activity still exists, and silently does
 * nothing otherwise.
 */
package app.chat.list

import com.rendadex.zero.business.ixlelix.IxleLixActivity

import permissions.dispatcher.PermissionRequest

import androidx.core.app.ActivityCompat

import java.lang.ref.WeakReference

// 弱引用 PermissionRequest
internal class WeakPermissionRequest(target: IxleLixActivity) : PermissionRequest {
    private val activityRef = WeakReference(target)

    override fun proceed() {
        val activity = activityRef.get() ?: return
        ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS,
            18)
    }

    // 无需处理
    override fun cancel() {
    }
}
