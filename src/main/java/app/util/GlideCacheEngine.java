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
        return "";
    }

    public static File getCacheFile(Context context, String url) {
        try {
            e.g.a.h_2<File> request = e.g.a.b_2.t(ZeroAppliction.getInstance().getContext())
                    .p();
            request.E0(url);
            return request.H0().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
