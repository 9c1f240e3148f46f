// Stands for MPAndroidChart's RadarDataSet (com.github.PhilJay:MPAndroidChart, not served): the entries and how the
// chart draws them.
package com.github.mikephil.charting.data;

import java.util.List;

public class RadarDataSet {
    public final List<RadarEntry> entries;
    public final String label;
    public int color = 0xFF8CEAFF, fillColor = 0xFF8CEAFF, fillAlpha = 85;
    public float lineWidth = 2.5f;
    public boolean drawValues = true, drawFilled;

    public RadarDataSet(List<RadarEntry> yVals, String label) {
        this.entries = yVals;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    /**
     * Stored as given; MPAndroidChart clamps it to 0 to 10 and converts dp to pixels.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }
}
