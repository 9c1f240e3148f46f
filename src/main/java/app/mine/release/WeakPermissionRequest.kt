package app.mine.release

import permissions.dispatcher.PermissionRequest as a_2
import java.lang.ref.WeakReference

class WeakPermissionRequest(target: MineFragment) : a_2 {
    private val targetRef = WeakReference(target)
    override fun proceed() {
        val target = targetRef.get() ?: return
        target.requestPermissions(permissions, 16)
    }

    override fun cancel() {
        targetRef.get()?.handlePermissionDenied()
    }
}
