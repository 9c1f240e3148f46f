/*
 * Runs the READ_CONTACTS permission flow for ContactsActivity using PermissionsDispatcher
 * utilities. requestPermissions either loads contacts at once, asks the activity to show a
 * rationale, or starts the system request with request code 3. The activity must forward its
 * permission result to onRequestPermissionsResult here, which routes the answer to the load,
 * never-ask-again or denied callback. The rationale callback holds the activity weakly and
 * re-issues the same request when the user proceeds.
 */
package app.mine.release;

import androidx.annotation.NonNull;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import com.rendadex.zero.business.my.ContactsActivity;

import java.lang.ref.WeakReference;

public final class ContactsPermissionHelper {

    public static final String[] REQUIRED_PERMISSIONS = new String[] {
            "android.permission.READ_CONTACTS"};

    public static String[] getPermissions() {
        return REQUIRED_PERMISSIONS;
    }

    public static void requestPermissions(@NonNull ContactsActivity target) {

        // The checks run in this order so that an already granted permission skips every dialog. A
        // rationale is shown only when the system reports that the user denied the permission
        // before.
        if (PermissionUtils.hasSelfPermissions(target, REQUIRED_PERMISSIONS)) {
            target.loadContactsWithPermission();
        }else if (PermissionUtils.shouldShowRequestPermissionRationale(target, REQUIRED_PERMISSIONS)) {
            target.showContactsRationale(new ContactsRationaleCallback(target));
        } else {
            ActivityCompat.requestPermissions(target, REQUIRED_PERMISSIONS, 3);
        }
    }

    public static void onRequestPermissionsResult(@NonNull ContactsActivity target, int requestCode, int[] grantResults) {
        // Code 3 must match the code used in requestPermissions and proceed; results for any other
        // request are ignored.
        if (requestCode != 3) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.loadContactsWithPermission();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, REQUIRED_PERMISSIONS)) {
            target.onReadContactsNeverAskAgain();
        } else {
            target.onReadContactsDenied();
        }
    }

    public static final class ContactsRationaleCallback implements PermissionRequest {
        /**
         * Held weakly so a pending rationale dialog does not keep a finished activity alive;
         * proceed and cancel do nothing more once it has been collected.
         */
        public final WeakReference<ContactsActivity> activityRef;

        public ContactsRationaleCallback(@NonNull ContactsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            ContactsActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, ContactsPermissionHelper.getPermissions(), 3);
        }

        @Override
        public void cancel() {
            ContactsActivity activity = activityRef.get();
            if (activity != null) activity.onReadContactsDenied();
        }
    }
}
