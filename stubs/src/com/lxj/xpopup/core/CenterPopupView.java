// Stands for XPopup's CenterPopupView (com.lxj:xpopup, not served): the layout in the middle of the window.
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
