/*
 * Shows the splash ad layout in a dialog the user cannot cancel, with a close image as the only
 * way out. show zeroes the window offset and turns off back-press and outside-touch dismissal
 * before displaying. onCreate sends clicks on the close image to onClick, which dismisses the
 * dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.rendadex.zero.R;

public class SplashAdDialog extends Dialog implements View.OnClickListener {

    public Window window = null;
    public ImageView closeButton;

    public SplashAdDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyle);
    }

    /**
     * Sets the window's x and y offsets to 0. It is called from show and relies on getWindow
     * returning a window.
     */
    public void positionAtOrigin() {
        window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_splash_close:
                dismiss();
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_splash_ad);
        closeButton = findViewById(R.id.iv_dialog_splash_close);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        positionAtOrigin();
        // With both flags off, only the close image closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        super.show();
    }
}
