/*
 * Tells the user that real-name verification was submitted and is under review. It reuses the
 * apply screen's layout and only changes the status text, so both screens share one view hierarchy
 * with the same ids.
 */
package com.rendadex.zero.business.live;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.view.CustomBar;

/**
 * 实名认证已提交，审核中
 */
public class LiveApplySuccessActivity extends BaseAppCompatActivity {

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        customBar.setTitleName("实名认证");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_apply);
        TextView statusText = findViewById(R.id.tv_apply_status);
        statusText.setText("实名认证已提交，审核通过后即可开播");
    }
}
