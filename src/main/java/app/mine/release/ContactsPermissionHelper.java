package app.mine.release;

import androidx.annotation.NonNull;

import b.j.a.a_2;

import com.rendadex.zero.business.my.ContactsActivity;

import java.lang.ref.WeakReference;

public final class ContactsPermissionHelper {

    public static final String[] REQUIRED_PERMISSIONS = new String[] {
            "android.permission.READ_CONTACTS"};

    public static String[] getPermissions() {
        return REQUIRED_PERMISSIONS;
    }

    public static void requestPermissions(@NonNull ContactsActivity target) {

        if (j.a.b_2.b(target, REQUIRED_PERMISSIONS)) {
            target.loadContactsWithPermission();
        }else if (j.a.b_2.d( target, REQUIRED_PERMISSIONS)) {
            target.showContactsRationale(new ContactsRationaleCallback(target));
        } else {
            a_2.o(target, REQUIRED_PERMISSIONS, 3);
        }
    }

    public static void onRequestPermissionsResult(@NonNull ContactsActivity target, int requestCode, int[] grantResults) {
        if (requestCode != 3) {
            return;
        }
        if (j.a.b_2.f(grantResults)) {
            target.loadContactsWithPermission();
        } else if (!j.a.b_2.d(target, REQUIRED_PERMISSIONS)) {
            target.onReadContactsNeverAskAgain();
        } else {
            target.onReadContactsDenied();
        }
    }

    public static final class ContactsRationaleCallback implements j.a.a_2 {
        public final WeakReference<ContactsActivity> activityRef;

        public ContactsRationaleCallback(@NonNull ContactsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            ContactsActivity activity = activityRef.get();
            if (activity == null) return;
            a_2.o(activity, ContactsPermissionHelper.getPermissions(), 3);
        }
    }
}
