/*
 * A dialog at the bottom of the screen with a percentage label, a progress bar, and an optional
 * message and close button. The close button appears only when a non-empty message was given to
 * the constructor. A debounced tap on it runs the registered cancel listener and then dismisses.
 * Callers update progress through setProgress once the dialog has been shown.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rendadex.zero.R;

import com.blankj.utilcode.util.ClickUtils;

/**
 * 带进度条的弹窗
 */
public class ProgressTipDialog extends Dialog {
    /**
     * Null when the one-argument constructor is used. A null or empty message hides the close
     * button.
     */
    public String message;
    public TextView titleView;
    public TextView messageView;
    public ImageView cancelButton;
    public ProgressBar progressBar;
    public OnCancelListener cancelListener;

    public ProgressTipDialog(Context context) {
        super(context, R.style.dialog_custom);
    }

    public ProgressTipDialog(Context context, String message) {
        super(context, R.style.dialog_custom);
        this.message = message;
    }

    @Override
    public void show() {
        setCanceledOnTouchOutside(false);
        super.show();
        setBottomWindow();
    }

    /**
     * 设置弹窗显示在屏幕底部
     */
    public final void setBottomWindow() {
        //让弹窗显示在底部
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress_tip);
        findViews();
        bindClickListeners();

        // With no message, the message view keeps its layout text and the close button is hidden,
        // so the dialog cannot be closed through it.
        if (TextUtils.isEmpty(message)) {
            cancelButton.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    public final void bindClickListeners() {
        cancelButton.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // Without a listener the tap does nothing, not even dismiss. With one, the
                // listener runs before the dialog closes.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                    dismiss();
                }
            }
        });
    }

    public final void findViews() {
        titleView = (TextView) findViewById(R.id.tv_progress);
        messageView = (TextView) findViewById(R.id.tv_message);
        cancelButton = (ImageView) findViewById(R.id.iv_close);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    /**
     * May be set before or after show, because it is read when the click happens.
     */
    public void setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        // Sets both the percentage text and the bar. The views are assigned in onCreate, so call
        // this only after show. Example: 42 shows "42%" and sets the bar to 42.
        titleView.setText(progress + "%");
        progressBar.setProgress(progress);
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
