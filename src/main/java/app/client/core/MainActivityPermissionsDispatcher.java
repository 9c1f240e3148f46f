/*
 * Runs MainActivity.startIxleLixWithPermission only once the audio-recording and storage
 * permissions are granted. The activity calls startIxleLixWithPermission here instead of calling
 * it directly. The activity must forward its permission results to onRequestPermissionsResult,
 * which acts only on request code 0. When the system advises showing a rationale, the activity
 * gets a request object: its proceed method asks for the permissions again, and its cancel method
 * reports the denial.
 */
package app.client.core;

import androidx.annotation.NonNull;

import androidx.core.app.ActivityCompat;

import com.rendadex.zero.MainActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class MainActivityPermissionsDispatcher {

    /**
     * Request code that is sent with each permission request and checked when the result comes
     * back. Results with any other code are ignored.
     */
    public static final int REQUEST_STARTIXLELIXWITHPERMISSION = 0;

    public static final String[] PERMISSION_STARTIXLELIXWITHPERMISSION = new String[] {
            "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};

    private MainActivityPermissionsDispatcher() {
    }

    public static void startIxleLixWithPermission(@NonNull MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTIXLELIXWITHPERMISSION)) {
            target.startIxleLixWithPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTIXLELIXWITHPERMISSION)) {
            target.showPermissionRationale(new MainActivityStartIxleLixWithPermissionPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTIXLELIXWITHPERMISSION, REQUEST_STARTIXLELIXWITHPERMISSION);
        }
    }

    public static void onRequestPermissionsResult(@NonNull MainActivity target, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_STARTIXLELIXWITHPERMISSION) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.startIxleLixWithPermission();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTIXLELIXWITHPERMISSION)) {
            target.showPermissionSettingsDialog();
        } else {
            target.onPermissionDenied();
        }
    }

    /**
     * Holds the activity through a weak reference so that a pending rationale prompt does not keep
     * it alive. Once the activity is gone, both proceed and cancel do nothing.
     */
    public static final class MainActivityStartIxleLixWithPermissionPermissionRequest implements PermissionRequest {
        public final WeakReference<MainActivity> weakTarget;

        public MainActivityStartIxleLixWithPermissionPermissionRequest(@NonNull MainActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_STARTIXLELIXWITHPERMISSION, REQUEST_STARTIXLELIXWITHPERMISSION);
        }

        @Override
        public void cancel() {
            MainActivity target = weakTarget.get();
            if (target != null) target.onPermissionDenied();
        }
    }
}
