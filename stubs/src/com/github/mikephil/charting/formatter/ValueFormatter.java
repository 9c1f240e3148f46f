// Stands for MPAndroidChart's ValueFormatter (com.github.PhilJay:MPAndroidChart, not served).
package com.github.mikephil.charting.formatter;

public class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
