/*
 * Overrides touch handling so that, while deleting is on, a horizontal drag of more than half the
 * reveal width snaps the touched row's content. A leftward drag scrolls it to the reveal width,
 * and a rightward drag scrolls it back to zero.
 */
package com.velrorio.pay.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows slide left by {@link #getRightViewWidth()} to show their right-hand part, when deleting is on.
 */
public class SwipeListView extends ListView {
    private final int rightViewWidth;
    private boolean deleteAble = true;
    private float downX;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 80 dp in pixels: at density 3 this is 240 px, so a swipe must travel more than 120 px.
        rightViewWidth = (int) (80 * context.getResources().getDisplayMetrics().density);
    }

    public void setDeleteAble(boolean deleteAble) {
        this.deleteAble = deleteAble;
    }

    public int getRightViewWidth() {
        return rightViewWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (deleteAble) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) downX = ev.getX();
            if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - downX) > rightViewWidth / 2f) {
                // pointToPosition gives an adapter position, and subtracting the first visible
                // position turns it into a child index. An invalid position gives a negative index
                // and so no row.
                View row = getChildAt(pointToPosition((int) downX, (int) ev.getY()) - getFirstVisiblePosition());
                if (row != null) row.scrollTo(ev.getX() < downX ? rightViewWidth : 0, 0);
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }
}
