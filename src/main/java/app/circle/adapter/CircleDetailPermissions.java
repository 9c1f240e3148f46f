/*
 * Checks camera, microphone and storage permissions before the circle detail screen opens its
 * group chat. requestPermissions does one of three things: it opens the chat at once if every
 * permission is held, asks the activity to show a rationale with a request object, or asks the
 * system directly. The activity must pass the system's answer to onRequestPermissionsResult, which
 * acts only on request code 1. That method then opens the chat or calls the never-ask-again or
 * denied handler.
 */
package app.circle.adapter;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.rendadex.zero.business.first.circle.CircleDetailActivity;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

public final class CircleDetailPermissions {

    public static final String[] permissions = {
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
    };

    public static final class CircleDetailPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale dialog does not keep a finished activity alive; both
         * callbacks do nothing once the activity is gone.
         */
        public final WeakReference<CircleDetailActivity> activityRef;

        public CircleDetailPermissionRequest(@NonNull CircleDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            // Proceeding repeats the system request with the same permissions and code 1, so the
            // answer comes back through onRequestPermissionsResult below.
            CircleDetailActivity activity = this.activityRef.get();
            if (activity != null)
                ActivityCompat.requestPermissions(activity, CircleDetailPermissions.getPermissions(), 1);
        }

        @Override
        public void cancel() {
            CircleDetailActivity activity = this.activityRef.get();
            if (activity != null)
                activity.showPermissionDenied();
        }
    }

    public static void requestPermissions(@NonNull CircleDetailActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.openGroupChat();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
            // Reached when Android reports that a rationale should be shown; the activity then
            // calls proceed or cancel on the request object.
            activity.showRationaleForContactAndGPS(new CircleDetailPermissionRequest(activity));
        } else {
            ActivityCompat.requestPermissions(activity, permissions, 1);
        }

    }

    public static String[] getPermissions() {
        return permissions;
    }

    public static void onRequestPermissionsResult(@NonNull CircleDetailActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openGroupChat();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
                    activity.onNeverAskAgain();
                } else {
                    activity.showPermissionDenied();
                }
                break;
            default:
                break;
        }

    }
}
