package app.mine.release

import j.a.a_2
import j.a.b_2
import java.lang.ref.WeakReference

private const val REQUEST_CODE = 17

private val PERMISSIONS = arrayOf(
	"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
	"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
)

fun LiveReleaseFragment.checkLivePermission() {
	val context = requireActivity()
	if (b_2.b(context, *PERMISSIONS)) {
		startLiveWithPermission()
	} else if (b_2.e(this, *PERMISSIONS)) {
		showPermissionRationale(FragmentPermissionRequest(this))
	} else {
		requestPermissions(PERMISSIONS, REQUEST_CODE)
	}
}

fun LiveReleaseFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
	when (requestCode) {
		REQUEST_CODE -> {
			if (b_2.f(*grantResults)) {
				startLiveWithPermission()
			} else if (b_2.e(this, *PERMISSIONS)) {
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

class FragmentPermissionRequest(target: LiveReleaseFragment) : a_2 {
	private val weakTarget: WeakReference<LiveReleaseFragment> = WeakReference(target)

	override fun proceed() {
		val target = weakTarget.get() ?: return
		target.requestPermissions(getPermissions(), REQUEST_CODE)
	}

}
