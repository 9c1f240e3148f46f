/*
 * Explains that real-name verification is needed before going live, choosing the message from the
 * int "type" extra.
 */
package com.rendadex.zero.business.live;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.view.CustomBar;

/**
 * 开播前实名认证：type -1 未认证，2 认证未通过
 */
public class LiveApplyActivity extends BaseAppCompatActivity {

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        customBar.setTitleName("实名认证");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_apply);
        TextView statusText = findViewById(R.id.tv_apply_status);
        // Only type 2 gets the "not passed, verify again" text. A missing extra defaults to -1
        // and, like any other value, gets the plain "verification required" text.
        if (getIntent().getIntExtra("type", -1) == 2) {
            statusText.setText("实名认证未通过，请重新认证后开播");
        } else {
            statusText.setText("开通直播需要先完成实名认证");
        }
    }
}
