/*
 * DrawerLayout that watches for a rightward drag starting within 20 dp of an open drawer's left
 * edge, but only while an OnEdgeListener is set. Once that drag passes the touch slop, the
 * listener is asked once. The drawers close only if it returns true, and either way this view
 * takes over the rest of the gesture.
 */
package com.rendadex.zero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * 侧滑抽屉：在打开的抽屉左边缘向右滑时先问 OnEdgeListener，它返回 true 才关闭抽屉
 */
public class MyDrawerLayout extends DrawerLayout {

    public interface OnEdgeListener {
        /** 抽屉左边缘右滑；返回 true 表示可以关闭抽屉 */
        boolean onBackEdge();
    }

    private OnEdgeListener onEdgeListener;
    private final int edgeSize;
    private final int touchSlop;
    private float downX;
    private boolean fromEdge;

    public MyDrawerLayout(Context context) {
        this(context, null);
    }

    public MyDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Edge width in pixels; at density 3 this is 60 px.
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnEdgeListener(OnEdgeListener listener) {
        onEdgeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View drawer = openDrawerView();
        if (drawer != null && onEdgeListener != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    // The touch counts as an edge touch when it is measured from the drawer's left
                    // side: with left 100 and edge 60, x from 100 to 160 counts.
                    fromEdge = downX >= drawer.getLeft() && downX <= drawer.getLeft() + edgeSize;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (fromEdge && ev.getX() - downX > touchSlop) {
                        // Cleared first so the listener is asked only once per gesture.
                        fromEdge = false;
                        if (onEdgeListener.onBackEdge()) {
                            closeDrawers();
                        }
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private View openDrawerView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only children with a layout gravity are drawers. Checking gravity first means
            // isDrawerOpen is called only on drawer views.
            if (((LayoutParams) child.getLayoutParams()).gravity != 0 && isDrawerOpen(child)) {
                return child;
            }
        }
        return null;
    }
}
