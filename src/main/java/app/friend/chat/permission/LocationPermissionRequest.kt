/*
 * Resumes a location permission request after a rationale. proceed asks for both location
 * permissions with code 7, which the package's onRequestPermissionsResult handles.
 */
package app.friend.chat.permission

import androidx.core.app.ActivityCompat
import com.rendadex.zero.business.qianji.friend.FriendChatActivity
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

class LocationPermissionRequest(target: FriendChatActivity) : PermissionRequest {
    /**
     * Weak so this request does not keep the activity alive; proceed does nothing once it is gone.
     */
    private val weakTarget: WeakReference<FriendChatActivity> = WeakReference(target)
    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, locationPermissions, 7)
    }

    override fun cancel() {
    }
}
