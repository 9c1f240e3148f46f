package com.rendadex.zero.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The vertical line of a progress list: the first item draws its lower half, the last its upper half, the rest all of it. */
public class DividerView extends View {
    public static final int DIRECTION_FIRST = 0;
    public static final int DIRECTION_MIDDLE = 1;
    public static final int DIRECTION_LAST = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int direction = DIRECTION_MIDDLE;

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFDDDDDD);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setLineDrawDirection(int direction) {
        this.direction = direction;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f, h = getHeight();
        canvas.drawLine(x, direction == DIRECTION_FIRST ? h / 2 : 0, x, direction == DIRECTION_LAST ? h / 2 : h, paint);
    }
}
