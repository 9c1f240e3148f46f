/*
 * Runs the runtime permission flow for starting a live stream from UserReleaseFragment.
 * requestLivePermissions either starts the live at once, hands the fragment a
 * LivePermissionRequest when a rationale is due, or asks the system directly under request code
 * 14. The fragment forwards its permission result to handlePermissionResult, which acts only on
 * code 14 and picks start, never-ask-again or denied. LivePermissionRequest holds the fragment
 * weakly, so proceed and cancel do nothing once the fragment has been collected.
 */
package app.mine.release;

import android.Manifest;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * 开播所需权限的请求与结果分发
 */
public final class CameraPermissionHelper {

    /**
     * Camera, microphone and external storage read/write; all four must be granted before
     * startLive runs.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Returns the same array as PERMISSIONS, so proceed requests exactly the set that
     * requestLivePermissions checked.
     */
    public static String[] getPermissions() {
        return PERMISSIONS;
    }

    /**
     * Already granted goes straight to startLive; a rationale case defers the request to the
     * fragment; otherwise the system dialog opens and the answer arrives in the fragment's
     * onRequestPermissionsResult.
     */
    public static void requestLivePermissions(@NonNull UserReleaseFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSIONS)) {
            target.startLive();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.proceedAfterRationale(new LivePermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSIONS, 14);
        }
    }

    public static void handlePermissionResult(@NonNull UserReleaseFragment target, int requestCode,
                                              int[] grantResults) {
        // Codes other than 14 belong to other requests and are ignored here.
        if (requestCode == 14) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.startLive();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                target.showNeverAskAgainDialog();
            } else {
                target.showPermissionDenied();
            }
        }
    }

    public static final class LivePermissionRequest implements PermissionRequest {

        public final WeakReference<UserReleaseFragment> fragmentRef;

        public LivePermissionRequest(@NonNull UserReleaseFragment target) {
            this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            // The weak reference may already be cleared if the fragment was destroyed while the
            // rationale was pending.
            UserReleaseFragment target = fragmentRef.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(getPermissions(), 14);
        }

        @Override
        public void cancel() {
            UserReleaseFragment target = fragmentRef.get();
            if (target != null) target.showPermissionDenied();
        }
    }
}
