/*
 * Checks camera, microphone and storage permissions for the circle user list screen, using request
 * code 2. requestPermissions calls onPermissionGranted at once if every permission is held. If
 * Android says to explain first, it passes a request object to onPermissionRationale; otherwise it
 * asks the system directly. The activity must forward its permission result to
 * onRequestPermissionsResult, which maps it to the granted, never-ask-again or denied handler and
 * ignores other request codes.
 */
package app.circle.adapter;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.rendadex.zero.business.first.circle.CircleUserListActivity;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

public final class CircleUserListPermissions {

    public static final String[] permissions = {
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
    };

    public static final class CircleUserListPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a destroyed activity alive; proceed and
         * cancel skip their work once it has been collected.
         */
        public final WeakReference<CircleUserListActivity> activityRef;

        public CircleUserListPermissionRequest(@NonNull CircleUserListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            CircleUserListActivity activity = this.activityRef.get();
            // Repeats the system request with the same permissions and code 2, so the answer comes
            // back through onRequestPermissionsResult.
            if (activity != null)
                ActivityCompat.requestPermissions(activity, CircleUserListPermissions.getPermissions(), 2);
        }

        @Override
        public void cancel() {
            CircleUserListActivity activity = this.activityRef.get();
            if (activity != null)
                activity.onPermissionDenied();
        }
    }

    public static void requestPermissions(@NonNull CircleUserListActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.onPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
            activity.onPermissionRationale(new CircleUserListPermissionRequest(activity));
        } else {
            ActivityCompat.requestPermissions(activity, permissions, 2);
        }

    }

    public static String[] getPermissions() {
        return permissions;
    }

    public static void onRequestPermissionsResult(@NonNull CircleUserListActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
                    activity.onPermissionNeverAskAgain();
                } else {
                    activity.onPermissionDenied();
                }
                break;
            default:
                break;
        }

    }
}
