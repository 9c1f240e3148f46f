/*
 * Edits a circle notice locally: the text comes from the "msg" extra, a counter shows its length
 * out of 200, and the save button posts the trimmed text in a "com.change_circle_notice" EventBus
 * event, then closes. Nothing here sends a network request; whoever receives the event applies the
 * change.
 */
package com.rendadex.zero.business.first.circle;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.view.CustomBar;

import org.greenrobot.eventbus.EventBus;

public class EditCircleNoticeActivity extends BaseAppCompatActivity implements TextWatcher {
    public EditText et_msg;
    public TextView tv_count;

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        customBar.setTitleName("编辑公告");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_circle_notice);
        // Adds the save button; its clicks arrive in onClick as default_right_btn.
        setRightBtn(R.string.save, R.color.text_green);
        initView();
        initListener();
        // initData runs after initView, because it writes into et_msg, and after initListener, so
        // the prefill's setText fires onTextChanged and the counter shows the loaded length.
        initData();
    }

    public final void initData() {
        String msg = getIntent().getStringExtra("msg");
        et_msg.setText(msg);
    }

    public final void initView() {
        et_msg = findViewById(R.id.tv_notice);
        tv_count = findViewById(R.id.tv_notice_count);
    }

    public final void initListener() {
        et_msg.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.default_right_btn:
                String s = et_msg.getText().toString().trim();
                // Text that is empty after trimming is posted as "", so receivers always get a
                // string.
                if (TextUtils.isEmpty(s)) {
                    s = "";
                }
                EventBus.getDefault().post(new MessageEvent("com.change_circle_notice", s));
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(et_msg.getText())) {
            // The counter uses the untrimmed length; 57 characters shows "57/200".
            tv_count.setText(et_msg.getText().length() + "/200");
        } else {
            tv_count.setText("0/200");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
