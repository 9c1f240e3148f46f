// Stands for uCrop's FileUtils (the uCrop that PictureSelector v2 ships, not served).
package com.yalantis.ucrop.util;

import android.net.Uri;

public class FileUtils {
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
