/*
 * Gives the picture library a local file path for a remote url by downloading the url through
 * Glide's download-only request and returning the cached file. getInstance creates a single
 * instance on first use and hands it out on every call.
 */
package app.util;

import android.content.Context;

import com.luck.picture.lib.engine.CacheResourcesEngine;
import com.rendadex.zero.app.ZeroAppliction;

import java.io.File;

/**
 * @describe 缓存引擎实现类
 */
public class GlideCacheEngine implements CacheResourcesEngine {

    public static GlideCacheEngine getInstance() {
        if (instance == null) {
            // Double-checked creation: the lock is taken only while no instance exists yet.
            synchronized (GlideCacheEngine.class) {
                if (instance == null) {
                    instance = new GlideCacheEngine();
                }
            }
        }
        return instance;
    }

    public static GlideCacheEngine instance;

    @Override
    public String onCachePath(Context context, String url) {
        File cacheFile = getCacheFile(context, url);
        if (cacheFile != null) {
            return cacheFile.getAbsolutePath();
        }
        // An empty string, not null, tells the caller that no file could be obtained.
        return "";
    }

    public static File getCacheFile(Context context, String url) {
        try {
            com.bumptech.glide.RequestBuilder<File> request = com.bumptech.glide.Glide.with(ZeroAppliction.getInstance().getContext())
                    .downloadOnly();
            request.load(url);
            // submit().get() blocks the calling thread until the download ends. Glide refuses this
            // wait on the main thread, and that error, like any other failure, is printed and
            // results in null.
            return request.submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
