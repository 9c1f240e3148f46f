/*
 * Runs the live-permission flow for LiveReleaseFragment using PermissionsDispatcher helpers.
 * checkLivePermission either starts the live stream directly, passes a FragmentPermissionRequest
 * to the rationale hook, or requests the four permissions with REQUEST_CODE.
 * onRequestPermissionsResult then routes the outcome to start, denied or never-ask-again handling.
 * FragmentPermissionRequest holds the fragment weakly, so a pending request does not keep it
 * alive.
 */
package app.mine.release

import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import java.lang.ref.WeakReference

/**
 * Links requestPermissions calls to their results; any other code is ignored.
 */
private const val REQUEST_CODE = 17

private val PERMISSIONS = arrayOf(
	"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
	"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
)

fun LiveReleaseFragment.checkLivePermission() {
	val context = requireActivity()
	if (PermissionUtils.hasSelfPermissions(context, *PERMISSIONS)) {
		startLiveWithPermission()
	} else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSIONS)) {
		showPermissionRationale(FragmentPermissionRequest(this))
	} else {
		requestPermissions(PERMISSIONS, REQUEST_CODE)
	}
}

fun LiveReleaseFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
	when (requestCode) {
		REQUEST_CODE -> {
			// Start is allowed only when every grant result is granted.
			if (PermissionUtils.verifyPermissions(*grantResults)) {
				startLiveWithPermission()
			} else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSIONS)) {
				// If the rationale can still be shown, this was a plain denial. Otherwise the
				// system will no longer prompt, so the settings dialog is shown.
				onPermissionDenied()
			} else {
				onPermissionNeverAskAgain()
			}
		}
	}
}

private fun getPermissions(): Array<String> {
	return PERMISSIONS
}

class FragmentPermissionRequest(target: LiveReleaseFragment) : PermissionRequest {
	private val weakTarget: WeakReference<LiveReleaseFragment> = WeakReference(target)

	override fun proceed() {
		// If the fragment has already been collected, proceed does nothing.
		val target = weakTarget.get() ?: return
		target.requestPermissions(getPermissions(), REQUEST_CODE)
	}

	override fun cancel() {
		weakTarget.get()?.onPermissionDenied()
	}
}
