// Stands for MPAndroidChart's RadarEntry (com.github.PhilJay:MPAndroidChart, not served).
package com.github.mikephil.charting.data;

public class RadarEntry {
    private final float value;

    public RadarEntry(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
