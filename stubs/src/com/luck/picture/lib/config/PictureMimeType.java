// Stands for PictureSelector's PictureMimeType (PictureSelector v2, com.github.LuckSiege.PictureSelector, not served).
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
