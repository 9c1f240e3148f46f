/*
 * Runs the runtime location permission flow for ReleasePicActivity, covering coarse and fine
 * location together, through PermissionsDispatcher's PermissionUtils. If the permission is already
 * held, it opens the address picker at once. Otherwise it either gives the activity a
 * PicRationaleCallback to explain first or asks the system with request code 20. The activity must
 * forward its permission result to onRequestPermissionsResult. There, request code 20 leads to
 * openAddressPicker, showLocationPermissionDialog or onLocationPermissionDenied.
 */
package app.ui.adapter;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.rendadex.zero.business.release.ReleasePicActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 说明:发布图片Activity的定位权限处理
 */

public final class ReleasePicPermissions {
    /**
     * Both location permissions are asked for in one request, and the result check requires both
     * to be granted.
     */
    public static final String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    public static String[] getPermissions() {
        return permissions;
    }

    public static void requestPermissions(@NonNull ReleasePicActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            // 拥有权限-调用系统获取位置功能
            target.openAddressPicker();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            // Should we show an explanation?
            target.onShowLocationRationale(new PicRationaleCallback(target));
        } else {
            // 直接请求权限
            ActivityCompat.requestPermissions(target, permissions, 20);
        }
    }

    public static void onRequestPermissionsResult(@NonNull ReleasePicActivity target, int requestCode, int[] grantResults) {
        // 20 keeps this flow apart from ReleasePermissions, which uses 19; results carrying other
        // codes are left untouched.
        if (requestCode != 20) {
            return;
        }
        // Succeeds only when every grant result is granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.openAddressPicker();
        } else {
            // 拒绝且不再询问
            if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                // The system will no longer prompt here, so the activity shows its own location
                // dialog rather than asking again.
                target.showLocationPermissionDialog();
            } else {
                // 拒绝了权限(点击取消按钮)-不在进行二次请求,业务代码按照拒绝了权限处理
                target.onLocationPermissionDenied();
            }
        }
    }

    /**
     * Holds the activity through a weak reference so a retained callback does not keep a destroyed
     * activity. proceed and cancel do nothing once it has been collected.
     */
    public static final class PicRationaleCallback implements PermissionRequest {
        public final WeakReference<ReleasePicActivity> activityRef;

        public PicRationaleCallback(@NonNull ReleasePicActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            ReleasePicActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Reuses code 20 so the answer reaches onRequestPermissionsResult above.
            ActivityCompat.requestPermissions(activity, ReleasePicPermissions.getPermissions(),
                    20);
        }

        @Override
        public void cancel() {
            ReleasePicActivity activity = activityRef.get();
            if (activity != null) {
                // Cancelling after the rationale is treated the same as an ordinary denial.
                activity.onLocationPermissionDenied();
            }
        }
    }
}
