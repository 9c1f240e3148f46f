package app.mine.release;

import android.Manifest;

import androidx.annotation.NonNull;

import b.j.a.a_2;

import com.rendadex.zero.business.my.UserHomePageActivity;

import java.lang.ref.WeakReference;

/**
 * 用户主页所需权限的请求与结果分发
 */
public final class UserHomePermissionHelper {

    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    public static String[] getPermissions() {
        return PERMISSIONS;
    }

    public static void requestPermissions(@NonNull UserHomePageActivity target) {
        if (j.a.b_2.b(target, PERMISSIONS)) {
            target.onChatPermissionGranted();
        } else if (j.a.b_2.d(target, PERMISSIONS)) {
            target.onChatPermissionRationale(new UserHomePermissionRequest(target));
        } else {
            a_2.o(target, PERMISSIONS, 22);
        }
    }

    public static void handlePermissionResult(@NonNull UserHomePageActivity target, int requestCode,
                                              int[] grantResults) {
        if (requestCode == 22) {
            if (j.a.b_2.f(grantResults)) {
                target.onChatPermissionGranted();
            } else if (!j.a.b_2.d(target, PERMISSIONS)) {
                target.onChatPermissionNeverAskAgain();
            } else {
                target.onChatPermissionDenied();
            }
        }
    }

    public static final class UserHomePermissionRequest implements j.a.a_2 {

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
            a_2.o(target, getPermissions(), 22);
        }
    }
}
