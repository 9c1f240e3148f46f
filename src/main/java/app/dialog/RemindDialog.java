/*
 * A confirmation dialog with a reminder toggle whose state is written to preferences only when the
 * user confirms. The toggle starts off in each new instance, and every click flips the remind flag
 * and its icon. On confirm, the listener is called and the flag is then saved under "isRemind".
 * Cancel and outside touches close the dialog without saving. The constructor initialises the
 * shared PrefsManager with the context before any view exists.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendadex.zero.R;

import common.click.ViewClickHelper;

import app.util.PrefsManager;

/**
 * 提醒确认弹窗
 */
public class RemindDialog extends Dialog {

    public String message;
    public TextView titleView;
    public TextView messageView;
    public TextView confirmButton;
    public TextView cancelButton;
    public OnRemindConfirmListener confirmListener;
    /**
     * The shared instance from getInstance. init is called in the constructor so that setBoolean
     * can be used in the confirm handler.
     */
    public PrefsManager prefs = PrefsManager.getInstance();
    /**
     * Not loaded from preferences, so every dialog starts with the toggle off whatever value is
     * stored.
     */
    public boolean remind = false;
    public LinearLayout remindToggle;
    public ImageView remindIcon;

    public RemindDialog(@NonNull Context context, String message, OnRemindConfirmListener confirmListener) {
        super(context, R.style.BottomDialogStyle);
        this.message = message;
        this.confirmListener = confirmListener;
        prefs.init(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_remind);
        titleView = findViewById(R.id.tv_dialog_remind_title);
        messageView = findViewById(R.id.tv_dialog_remind_content);
        cancelButton = findViewById(R.id.btn_dialog_remind_cancel);
        remindToggle = findViewById(R.id.ll_dialog_remind_switch);
        remindIcon = findViewById(R.id.img_dialog_remind_switch);
        confirmButton = findViewById(R.id.btn_dialog_remind_remind);
        // Cancel closes the dialog without touching preferences, whatever the toggle shows.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                    // The write happens only when a listener exists. With a null listener, confirm
                    // closes the dialog and the stored value stays unchanged.
                    prefs.setBoolean("isRemind", remind);
                }
                dismiss();
            }
        });
        remindToggle.setOnClickListener(new ViewClickHelper.OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The flag and icon always change together: false becomes true with the selected
                // icon, and true becomes false with the unselected icon.
                if (remind) {
                    remind = false;
                    remindIcon.setImageResource(R.drawable.icon_remind_unselected);
                } else {
                    remind = true;
                    remindIcon.setImageResource(R.drawable.icon_remind_selected);
                }
            }
        });
        // An empty or null message is hidden with INVISIBLE, which keeps its space in the layout.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.INVISIBLE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }

    @Override
    public void show() {
        // Outside touches close the dialog the same way as cancel, without saving.
        setCanceledOnTouchOutside(true);
        super.show();
        setWindowLayout();
    }

    public final void setWindowLayout() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                // Full width and content height. No gravity is set here.
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }
        }
    }

    public interface OnRemindConfirmListener {
        void onConfirm();
    }
}
