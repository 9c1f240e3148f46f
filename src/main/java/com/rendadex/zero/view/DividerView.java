/*
 * Draws one vertical timeline segment with a dot at its center. The setters choose which part of
 * the height the line covers and the gradient colors, and each one triggers a redraw.
 */
package com.rendadex.zero.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 进度列表的竖线：首项从中点画到底部，末项从顶部画到中点，中间项画满；颜色从上到下渐变
 */
public class DividerView extends View {
    public static final int DIRECTION_FIRST = 0;
    public static final int DIRECTION_MIDDLE = 1;
    public static final int DIRECTION_LAST = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int direction = DIRECTION_MIDDLE;
    private int startColor = 0xFFCCCCCC;
    private int endColor = 0xFFCCCCCC;

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLineDrawDirection(int direction) {
        this.direction = direction;
        invalidate();
    }

    public void setLineColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        // FIRST draws from the middle down, LAST from the top to the middle, and any other value
        // covers the full height. With height 100, FIRST spans 50 to 100.
        float top = direction == DIRECTION_FIRST ? getHeight() / 2f : 0;
        float bottom = direction == DIRECTION_LAST ? getHeight() / 2f : getHeight();
        // The line width is a quarter of the view width and at least 1; a 20 px wide view gets a 5
        // px line.
        paint.setStrokeWidth(Math.max(1, getWidth() / 4f));
        paint.setShader(new LinearGradient(x, top, x, bottom, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawLine(x, top, x, bottom, paint);
        // The shader is cleared so the dot fills with plain startColor. Its radius is half the
        // width, so the dot touches both sides.
        paint.setShader(null);
        paint.setColor(startColor);
        canvas.drawCircle(x, getHeight() / 2f, getWidth() / 2f, paint);
    }
}
