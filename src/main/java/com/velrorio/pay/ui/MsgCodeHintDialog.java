/*
 * Hint dialog about the message code, with a close icon that dismisses it through
 * MsgCodeHintDismissListener. Construction sets the layout and wires the icon, and show centers
 * the window and stretches it to the owning activity's display width.
 */
package com.velrorio.pay.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velrorio.pay.R;

@SuppressLint("Instantiatable")
public class MsgCodeHintDialog extends Dialog {

    public ImageView dismissView;
    public Activity activity;

    public MsgCodeHintDialog(Activity context) {
        super(context);
        this.activity = context;
        this.initView(context);
    }

    private void initView(Activity context) {
        // Only the close icon or the back key can close it, because outside taps are ignored.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.lkl_dialog_msg_code_hint);
        dismissView = findViewById(R.id.iv_dismiss);
        setOwnerActivity(context);
        dismissView.setOnClickListener(new MsgCodeHintDismissListener(this));
    }

    public MsgCodeHintDialog(Activity context, int theme) {
        super(context, theme);
        this.activity = context;
        this.initView(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().gravity = Gravity.CENTER;
    }

    @Override
    public void show() {
        super.show();
        Display mDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is changed after super.show and written back with setAttributes so the visible
        // window takes the new size.
        lp.width = mDisplay.getWidth();
        getWindow().setAttributes(lp);
    }

}
