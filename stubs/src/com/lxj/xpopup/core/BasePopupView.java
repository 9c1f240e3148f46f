// Stands for XPopup's BasePopupView (com.lxj:xpopup, not served): a layer over the activity's window holding the
// subclass's layout; show() adds it (onCreate on the first show), a tap outside or dismiss() removes it (onDismiss),
// onDestroy runs when the activity is destroyed.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.enums.PopupPosition;

public abstract class BasePopupView extends FrameLayout {
    public View atView;
    public PopupPosition popupPosition;
    public boolean hasShadowBg = true;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        setOnClickListener(v -> dismiss());
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected View createContent() {
        return null;
    }

    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }

    /**
     * Adds the layer at once with no show animation, and the Back key does not dismiss it; XPopup
     * animates the popup in and by default closes it on Back.
     */
    public BasePopupView show() {
        if (getParent() != null) return this;
        Activity activity = (Activity) getContext();
        if (!created) {
            created = true;
            View content = getImplLayoutId() != 0
                    ? LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false) : createContent();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(content.getLayoutParams() != null
                    ? content.getLayoutParams().width : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, getGravity());
            content.setClickable(true);
            addView(content, lp);
            if (activity instanceof LifecycleOwner) {
                ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) onDestroy();
                });
            }
            onCreate();
        }
        setBackgroundColor(hasShadowBg ? 0x7F000000 : 0);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        return this;
    }

    public void dismiss() {
        if (getParent() == null) return;
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View c = getChildAt(0);
        int max = getMaxHeight();
        if (c != null && max > 0 && c.getMeasuredHeight() > max) {
            c.measure(MeasureSpec.makeMeasureSpec(c.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY));
        }
    }
}
