/*
 * Shows the app name with its version name and opens ReminderActivity for either the user
 * agreement or the privacy policy, using a numeric type extra.
 */
package com.rendadex.zero.business.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.view.CustomBar;

/**
 * @Description: 关于我们：版本号、用户协议、隐私政策
 */
public class AboutUsActivity extends BaseAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // If the package lookup fails the version stays empty, and the label then reads the app
        // name followed by " V".
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.app_name) + " V" + version);
        setOnClickListener(findViewById(R.id.tv_about_user_agree), findViewById(R.id.tv_about_privacy));
    }

    @Override
    public void setCustomToolbar(CustomBar toolbar, ActionBar actionBar) {
        toolbar.setTitleName("关于我们");
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mContext, ReminderActivity.class);
        // Any registered view can trigger this. The user-agreement view sends type 0, and every
        // other view, here the privacy view, sends type 1.
        intent.putExtra("type", v.getId() == R.id.tv_about_user_agree ? 0 : 1);
        startActivity(intent);
    }
}
