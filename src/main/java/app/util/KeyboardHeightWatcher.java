/*
 * Detects the soft keyboard opening and closing from window layout changes. It reports only the
 * transitions to a listener whose two callbacks both default to no-ops.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 监听软键盘弹出与收起
 */
public class KeyboardHeightWatcher {

    public interface KeyboardListener {
        default void onKeyboardOpened() {
        }

        default void onKeyboardClosed() {
        }
    }

    public static void attach(Activity activity, KeyboardListener listener) {
        View root = activity.getWindow().getDecorView();
        // A one-element array lets the lambda keep the last state from one layout pass to the
        // next.
        boolean[] open = {false};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            root.getWindowVisibleDisplayFrame(r);
            // Open means the strip hidden below the visible frame is more than a quarter of the
            // decor height: decor 2000 with visible bottom 1200 gives 800 > 500.
            boolean nowOpen = root.getHeight() - r.bottom > root.getHeight() / 4;
            if (nowOpen != open[0]) {
                open[0] = nowOpen;
                if (nowOpen) listener.onKeyboardOpened(); else listener.onKeyboardClosed();
            }
        });
    }
}
