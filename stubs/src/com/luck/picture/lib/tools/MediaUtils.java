// Stands for PictureSelector's MediaUtils (PictureSelector v2, not served).
package com.luck.picture.lib.tools;

public class MediaUtils {
    public static boolean isLongImg(int width, int height) {
        return height > width * 3;
    }
}
