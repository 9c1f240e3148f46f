/*
 * Edits the user's personal signature. The current text arrives as the "msg" intent extra, and a
 * counter shows its length out of 30. The toolbar's confirm button sends the trimmed result over
 * EventBus and closes the page. No network call is made here; the event is the only output.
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

import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.view.CustomBar;

import org.greenrobot.eventbus.EventBus;

public class SignatureActivity extends BaseAppCompatActivity implements TextWatcher {


    public EditText contentEdit;
    public TextView countText;

    @Override
    public void setCustomToolbar(CustomBar toolbarBar, ActionBar actionBar) {
        toolbarBar.setTitleName("个性签名");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        setRightBtn(R.string.sure, R.color.color_main);
        initView();
        initListener();
        // initData runs after the text watcher is attached, so setting the passed-in text also
        // updates the counter.
        initData();
    }

    public final void initData() {
        String msg = getIntent().getStringExtra("msg");
        contentEdit.setText(msg);
    }

    public final void initView() {
        contentEdit = findViewById(R.id.contentEdit);
        countText = findViewById(R.id.countText);
    }

    public final void initListener() {
        contentEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.default_right_btn:
                //提交
                String message = contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(message)) {
                    message = "";
                }
                // The new value travels as a MessageEvent keyed "com.change_signature" on the
                // default bus, where subscribers elsewhere receive it. An empty signature is sent
                // as an empty string.
                EventBus.getDefault().post(new MessageEvent("com.change_signature", message));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, 12 characters show "12/30", and an empty field shows "0/30".
        if (!TextUtils.isEmpty(contentEdit.getText())) {
            countText.setText(contentEdit.getText().length() + "/30");
        } else {
            countText.setText("0/30");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
