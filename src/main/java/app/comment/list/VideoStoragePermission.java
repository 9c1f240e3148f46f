package app.comment.list;

import android.Manifest;

import androidx.annotation.NonNull;

import b.j.a.a_2;

import com.rendadex.zero.business.detail.VideoDetailActivity;

import j.a.PermissionRequest;
import j.a.PermissionUtils;

import java.lang.ref.WeakReference;

public final class VideoStoragePermission {

    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static void requestStoragePermissions(@NonNull VideoDetailActivity activity) {
        if(PermissionUtils.b(activity,PERMISSIONS)){
            activity.r1();
        }else if(PermissionUtils.d(activity,PERMISSIONS)){
            activity.q1(new WeakProceedAction(activity));
        }else {
            a_2.o(activity,PERMISSIONS,23);
        }
    }

    public static void handleRequestResult(@NonNull VideoDetailActivity activity, int requestCode, int[] grantResults) {
        if(requestCode==23){
            if(PermissionUtils.f(grantResults)){
                activity.r1();
            }else if(!PermissionUtils.d(activity,PERMISSIONS)){
                activity.l1();
            }else {
                activity.a1();
            }
        }
    }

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
            a_2.o(activity, PERMISSIONS, 23);
        }

        private final WeakReference<VideoDetailActivity> activityRef;
    }
}
