/*
 * Runs startLive only once camera, audio and storage permissions are held, using request code 9 to
 * match outgoing requests to their results. startLive calls the fragment at once if everything is
 * granted. Otherwise it passes a PermissionRequest to the rationale handler when an explanation is
 * due, or asks the system directly. onRequestPermissionsResult turns the result into startLive,
 * onPermissionNeverAskAgain or onPermissionDenied.
 */
package app.live.list;

import permissions.dispatcher.PermissionUtils;
import androidx.annotation.NonNull;



import java.lang.ref.WeakReference;

public final class LiveListPermissions {


    public static final String[] PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    public static void startLive(@NonNull LiveListFragment target) {
        // Every listed permission must already be granted; one missing one leads to a request.
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSIONS)) {
            // 已申请权限
            target.startLive();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.onShowRationale(new LiveListPermissions.PermissionRequest(target));
        } else {
            // 直接申请权限
            target.requestPermissions(PERMISSIONS, 9);
        }
    }

    public static void onRequestPermissionsResult(@NonNull LiveListFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 9:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startLive();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    target.onPermissionNeverAskAgain();
                } else {
                    target.onPermissionDenied();
                }
                break;
            // Results for other request codes are ignored.
            default:
                break;
        }
    }

    public static String[] getPermissions() {
        return PERMISSIONS;
    }

    /**
     * Holds the fragment weakly, so a pending request does not keep it alive. Both methods do
     * nothing once the fragment has been collected.
     */
    public static final class PermissionRequest implements permissions.dispatcher.PermissionRequest {
        //使用弱引用防止 Activity/Fragment 泄漏
        public final WeakReference<LiveListFragment> fragmentRef;

        public PermissionRequest(@NonNull LiveListFragment target) {
            this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            LiveListFragment v = fragmentRef.get();
            if (v == null) {
                return;
            }
            // Uses the same code 9, so the answer comes back through the case in
            // onRequestPermissionsResult.
            v.requestPermissions(getPermissions(), 9);
        }

        @Override
        public void cancel() {
            LiveListFragment v = fragmentRef.get();
            if (v != null) {
                v.onPermissionDenied();
            }
        }
    }
}
