// Stands for PictureSelector's CacheResourcesEngine (PictureSelector v2, not served).
package com.luck.picture.lib.engine;

import android.content.Context;

public interface CacheResourcesEngine {
    String onCachePath(Context context, String url);
}
