/*
 * Runs the coarse and fine location permission flow for ChatActivity using PermissionsDispatcher
 * utilities. requestPermissions either requests the location at once, lets the activity show a
 * rationale, or starts the system request with request code 0. ChatActivity must forward its
 * permission result to onRequestPermissionsResult, which calls requestLocation, the
 * never-ask-again handler or the denied handler. The rationale callback keeps only a weak
 * reference to the activity and re-requests with the same code on proceed.
 */
package app.ui.message;

import androidx.annotation.NonNull;

import androidx.core.app.ActivityCompat;

import com.rendadex.zero.business.msg.ChatActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class LocationPermissionHelper {

    /**
     * Both permissions are requested together, and both the pre-check and the result check require
     * every one of them to be granted.
     */
    public static final String[] LOCATION_PERMISSIONS = new String[] {
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    public static String[] getPermissions() {
        return LOCATION_PERMISSIONS;
    }

    public static void requestPermissions(@NonNull ChatActivity target) {

        // A held permission goes straight to requestLocation. The rationale is offered only after
        // an earlier denial, and otherwise the system dialog is shown.
        if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.requestLocation();
        }else if (PermissionUtils.shouldShowRequestPermissionRationale( target, LOCATION_PERMISSIONS)) {
            target.onLocationRationale(new LocationRationaleCallback(target));
        } else {
            ActivityCompat.requestPermissions(target,LOCATION_PERMISSIONS, 0);
        }
    }

    public static void onRequestPermissionsResult(@NonNull ChatActivity target, int requestCode, int[] grantResults) {
        // Code 0 must match the code used in requestPermissions and in proceed; results for other
        // requests are ignored.
        if (requestCode != 0) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.requestLocation();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
            target.onLocationPermissionNeverAskAgain();
        } else {
            target.onLocationPermissionDenied();
        }
    }

    public static final class LocationRationaleCallback implements PermissionRequest {
        /**
         * Weak so a rationale left open cannot keep a destroyed ChatActivity in memory; once it
         * has been collected, neither callback does anything.
         */
        public final WeakReference<ChatActivity> activityRef;

        public LocationRationaleCallback(@NonNull ChatActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            ChatActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, LocationPermissionHelper.getPermissions(), 0);
        }

        @Override
        public void cancel() {
            ChatActivity activity = activityRef.get();
            if (activity != null) activity.onLocationPermissionDenied();
        }
    }
}
