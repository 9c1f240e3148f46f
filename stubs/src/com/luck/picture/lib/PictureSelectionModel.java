// Stands for PictureSelector v2's PictureSelectionModel (not served): the options of a pick; forResult starts the picker.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.engine.CacheResourcesEngine;
import com.luck.picture.lib.engine.ImageEngine;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final PictureSelectionConfig config = new PictureSelectionConfig();

    PictureSelectionModel(PictureSelector selector, int chooseMode, boolean camera) {
        this.selector = selector;
        config.chooseMode = chooseMode;
        config.camera = camera;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        config.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel loadCacheResourcesCallback(CacheResourcesEngine engine) {
        config.cacheResourcesEngine = engine;
        return this;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        config.themeStyleId = themeStyleId;
        return this;
    }

    /**
     * isFilterInvalidFile is ignored here, while PictureSelector stores it as an option of its
     * own.
     */
    public PictureSelectionModel isPageStrategy(boolean isPageStrategy, boolean isFilterInvalidFile) {
        config.isPageStrategy = isPageStrategy;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        config.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean enable) {
        config.isPreviewImage = enable;
        return this;
    }

    public PictureSelectionModel isPreviewVideo(boolean enable) {
        config.isPreviewVideo = enable;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        config.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel maxVideoSelectNum(int maxVideoSelectNum) {
        config.maxVideoSelectNum = maxVideoSelectNum;
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        config.videoMaxSecond = videoMaxSecond;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        config.imageSpanCount = imageSpanCount;
        return this;
    }

    public PictureSelectionModel isAndroidQTransform(boolean isAndroidQTransform) {
        config.isAndroidQTransform = isAndroidQTransform;
        return this;
    }

    public PictureSelectionModel isCompress(boolean isCompress) {
        config.isCompress = isCompress;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        config.minimumCompressSize = size;
        return this;
    }

    public PictureSelectionModel compressQuality(int quality) {
        config.compressQuality = quality;
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean enableCrop) {
        config.isEnableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        config.aspectRatioX = x;
        config.aspectRatioY = y;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enabled) {
        config.freeStyleCropEnabled = enabled;
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean enabled) {
        config.circleDimmedLayer = enabled;
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean enabled) {
        config.rotateEnabled = enabled;
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        config.showCropFrame = show;
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        config.showCropGrid = show;
        return this;
    }

    /**
     * Always starts PictureSelectorActivity, even when camera is set; PictureSelector opens its
     * separate camera screen for a camera-only pick.
     */
    public void forResult(int requestCode) {
        PictureSelectionConfig.current = config;
        selector.activity.startActivityForResult(new Intent(selector.activity, PictureSelectorActivity.class), requestCode);
    }
}
