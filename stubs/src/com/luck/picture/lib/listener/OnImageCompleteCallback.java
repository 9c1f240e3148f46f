// Stands for PictureSelector's OnImageCompleteCallback (PictureSelector v2, not served).
package com.luck.picture.lib.listener;

public interface OnImageCompleteCallback {
    void onShowLoading();

    void onHideLoading();
}
