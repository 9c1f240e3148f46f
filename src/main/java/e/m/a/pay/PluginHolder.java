/*
 * Keeps a single IpaynowPlugin, created with a null argument when the class loads and shared
 * through getPlugin.
 */
package e.m.a.pay;

import com.ipaynow.plugin.api.IpaynowPlugin;

public final class PluginHolder {
    public static final IpaynowPlugin plugin = new IpaynowPlugin(null);

    public static IpaynowPlugin getPlugin() {
        return plugin;
    }
}
