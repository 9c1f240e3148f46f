// Stands for MPAndroidChart's RadarData (com.github.PhilJay:MPAndroidChart, not served).
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class RadarData {
    public final List<RadarDataSet> dataSets;

    public RadarData(RadarDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }
}
