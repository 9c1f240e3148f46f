/*
 * A bottom-anchored dialog that offers three options, only one selected at a time, plus a cancel
 * entry. onCreate highlights the first option by default. Each option click first runs
 * selectOption and then notifies the listener, so the highlight always matches the last callback.
 * Choosing an option does not close the dialog; only the cancel view, an outside touch or the
 * caller does. show applies the full-width bottom layout after super.show.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendadex.zero.R;

/**
 * 三项选择弹窗
 */
public class ChoiceDialog extends Dialog {

    public TextView firstOption;
    public TextView secondOption;
    public TextView thirdOption;
    /**
     * May be null. Each click handler checks for null before calling it.
     */
    public OnChoiceListener listener;
    public Context context;

    public ChoiceDialog(@NonNull Context context, OnChoiceListener listener) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choice);
        findViewById(R.id.tv_dialog_choice_cancel).setOnClickListener(v -> dismiss());
        firstOption = findViewById(R.id.tv_dialog_choice_0);
        secondOption = findViewById(R.id.tv_dialog_choice_1);
        thirdOption = findViewById(R.id.tv_dialog_choice_2);
        // This runs before any click listener is attached, so the default highlight never triggers
        // onFirstChosen.
        selectOption(firstOption);
        firstOption.setOnClickListener(v -> {
            selectOption(firstOption);
            if (listener != null) listener.onFirstChosen();
        });
        secondOption.setOnClickListener(v -> {
            selectOption(secondOption);
            if (listener != null) listener.onSecondChosen();
        });
        thirdOption.setOnClickListener(v -> {
            selectOption(thirdOption);
            if (listener != null) listener.onThirdChosen();
        });
    }

    /**
     * Clears the selected state and the right-hand drawable on all three options, then sets both
     * on the given option, so exactly one option shows the check icon. All three fields must
     * already be filled by onCreate, or the first call here throws.
     */
    public final void selectOption(TextView option) {
        firstOption.setSelected(false);
        secondOption.setSelected(false);
        thirdOption.setSelected(false);
        firstOption.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        secondOption.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        thirdOption.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        option.setSelected(true);
        // The drawable is loaded again on every selection and placed on the right side only.
        Drawable selectedDrawable = context.getDrawable(R.drawable.icon_guide_choice);
        option.setCompoundDrawablesWithIntrinsicBounds(null, null, selectedDrawable, null);
    }

    @Override
    public void show() {
        setCanceledOnTouchOutside(true);
        super.show();
        setWindowLayout();
    }

    public final void setWindowLayout() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                // The window takes the full width and the height of its content, pinned to the
                // bottom edge.
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
        }
    }

    public interface OnChoiceListener {
        void onFirstChosen();

        void onSecondChosen();

        void onThirdChosen();
    }
}
