/*
 * Hosts the system message list fragment in R.id.fl_system_msg under a fixed title.
 */
package com.rendadex.zero.business.msg;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.view.CustomBar;

import app.chat.list.SystemMsgFragment;

/**
 * @Description: 系统消息列表（推送“system”点开）
 */
public class SystemMsgActivity extends BaseAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        // After recreation the fragment manager restores the existing fragment, so adding it only
        // on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_system_msg, new SystemMsgFragment())
                    .commit();
        }
    }

    @Override
    public void setCustomToolbar(CustomBar toolbar, ActionBar actionBar) {
        toolbar.setTitleName("系统消息");
    }
}
