/*
 * Confirmation dialog with cancel and confirm text views; callers reach them through the public
 * fields to attach their own handlers. Both constructors set the layout at construction time, so
 * the views exist before show. When shown, the dialog centers itself and widens its window to the
 * display width of the owning activity.
 */
package com.velrorio.pay.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.velrorio.pay.R;

@SuppressLint("Instantiatable")
public class LogOffDialog extends Dialog {

    public TextView cancelView;
    public TextView sureView;
    public Activity activity;

    public LogOffDialog(Activity context) {
        super(context);
        this.activity = context;
        this.initView(context);
    }

    private void initView(Activity context) {
        // Outside taps are ignored, but the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.lkl_dialog_log_off);
        cancelView = findViewById(R.id.tv_cancel);
        sureView = findViewById(R.id.tv_sure);
        setOwnerActivity(context);
    }

    public LogOffDialog(Activity context, int theme) {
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
        // The display width is in pixels, so the dialog spans the full screen width.
        lp.width = mDisplay.getWidth();
        getWindow().setAttributes(lp);
    }

}
