// Stands for MPAndroidChart's Legend (com.github.PhilJay:MPAndroidChart, not served).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
