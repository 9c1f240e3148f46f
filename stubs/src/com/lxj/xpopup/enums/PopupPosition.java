// Stands for XPopup's PopupPosition (com.lxj:xpopup, not served).
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right, Top, Bottom
}
