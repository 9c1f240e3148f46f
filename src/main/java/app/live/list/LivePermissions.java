package app.live.list;

import android.Manifest;

import androidx.annotation.NonNull;

import b.j.a.a_2;

import com.rendadex.zero.business.live.LiveDetailActivity;

import java.lang.ref.WeakReference;

public final class LivePermissions {
    public static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static String[] getPermissions() {
        return PERMISSIONS;
    }

    /*
     * 权限请求回调
     */
    public static void onRequestPermissionsResult(@NonNull LiveDetailActivity activity, int requestCode, int[] grantResults){
        if (requestCode == 8){
            if (j.a.b_2.f(grantResults)){
                activity.openChatPermitted();
            }else {
                if (!j.a.b_2.d(activity, PERMISSIONS)){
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
        if (j.a.b_2.b(activity, PERMISSIONS)){
            activity.openChatPermitted();
        }else if (j.a.b_2.d(activity, PERMISSIONS)){
            activity.showPermissionRationale(new PermissionRetryAction(activity));
        }else {
            a_2.o(activity, PERMISSIONS, 8);
        }
    }

    public static final class PermissionRetryAction implements j.a.a_2 {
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
            a_2.o(activity, LivePermissions.getPermissions(), 8);
        }
    }
}
