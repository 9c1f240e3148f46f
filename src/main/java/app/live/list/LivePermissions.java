/*
 * Permission helper for the live detail screen that checks camera, microphone and storage access
 * and asks the system with request code 8. It routes each outcome to a method on
 * LiveDetailActivity. The activity must pass its permission result into
 * onRequestPermissionsResult, which ignores other request codes. When a rationale is due, the
 * activity gets a retry action whose proceed repeats the request and whose cancel reports a
 * denial.
 */
package app.live.list;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import android.Manifest;

import androidx.annotation.NonNull;

import androidx.core.app.ActivityCompat;

import com.rendadex.zero.business.live.LiveDetailActivity;

import java.lang.ref.WeakReference;

public final class LivePermissions {
    public static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Returns the shared array itself, not a copy.
     */
    public static String[] getPermissions() {
        return PERMISSIONS;
    }

    /*
     * 权限请求回调
     */
    public static void onRequestPermissionsResult(@NonNull LiveDetailActivity activity, int requestCode, int[] grantResults){
        if (requestCode == 8){
            // Success requires all four permissions to be granted.
            if (PermissionUtils.verifyPermissions(grantResults)){
                activity.openChatPermitted();
            }else {
                // After a denial, no rationale means the user chose not to be asked again, so that
                // case gets its own callback.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)){
                    activity.onChatPermissionNeverAskAgain();
                }else {
                    activity.onChatPermissionDenied();
                }
            }
        }
    }

    /*
     * 权限请求
     */
    public static void requestLivePermissions(@NonNull LiveDetailActivity activity){
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)){
            activity.openChatPermitted();
        }else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)){
            activity.showPermissionRationale(new PermissionRetryAction(activity));
        }else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 8);
        }
    }

    public static final class PermissionRetryAction implements PermissionRequest {
        /**
         * Held weakly so the action does not keep a finished activity alive; once the activity is
         * collected, proceed and cancel do nothing.
         */
        public final WeakReference<LiveDetailActivity> activityRef;

        public PermissionRetryAction(@NonNull LiveDetailActivity activity){
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            LiveDetailActivity activity = activityRef.get();
            if (activity == null){
                return;
            }
            ActivityCompat.requestPermissions(activity, LivePermissions.getPermissions(), 8);
        }

        @Override
        public void cancel() {
            LiveDetailActivity activity = activityRef.get();
            if (activity != null){
                activity.onChatPermissionDenied();
            }
        }
    }
}
