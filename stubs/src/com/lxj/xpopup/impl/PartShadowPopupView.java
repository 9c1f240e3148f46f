// Stands for XPopup's PartShadowPopupView (com.lxj:xpopup, not served): the layout just below the builder's atView,
// the shade covering only the part of the window under it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public BasePopupView show() {
        if (atView != null) {
            int[] loc = new int[2];
            atView.getLocationInWindow(loc);
            // The shade still covers the whole window, unlike XPopup's.
            setPadding(0, loc[1] + atView.getHeight(), 0, 0);
        }
        return super.show();
    }
}
