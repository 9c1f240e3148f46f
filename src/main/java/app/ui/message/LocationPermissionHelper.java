package app.ui.message;

import androidx.annotation.NonNull;

import b.j.a.a_2;

import com.rendadex.zero.business.msg.ChatActivity;

import java.lang.ref.WeakReference;

public final class LocationPermissionHelper {

    public static final String[] LOCATION_PERMISSIONS = new String[] {
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    public static String[] getPermissions() {
        return LOCATION_PERMISSIONS;
    }

    public static void requestPermissions(@NonNull ChatActivity target) {

        if (j.a.b_2.b(target, LOCATION_PERMISSIONS)) {
            target.requestLocation();
        }else if (j.a.b_2.d( target, LOCATION_PERMISSIONS)) {
            target.onLocationRationale(new LocationRationaleCallback(target));
        } else {
            a_2.o(target,LOCATION_PERMISSIONS, 0);
        }
    }

    public static void onRequestPermissionsResult(@NonNull ChatActivity target, int requestCode, int[] grantResults) {
        if (requestCode != 0) {
            return;
        }
        if (j.a.b_2.f(grantResults)) {
            target.requestLocation();
        } else if (!j.a.b_2.d(target, LOCATION_PERMISSIONS)) {
            target.onLocationPermissionNeverAskAgain();
        } else {
            target.onLocationPermissionDenied();
        }
    }

    public static final class LocationRationaleCallback implements j.a.a_2 {
        public final WeakReference<ChatActivity> activityRef;

        public LocationRationaleCallback(@NonNull ChatActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            ChatActivity activity = activityRef.get();
            if (activity == null) return;
            a_2.o(activity, LocationPermissionHelper.getPermissions(), 0);
        }
    }
}
