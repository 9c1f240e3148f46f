// Stands for MPAndroidChart's RadarChart (com.github.PhilJay:MPAndroidChart, not served): draws the web (spokes and
// five rings), each data set's polygon (filled if asked), its values and the x-axis labels from the formatter.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;

public class RadarChart extends View {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mYAxis = new YAxis();
    /**
     * Description and legend keep their settings only and onDraw never draws them, while
     * MPAndroidChart draws both by default.
     */
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RadarData mData;
    private int mWebColor = 0xFF7A7A7A, mWebColorInner = 0xFF7A7A7A;
    /**
     * Stored but never read, since this stub has no touch handling, unlike MPAndroidChart's radar
     * chart, which rotates on drag.
     */
    private boolean mTouchEnabled = true;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(RadarData data) {
        mData = data;
        invalidate();
    }

    public RadarData getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    private float px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    private float[] point(float cx, float cy, float radius, int i, int n) {
        double a = Math.toRadians(270 + 360.0 * i / n);
        return new float[]{cx + (float) (radius * Math.cos(a)), cy + (float) (radius * Math.sin(a))};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data nothing is drawn, unlike MPAndroidChart, which shows its no-data text.
        if (mData == null) return;
        int n = 0;
        float max = Float.NEGATIVE_INFINITY, min = Float.POSITIVE_INFINITY;
        for (RadarDataSet set : mData.dataSets) {
            n = Math.max(n, set.entries.size());
            for (int i = 0; i < set.entries.size(); i++) {
                max = Math.max(max, set.entries.get(i).getValue());
                min = Math.min(min, set.entries.get(i).getValue());
            }
        }
        if (n == 0) return;
        if (!Float.isNaN(mYAxis.getAxisMinimum())) min = mYAxis.getAxisMinimum();
        float range = max > min ? max - min : 1;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.7f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(px(1f));
        paint.setColor(mWebColor);
        for (int i = 0; i < n; i++) {
            float[] p = point(cx, cy, r, i, n);
            canvas.drawLine(cx, cy, p[0], p[1], paint);
        }
        paint.setColor(mWebColorInner);
        // Always five evenly spaced rings, whereas MPAndroidChart sets the rings from the y-axis
        // labels and range.
        for (int k = 1; k <= 5; k++) {
            for (int i = 0; i < n; i++) {
                float[] a = point(cx, cy, r * k / 5, i, n), b = point(cx, cy, r * k / 5, (i + 1) % n, n);
                canvas.drawLine(a[0], a[1], b[0], b[1], paint);
            }
        }
        for (RadarDataSet set : mData.dataSets) {
            Path path = new Path();
            for (int i = 0; i < set.entries.size(); i++) {
                float[] p = point(cx, cy, r * (set.entries.get(i).getValue() - min) / range, i, n);
                if (i == 0) path.moveTo(p[0], p[1]);
                else path.lineTo(p[0], p[1]);
            }
            path.close();
            if (set.drawFilled) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.fillColor);
                paint.setAlpha(set.fillAlpha);
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.color);
            paint.setStrokeWidth(px(set.lineWidth));
            canvas.drawPath(path, paint);
            if (set.drawValues) {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(px(9f));
                for (int i = 0; i < set.entries.size(); i++) {
                    float v = set.entries.get(i).getValue();
                    float[] p = point(cx, cy, r * (v - min) / range, i, n);
                    canvas.drawText(String.valueOf(v), p[0], p[1], paint);
                }
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mXAxis.getTextColor());
            paint.setTextSize(px(mXAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < n; i++) {
                float[] p = point(cx, cy, r + px(mXAxis.getTextSize()), i, n);
                canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(i), p[0], p[1], paint);
            }
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }
}
