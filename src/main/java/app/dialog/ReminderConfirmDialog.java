/*
 * Asks the user to confirm. Confirm stores isReminder as true in preferences and calls the
 * listener's onConfirm; cancel calls onReset. Back presses and outside touches do not close it, so
 * one of the two buttons must be tapped.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.live.label.LabelSelectionListener;
import app.util.PrefsManager;

import com.rendadex.zero.R;

public class ReminderConfirmDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public PrefsManager settings = PrefsManager.getInstance();
    public Window window = null;
    public TextView confirmView, cancelView;
    public LabelSelectionListener listener;

    public ReminderConfirmDialog(Context ctx, LabelSelectionListener listener) {
        super(ctx, R.style.showDialog);
        context = ctx;
        this.listener = listener;
        // The shared preferences instance is initialised with this dialog's context before any
        // click can write to it.
        settings.init(context);
    }

    public void applyWindowParams() {
        window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // x and y at zero clear any offset, leaving the dialog at the position its gravity gives.
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reminder_confirm:
                settings.setBoolean("isReminder", Boolean.TRUE);
                // In both branches the dialog is dismissed before the listener callback runs.
                dismiss();
                listener.onConfirm();
                break;
            case R.id.tv_reminder_cancel:
                dismiss();
                listener.onReset();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reminder_confirm);

        confirmView = (TextView) findViewById(R.id.tv_reminder_confirm);
        cancelView = (TextView) findViewById(R.id.tv_reminder_cancel);

        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void show() {
        applyWindowParams();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        super.show();
    }
}
