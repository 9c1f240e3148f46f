/*
 * Edits the nickname passed in the "msg" extra and shows a live character count. Confirming with
 * the right bar button posts the trimmed name as "com.change_success" on EventBus and closes the
 * screen. This screen saves nothing itself.
 */
package com.rendadex.zero.business.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.view.CustomBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改昵称：确定后把新昵称交回编辑资料页（com.change_success），由它随资料一起保存
 */
public class ChangeNickActivity extends BaseAppCompatActivity implements TextWatcher {

    public EditText nickEdit;
    public TextView countText;

    @Override
    public void setCustomToolbar(CustomBar toolbarBar, ActionBar actionBar) {
        toolbarBar.setTitleName("修改昵称");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nick);
        setRightBtn(R.string.sure, R.color.color_main);
        nickEdit = findViewById(R.id.nickEdit);
        countText = findViewById(R.id.nickCountText);
        // The watcher is attached before the initial text is set, so the count already reflects
        // the incoming nickname.
        nickEdit.addTextChangedListener(this);
        nickEdit.setText(getIntent().getStringExtra("msg"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.default_right_btn) {
            // The name is trimmed, so a name made only of spaces counts as empty and is refused.
            String nickname = nickEdit.getText().toString().trim();
            if (TextUtils.isEmpty(nickname)) {
                ToastUtils.showShort("请输入昵称");
                return;
            }
            EventBus.getDefault().post(new MessageEvent("com.change_success", nickname));
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts the full field text, spaces included; for example, "abc" shows "3/12". The 12 is
        // only displayed, and this class does not cap the length itself.
        countText.setText(nickEdit.getText().length() + "/12");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
