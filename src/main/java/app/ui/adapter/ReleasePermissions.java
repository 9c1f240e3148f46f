/*
 * Runs the runtime permission flow for ReleaseActivity's camera, audio and storage permissions
 * using PermissionsDispatcher's PermissionUtils. requestPermissions either calls startRelease at
 * once, gives the activity a ReleaseRationaleCallback to explain first, or asks the system with
 * request code 19. The activity must forward its permission result to onRequestPermissionsResult.
 * That method ignores other request codes and routes the outcome to startRelease,
 * showPermissionDeniedDialog or onPermissionDenied.
 */
package app.ui.adapter;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.rendadex.zero.business.release.ReleaseActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 说明:发布Activity的权限处理
 */

public final class ReleasePermissions {
    /**
     * All four are requested together as one group, and getPermissions returns this same array
     * instance.
     */
    public static final String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    public static String[] getPermissions() {
        return permissions;
    }

    public static void requestPermissions(@NonNull ReleaseActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            // 拥有权限-直接执行
            target.startRelease();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            // Should we show an explanation?
            target.onPermissionRationale(new ReleaseRationaleCallback(target));
        } else {
            // 直接请求权限
            ActivityCompat.requestPermissions(target, permissions, 19);
        }
    }

    public static void onRequestPermissionsResult(@NonNull ReleaseActivity target, int requestCode, int[] grantResults) {
        // 19 must match the code used in requestPermissions and in proceed, or the result is
        // dropped here.
        if (requestCode != 19) {
            return;
        }
        // Succeeds only when the grant results report every requested permission as granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.startRelease();
        } else {
            // 拒绝且不再询问
            if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                // At this point the system will no longer prompt, so the activity shows its own
                // dialog instead of requesting again.
                target.showPermissionDeniedDialog();
            } else {
                // 拒绝了权限(点击取消按钮)-不在进行二次请求,业务代码按照拒绝了权限处理
                target.onPermissionDenied();
            }
        }
    }

    /**
     * Lets the activity resume or abandon the request after showing its rationale. The activity is
     * held weakly so a kept callback does not keep a finished activity alive, and both methods do
     * nothing once it has been collected.
     */
    public static final class ReleaseRationaleCallback implements PermissionRequest {
        public final WeakReference<ReleaseActivity> activityRef;

        public ReleaseRationaleCallback(@NonNull ReleaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            ReleaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Uses the same request code 19, so the answer arrives through
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, ReleasePermissions.getPermissions(),
                    19);
        }

        @Override
        public void cancel() {
            ReleaseActivity activity = activityRef.get();
            if (activity != null) {
                // Cancelling after the rationale is handled the same as an ordinary denial.
                activity.onPermissionDenied();
            }
        }
    }
}
