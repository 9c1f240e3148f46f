/*
 * Lists the phone's contacts once read-contacts permission is granted. onCreate sets up an empty
 * list and asks ContactsPermissionHelper to run the permission flow, which calls back into the
 * annotated methods. The system's answer is forwarded to the helper from
 * onRequestPermissionsResult. Loading reads every phone row, merges rows of the same contact into
 * one entry, and shows the empty text when nothing is found or permission is refused.
 */
package com.rendadex.zero.business.my;

import android.Manifest;
import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PermissionUtils;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.ContactsBean;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.rendadex.zero.view.CustomBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.dialog.ConfirmDialog;
import app.mine.release.ContactsAdapter;
import app.mine.release.ContactsPermissionHelper;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 通讯录：读手机联系人（一人一条，号码合在 phoneList），逐条可邀请
 */
@RuntimePermissions
public class ContactsActivity extends BaseAppCompatActivity {

    public RecyclerView recyclerView;
    public TextView emptyText;
    /**
     * Loading clears and refills this list in place, then notifies the adapter.
     */
    public List<ContactsBean> contacts = new ArrayList<>();
    public ContactsAdapter adapter;

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        customBar.setTitleName("通讯录");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        recyclerView = findViewById(R.id.contactsRecyclerView);
        emptyText = findViewById(R.id.contactsEmptyText);
        adapter = new ContactsAdapter(mContext, contacts);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // Permission handling starts last, after the adapter and empty view exist, because the
        // callbacks use both.
        ContactsPermissionHelper.requestPermissions(this);
    }

    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    public void loadContactsWithPermission() {
        Map<String, ContactsBean> byContact = new LinkedHashMap<>();
        // Phone rows come back sorted by display name; columns are read by index 0, 1 and 2, in
        // the order of this projection.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Rows are grouped by contact ID. The LinkedHashMap keeps first-seen order, so the
                // name sort carries over to the result.
                String contactId = cursor.getString(0);
                // Spaces and hyphens are removed, so "123 456-789" becomes "123456789"; a null
                // number becomes an empty string.
                String number = cursor.getString(2) == null ? "" : cursor.getString(2).replaceAll("[\\s-]", "");
                ContactsBean bean = byContact.get(contactId);
                if (bean == null) {
                    bean = new ContactsBean();
                    bean.name = cursor.getString(1);
                    // phone holds the number from the contact's first row, even when that number
                    // is empty.
                    bean.phone = number;
                    byContact.put(contactId, bean);
                }
                // Empty numbers are not added, so a contact with no numbers stays in the list with
                // an empty phoneList. Repeated numbers are kept.
                if (!TextUtils.isEmpty(number)) {
                    bean.phoneList.add(number);
                }
            }
            cursor.close();
        }
        // Each load replaces the whole list rather than adding to it.
        contacts.clear();
        contacts.addAll(byContact.values());
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @OnShowRationale(Manifest.permission.READ_CONTACTS)
    public void showContactsRationale(PermissionRequest request) {
        // Goes ahead with the system request without showing an explanation.
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.READ_CONTACTS)
    public void onReadContactsDenied() {
        // Shows the empty text and leaves the list as it was.
        emptyText.setVisibility(View.VISIBLE);
    }

    @OnNeverAskAgain(Manifest.permission.READ_CONTACTS)
    public void onReadContactsNeverAskAgain() {
        emptyText.setVisibility(View.VISIBLE);
        // The dialog's confirm action opens this app's page in the system settings.
        new ConfirmDialog(mContext, "开启权限", "查看通讯录好友需要读取通讯录权限", "去开启", "拒绝",
                () -> PermissionUtils.launchAppDetailsSettings()).show();
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is handed to the helper so the flow reaches the matching callback; the lint
        // suppression covers this hand-off.
        ContactsPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
