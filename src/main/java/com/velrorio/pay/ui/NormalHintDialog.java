/*
 * Generic message dialog: callers put text into the public content view, and the confirm view
 * dismisses the dialog through NormalHintDismissListener. The constructors set the layout and do
 * the wiring, so the fields are usable right after construction, before show. show centers the
 * dialog and stretches its window to the owning activity's display width.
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
public class NormalHintDialog extends Dialog {

    public TextView sureView;
    public TextView contentView;
    public Activity activity;

    public NormalHintDialog(Activity context) {
        super(context);
        this.activity = context;
        this.initView(context);
    }

    private void initView(Activity context) {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.lkl_dialog_normal_hint);
        contentView = findViewById(R.id.tv_content);
        sureView = findViewById(R.id.tv_sure);
        setOwnerActivity(context);
        // If a caller sets another click listener on sureView, the automatic dismiss is lost
        // unless that listener dismisses the dialog itself.
        sureView.setOnClickListener(new NormalHintDismissListener(this));
    }

    public NormalHintDialog(Activity context, int theme) {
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
        // The display width is in pixels, so the dialog spans the full screen width once
        // setAttributes applies it.
        lp.width = mDisplay.getWidth();
        getWindow().setAttributes(lp);
    }

}
