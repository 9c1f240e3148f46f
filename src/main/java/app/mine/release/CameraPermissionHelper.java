package app.mine.release;

import android.Manifest;

import androidx.annotation.NonNull;

import j.a.a_2;
import j.a.b_2;

import java.lang.ref.WeakReference;

/**
 * 开播所需权限的请求与结果分发
 */
public final class CameraPermissionHelper {

    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    public static String[] getPermissions() {
        return PERMISSIONS;
    }

    public static void requestLivePermissions(@NonNull MyReleaseFragment2 target) {
        if (b_2.b(target.requireActivity(), PERMISSIONS)) {
            target.startLive();
        } else if (b_2.e(target, PERMISSIONS)) {
            target.proceedAfterRationale(new LivePermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSIONS, 14);
        }
    }

    public static void handlePermissionResult(@NonNull MyReleaseFragment2 target, int requestCode,
                                              int[] grantResults) {
        if (requestCode == 14) {
            if (b_2.f(grantResults)) {
                target.startLive();
            } else if (!b_2.e(target, PERMISSIONS)) {
                target.showNeverAskAgainDialog();
            } else {
                target.showPermissionDenied();
            }
        }
    }

    public static final class LivePermissionRequest implements a_2 {

        public final WeakReference<MyReleaseFragment2> fragmentRef;

        public LivePermissionRequest(@NonNull MyReleaseFragment2 target) {
            this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MyReleaseFragment2 target = fragmentRef.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(getPermissions(), 14);
        }
    }
}
