/*
 * A bottom-styled confirmation dialog with a title, an optional message and confirm/cancel
 * buttons, calling a listener only on confirm. The constructors only store fields. onCreate reads
 * those fields once to bind the views, so they must be set before the first show. show() applies
 * the dismiss rules from persistent, then stretches the window to full width and content height.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendadex.zero.R;

/**
 * 确认提示弹窗
 */
public class ConfirmDialog extends Dialog {

    public String title;
    public String message;
    /**
     * When true, onCreate hides the cancel button and show() blocks back-key and outside-touch
     * dismissal. Only the third constructor sets it.
     */
    public boolean persistent; //此Dialog不可关闭
    public TextView titleView;
    public TextView messageView;
    public TextView confirmButton;
    public TextView cancelButton;
    public OnConfirmListener listener;
    /**
     * Null or empty confirmText/cancelText keeps the label defined in the layout.
     */
    public String confirmText;
    public String cancelText;

    public ConfirmDialog(@NonNull Context context, String title, OnConfirmListener listener) {
        super(context, R.style.BottomDialogStyle);
        this.title = title;
        this.listener = listener;
    }

    public ConfirmDialog(@NonNull Context context, String title, String message, OnConfirmListener listener) {
        super(context, R.style.BottomDialogStyle);
        this.title = title;
        this.message = message;
        this.listener = listener;
    }

    public ConfirmDialog(@NonNull Context context, String title, boolean persistent, OnConfirmListener listener) {
        super(context, R.style.BottomDialogStyle);
        this.title = title;
        this.persistent = persistent;
        this.listener = listener;
    }

    /**
     * A caller can pass null for either label to keep that button's default text.
     */
    public ConfirmDialog(@NonNull Context context, String title, String message, String confirmText, String cancelText, OnConfirmListener listener) {
        super(context, R.style.BottomDialogStyle);
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        titleView = findViewById(R.id.tv_dialog_confirm_title);
        messageView = findViewById(R.id.tv_dialog_confirm_message);
        cancelButton = findViewById(R.id.btn_dialog_confirm_cancel);
        confirmButton = findViewById(R.id.btn_dialog_confirm_submit);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener still lets confirm close the dialog. The listener runs before
                // dismiss, while the dialog is still showing.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        titleView.setText(title);
        if (TextUtils.isEmpty(message)) {
            // INVISIBLE keeps the message's space, so the dialog keeps the same height with or
            // without a message.
            messageView.setVisibility(View.INVISIBLE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        if (!TextUtils.isEmpty(confirmText)) confirmButton.setText(confirmText);
        if (!TextUtils.isEmpty(cancelText)) cancelButton.setText(cancelText);
        // With the cancel button gone, confirm is the only way out of a persistent dialog.
        if (persistent) cancelButton.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        if (persistent) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        } else {
            // setCancelable is not called here, so back-key cancelling keeps whatever state it
            // already had.
            setCanceledOnTouchOutside(true);
        }
        super.show();
        // Runs after super.show(), once onCreate has set the content, so these sizes override the
        // window's earlier layout.
        setWindowLayout();
    }

    public final void setWindowLayout() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }
        }
    }

    /**
     * Called only when the confirm button is pressed, not on cancel or dismissal.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
