package com.rendadex.zero.test;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.time.Duration;

/** A finger's tap at a view's centre, through its window: it reaches only what is on top there (performClick reaches any view). */
public final class Finger {
    private Finger() { }

    /** Whether a fingertip (32dp each way) fits on the view. */
    public static boolean fits(View v) {
        // At density 2, this gives 64 px each way.
        float tip = 32 * v.getResources().getDisplayMetrics().density;
        return v.getWidth() >= tip && v.getHeight() >= tip;
    }

    public static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The event goes to the root view, so window coordinates are the ones it expects.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP follows 50 ms after DOWN, well under the long-press timeout, so it counts as a tap.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Clicks are posted to the main looper; idling runs them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger held on the view's centre past the long-press time, then lifted. */
    public static void longPress(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twice the timeout makes sure the posted long-press check has run before the lift.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
