/*
 * A CountDownTimer that disables the given view on every tick and shows the whole seconds left
 * plus the suffix. On finish it enables the view again and restores the idle text and colour.
 */
package com.velrorio.pay.utils.ui;

import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Turns the "send code" view into a disabled countdown ("59s后重发") and back.
 */
public class SmsCountDownTimer extends CountDownTimer {
    private final TextView view;
    private final ColorStateList tickColor, idleColor;
    private final String tickSuffix, idleText;

    public SmsCountDownTimer(long millisInFuture, long interval, TextView view, ColorStateList tickColor,
                             ColorStateList idleColor, String tickSuffix, String idleText) {
        super(millisInFuture, interval);
        this.view = view;
        this.tickColor = tickColor;
        this.idleColor = idleColor;
        this.tickSuffix = tickSuffix;
        this.idleText = idleText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        view.setTextColor(tickColor);
        // Integer division truncates, so 59,400 ms left shows as 59 followed by the suffix.
        view.setText(millisUntilFinished / 1000 + tickSuffix);
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
        view.setTextColor(idleColor);
        view.setText(idleText);
    }
}
