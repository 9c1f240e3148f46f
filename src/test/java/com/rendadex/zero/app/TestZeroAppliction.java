package com.rendadex.zero.app;

import java.lang.reflect.Field;

import app.cache.AppDbHelper;
import app.util.PrefsManager;

/**
 * Robolectric starts this in place of ZeroAppliction (its "Test" name): one test JVM starts the app many times, so the
 * state that the app keeps in statics for a process's life (database, prefs, the click debounce, the event bus,
 * the IM store, the requests still under way) starts anew each time.
 */
public class TestZeroAppliction extends ZeroAppliction {

    @Override
    public void onCreate() {
        // Cleared so the next access builds a database helper for this application.
        AppDbHelper.instance = null;
        set(PrefsManager.class, PrefsManager.getInstance(), "sp", null);
        set(com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener.class, null, "mEnabled", true);
        set(org.greenrobot.eventbus.EventBus.class, null, "defaultInstance", null);
        set(com.tencent.imsdk.v2.V2TIMManager.class, null, "INSTANCE", null);
        // Cancels requests left over from an earlier start, so their callbacks don't reach this
        // one.
        com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
        // Every reset above must happen before super.onCreate, which builds these anew.
        super.onCreate();
    }

    /**
     * A null target sets a static field. A field that can't be found fails the app's start with
     * IllegalStateException.
     */
    private static void set(Class<?> type, Object target, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
