// Stands for PictureSelector's PictureSelectionConfig (PictureSelector v2, not served): the options of the current pick.
package com.luck.picture.lib.config;

import com.luck.picture.lib.engine.CacheResourcesEngine;
import com.luck.picture.lib.engine.ImageEngine;

public final class PictureSelectionConfig {
    public static PictureSelectionConfig current = new PictureSelectionConfig();
    public int chooseMode = PictureMimeType.ofImage();
    public boolean camera, isCamera, isPageStrategy, isPreviewImage, isPreviewVideo, isCompress, isEnableCrop;
    /**
     * The crop-screen flags are only stored; the library hands them to its uCrop screen.
     */
    public boolean isAndroidQTransform = true, freeStyleCropEnabled, circleDimmedLayer, rotateEnabled, showCropFrame, showCropGrid;
    public int themeStyleId, maxSelectNum = 9, maxVideoSelectNum = 1, imageSpanCount = 4, minimumCompressSize = 100;
    public int compressQuality = 80, aspectRatioX, aspectRatioY, videoMaxSecond;
    public ImageEngine imageEngine;
    public CacheResourcesEngine cacheResourcesEngine;
}
