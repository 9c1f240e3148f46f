// Stands for Android-PickerView's TimePickerView (com.contrarywind:Android-PickerView, not served): a wheel per field
// that setType turns on (year, month, day, hour, minute, second); submit hands the date, kept within the range, to the
// OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY,
            Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date, startDate, endDate;
    private final NumberPicker[] w = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void init() {
        super.init();
        Calendar c = base();
        // Month, day and time wheels have fixed ranges here, and the day wheel always shows 1 to
        // 31. Unlike Android-PickerView, wheels are not narrowed to the start and end dates, so a
        // pick outside them is only clamped when returnData runs.
        int[][] range = {{startDate != null ? startDate.get(Calendar.YEAR) : 1900,
                endDate != null ? endDate.get(Calendar.YEAR) : 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (!type[i]) continue;
            w[i] = wheel();
            w[i].setMinValue(range[i][0]);
            w[i].setMaxValue(range[i][1]);
            w[i].setValue(c.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    private Calendar base() {
        return date != null ? (Calendar) date.clone() : Calendar.getInstance();
    }

    @Override
    protected void returnData(View v) {
        Calendar c = base();
        int day = w[2] != null ? w[2].getValue() : c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (w[i] != null && i != 2) c.set(FIELDS[i], w[i].getValue() - (i == 1 ? 1 : 0));
        }
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (startDate != null && c.before(startDate)) c = (Calendar) startDate.clone();
        if (endDate != null && c.after(endDate)) c = (Calendar) endDate.clone();
        listener.onTimeSelect(c.getTime(), v);
    }
}
