package app.live.list;

import androidx.annotation.NonNull;

import j.a.a_2;

import java.lang.ref.WeakReference;

public final class LiveListPermissions {


    public static final String[] PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    public static void startLive(@NonNull LiveListFragment target) {
        if (j.a.b_2.b(target.requireActivity(), PERMISSIONS)) {
            // 已申请权限
            target.startLive();
        } else if (j.a.b_2.e(target, PERMISSIONS)) {
            target.onShowRationale(new LiveListPermissions.PermissionRequest(target));
        } else {
            // 直接申请权限
            target.requestPermissions(PERMISSIONS, 9);
        }
    }

    public static void onRequestPermissionsResult(@NonNull LiveListFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 9:
                if (j.a.b_2.f(grantResults)) {
                    target.startLive();
                } else if (!j.a.b_2.e(target, PERMISSIONS)) {
                    target.onPermissionNeverAskAgain();
                } else {
                    target.onPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    public static String[] getPermissions() {
        return PERMISSIONS;
    }

    public static final class PermissionRequest implements a_2 {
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
            v.requestPermissions(getPermissions(), 9);
        }
    }
}
