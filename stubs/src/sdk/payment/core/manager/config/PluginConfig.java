// Stand-in for the IPayNow plugin core (sdk.payment.core, vendor only, needs its cloud and native libs): called members only.
package sdk.payment.core.manager.config;

import com.ipaynow.plugin.manager.route.dto.RequestParams;

/** The plugin state; the plugin is never initialised here (that needs its cloud), so no check passes. */
public class PluginConfig {
    private static final PluginConfig instance = new PluginConfig();
    private boolean mainThreadChecked, permissionChecked, libraryLoaded;
    private String deviceData;

    public static PluginConfig getInstance() { return instance; }
    public void refresh() { }
    public boolean isInitialized() { return false; }
    public boolean isClientCheckEnabled() { return true; }
    public boolean isMainThreadChecked() { return mainThreadChecked; }
    public void setMainThreadChecked(boolean b) { mainThreadChecked = b; }
    public boolean isPermissionChecked() { return permissionChecked; }
    public void setPermissionChecked(boolean b) { permissionChecked = b; }
    public boolean isLibraryLoaded() { return libraryLoaded; }
    public void setLibraryLoaded(boolean b) { libraryLoaded = b; }
    public String getDeviceData() { return deviceData; }
    public void setDeviceData(String data) { deviceData = data; }
    public void setRequestParams(RequestParams params) { }
    public void setVersion(String version) { }
    public void setWeChatInstalled(boolean b) { }
    public void setWeChatReady(boolean b) { }
    public void setQQInstalled(boolean b) { }
    public void setQQReady(boolean b) { }
    public void setChannelsReady(boolean b) { }
}
