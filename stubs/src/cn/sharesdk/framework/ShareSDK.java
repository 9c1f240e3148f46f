// Stand-in for Mob ShareSDK (cn.sharesdk): looks up a share platform by name.
package cn.sharesdk.framework;

public class ShareSDK {
    /**
     * The name is ignored here.
     */
    public static Platform getPlatform(String name) { return new Platform(); }
}
