// Stands for MPAndroidChart's XAxis (com.github.PhilJay:MPAndroidChart, not served).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
