/*
 * Two routes to debounced clicks: a static helper that applies the library's single-view
 * debouncing with a chosen interval, and an abstract listener with a fixed 500 ms window.
 */
package common.click;

import android.view.View;

import com.blankj.utilcode.util.ClickUtils;

/**
 * 防重复点击
 */
public class ViewClickHelper {

    public static void setOnClickListener(View view, long interval, View.OnClickListener listener) {
        ClickUtils.applySingleDebouncing(view, interval, listener);
    }

    /** 间隔内只响应第一次点击 */
    public abstract static class OnSingleClickListener extends ClickUtils.OnDebouncingClickListener {
        public OnSingleClickListener() {
            super(false, 500);
        }

        public abstract void onSingleClick(View v);

        @Override
        public void onDebouncingClick(View v) {
            // Subclasses implement onSingleClick, and the library calls this only for the taps it
            // lets through.
            onSingleClick(v);
        }
    }
}
