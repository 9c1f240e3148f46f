/*
 * Runs the storage-permission flow before a download in VideoDetailActivity.
 * requestDownloadWithCheck downloads at once when both permissions are held. Otherwise it hands
 * the activity a rationale action, or requests the permissions directly. The activity must forward
 * its permission result to onRequestPermissionsResult. That result then leads to a download, a
 * denial, or the never-ask-again callback.
 */
package app.comment.list;

import android.Manifest;

import androidx.annotation.NonNull;

import androidx.core.app.ActivityCompat;

import com.rendadex.zero.business.detail.VideoDetailActivity;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

public final class VideoStoragePermission {

    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static void requestDownloadWithCheck(@NonNull VideoDetailActivity activity) {
        if(PermissionUtils.hasSelfPermissions(activity,PERMISSIONS)){
            activity.requestDownload();
        }else if(PermissionUtils.shouldShowRequestPermissionRationale(activity,PERMISSIONS)){
            activity.onStorageRationale(new WeakProceedAction(activity));
        }else {
            // Request code 23 must match the value checked in onRequestPermissionsResult and used
            // in WeakProceedAction, or results are ignored.
            ActivityCompat.requestPermissions(activity,PERMISSIONS,23);
        }
    }

    public static void onRequestPermissionsResult(@NonNull VideoDetailActivity activity, int requestCode, int[] grantResults) {
        if(requestCode==23){
            if(PermissionUtils.verifyPermissions(grantResults)){
                activity.requestDownload();
            }else if(!PermissionUtils.shouldShowRequestPermissionRationale(activity,PERMISSIONS)){
                activity.onStoragePermissionNeverAskAgain();
            }else {
                activity.onStoragePermissionDenied();
            }
        }
    }

    /**
     * Holds the activity only weakly, so a pending rationale does not keep a destroyed activity
     * alive; proceed and cancel both do nothing once it is gone.
     */
    private static final class WeakProceedAction implements PermissionRequest {

        WeakProceedAction(@NonNull VideoDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            VideoDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 23);
        }

        @Override
        public void cancel() {
            VideoDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onStoragePermissionDenied();
        }

        private final WeakReference<VideoDetailActivity> activityRef;
    }
}
