// Stands for Android-PickerView's OptionsPickerView (com.contrarywind:Android-PickerView, not served): one to three
// linked wheels; submit hands the picked indexes to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    public boolean isRestoreItem;
    private List<List<T>> opts2;
    private List<List<List<T>>> opts3;
    private NumberPicker w1, w2, w3;

    /**
     * Takes the listener directly; Android-PickerView builds this view from the options of an
     * OptionsPickerBuilder instead.
     */
    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        opts2 = options2;
        opts3 = options3;
        wheels.removeAllViews();
        w1 = wheel();
        w2 = options2 == null ? null : wheel();
        w3 = options3 == null ? null : wheel();
        fill(w1, options1, true);
        w1.setOnValueChangedListener((p, o, n) -> linkage(true));
        if (w2 != null) w2.setOnValueChangedListener((p, o, n) -> linkage(false));
        linkage(true);
    }

    private void linkage(boolean fromFirst) {
        int i1 = w1.getValue();
        if (w2 != null && fromFirst) fill(w2, i1 < opts2.size() ? opts2.get(i1) : null, isRestoreItem);
        if (w3 != null) {
            List<List<T>> l = i1 < opts3.size() ? opts3.get(i1) : null;
            int i2 = w2 == null ? 0 : w2.getValue();
            fill(w3, l != null && i2 < l.size() ? l.get(i2) : null, isRestoreItem);
        }
    }

    private static void fill(NumberPicker p, List<?> items, boolean reset) {
        int keep = reset ? 0 : p.getValue();
        int n = items == null ? 0 : items.size();
        String[] s = new String[Math.max(1, n)];
        s[0] = "";
        for (int i = 0; i < n; i++) s[i] = String.valueOf(items.get(i));
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(s.length - 1);
        p.setDisplayedValues(s);
        p.setValue(Math.min(keep, s.length - 1));
    }

    @Override
    protected void returnData(View v) {
        listener.onOptionsSelect(w1 == null ? 0 : w1.getValue(), w2 == null ? 0 : w2.getValue(),
                w3 == null ? 0 : w3.getValue(), v);
    }
}
