// Stands for XPopup's BottomPopupView (com.lxj:xpopup, not served): the layout at the bottom of the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getGravity() {
        // Shown without XPopup's slide-up animation and drag to dismiss.
        return Gravity.BOTTOM;
    }
}
