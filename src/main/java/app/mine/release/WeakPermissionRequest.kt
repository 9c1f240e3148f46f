/*
 * Rationale-dialog handle that holds MineFragment weakly. proceed re-requests the permissions with
 * code 16 and does nothing if the fragment is gone.
 */
package app.mine.release

import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

class WeakPermissionRequest(target: MineFragment) : PermissionRequest {
    private val targetRef = WeakReference(target)
    override fun proceed() {
        val target = targetRef.get() ?: return
        target.requestPermissions(permissions, 16)
    }

    override fun cancel() {
        targetRef.get()?.handlePermissionDenied()
    }
}
