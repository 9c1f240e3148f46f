/*
 * While the soft keyboard is open, shifts a view up by the keyboard height, and resets the shift
 * to zero once it closes; the check runs on every global layout.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 软键盘弹出时把布局顶上去，收起时还原
 */
public class SoftInputHelper {

    public void attach(View root, Activity activity) {
        adjustForKeyboard(activity, root, 0);
    }

    public void adjustForKeyboard(Activity activity, View view, int offset) {
        View decor = activity.getWindow().getDecorView();
        decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            decor.getWindowVisibleDisplayFrame(r);
            int keyboard = decor.getHeight() - r.bottom;
            // Open means more than a quarter of the decor height is hidden, and offset reduces the
            // shift: a 900 px keyboard with offset 100 moves the view up 800.
            view.setTranslationY(keyboard > decor.getHeight() / 4 ? -(keyboard - offset) : 0);
        });
    }
}
