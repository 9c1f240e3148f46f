/*
 * Shows the stored mobile number. The change-password row opens ChangePwdActivity with that number
 * and isPwd set to true.
 */
package com.rendadex.zero.business.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.view.CustomBar;

/**
 * @Description: 账号与安全
 */
public class AccountActivity extends BaseAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        TextView phoneText = findViewById(R.id.tv_account_phone);
        phoneText.setText(mSp.getMobile());
        setOnClickListener(findViewById(R.id.ll_account_change_pwd));
    }

    @Override
    public void setCustomToolbar(CustomBar toolbar, ActionBar actionBar) {
        toolbar.setTitleName("账号与安全");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_account_change_pwd) {
            Intent intent = new Intent(mContext, ChangePwdActivity.class);
            // The same stored number shown on screen is passed on, with isPwd marking the
            // password-change flow.
            intent.putExtra("phone", mSp.getMobile());
            intent.putExtra("isPwd", true);
            startActivity(intent);
        }
    }
}
