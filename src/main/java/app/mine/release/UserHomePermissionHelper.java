/*
 * Runs the runtime permission flow for UserHomePageActivity, using request code 22 and the same
 * four permissions as the live flow. requestPermissions calls onChatPermissionGranted when
 * everything is already granted, hands the activity a UserHomePermissionRequest when a rationale
 * is due, or asks the system directly. The activity must forward its result to
 * handlePermissionResult, which maps it to granted, never-ask-again or denied callbacks. The
 * request object holds the activity weakly and does nothing if it is gone.
 */
package app.mine.release;

import android.Manifest;

import androidx.annotation.NonNull;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import com.rendadex.zero.business.my.UserHomePageActivity;

import java.lang.ref.WeakReference;

/**
 * 用户主页所需权限的请求与结果分发
 */
public final class UserHomePermissionHelper {

    /**
     * Camera, microphone and external storage read/write; granted only when all four are.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    public static String[] getPermissions() {
        return PERMISSIONS;
    }

    /**
     * The target is an Activity, so it is passed as the context for the check and to
     * ActivityCompat for the system dialog.
     */
    public static void requestPermissions(@NonNull UserHomePageActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.onChatPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.onChatPermissionRationale(new UserHomePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, 22);
        }
    }

    public static void handlePermissionResult(@NonNull UserHomePageActivity target, int requestCode,
                                              int[] grantResults) {
        // Only results for code 22 are handled; other codes pass through untouched.
        if (requestCode == 22) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.onChatPermissionGranted();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                target.onChatPermissionNeverAskAgain();
            } else {
                target.onChatPermissionDenied();
            }
        }
    }

    public static final class UserHomePermissionRequest implements PermissionRequest {

        /**
         * Weak so that a pending rationale does not keep a finished activity alive.
         */
        public final WeakReference<UserHomePageActivity> activityRef;

        public UserHomePermissionRequest(@NonNull UserHomePageActivity target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            UserHomePageActivity target = activityRef.get();
            if (target == null) {
                return;
            }
            // Repeats the same request code so the result lands back in handlePermissionResult.
            ActivityCompat.requestPermissions(target, getPermissions(), 22);
        }

        @Override
        public void cancel() {
            UserHomePageActivity target = activityRef.get();
            if (target != null) target.onChatPermissionDenied();
        }
    }
}
