// Stands for Android-PickerView's BasePickerView (com.contrarywind:Android-PickerView, not served): a sheet at the bottom
// of the activity (or a dialog) with a cancel / submit bar over a row of NumberPicker wheels.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {
    public final Context context;
    public View.OnClickListener cancelListener;
    public String cancelText = "取消";
    public int submitColor = 0xFF057DFF, cancelColor = 0xFF057DFF, textColorCenter = 0xFF2A2A2A;
    public boolean isDialog, outSideCancelable = true;
    protected LinearLayout contentContainer, wheels;
    private FrameLayout rootView;
    private Dialog dialog;

    protected BasePickerView(Context context) {
        this.context = context;
    }

    public void init() {
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button(cancelText, cancelColor, v -> {
            if (cancelListener != null) cancelListener.onClick(v);
            dismiss();
        }));
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(button("确定", submitColor, v -> {
            returnData(v);
            dismiss();
        }));
        wheels = new LinearLayout(context);
        contentContainer.addView(bar);
        contentContainer.addView(wheels);
        rootView = new FrameLayout(context);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        if (isDialog) {
            dialog = new Dialog(context);
            dialog.setContentView(rootView);
            dialog.setCanceledOnTouchOutside(outSideCancelable);
        } else {
            rootView.setBackgroundColor(0x60000000);
            rootView.setOnClickListener(v -> { if (outSideCancelable) dismiss(); });
        }
    }

    private TextView button(String text, int color, View.OnClickListener l) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextColor(color);
        t.setPadding(40, 30, 40, 30);
        t.setOnClickListener(l);
        return t;
    }

    /**
     * Wheels are platform NumberPickers rather than Android-PickerView's own WheelView.
     */
    protected NumberPicker wheel() {
        NumberPicker p = new NumberPicker(context);
        p.setWrapSelectorWheel(false);
        p.setTextColor(textColorCenter);
        wheels.addView(p, new LinearLayout.LayoutParams(0, -2, 1));
        return p;
    }

    protected abstract void returnData(View v);

    /**
     * The sheet appears and goes at once with no animation, unlike Android-PickerView, which
     * slides it in from the bottom and out again.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (!isShowing()) {
            ((ViewGroup) ((Activity) context).getWindow().getDecorView()).addView(rootView, -1, -1);
        }
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : rootView.getParent() != null;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
