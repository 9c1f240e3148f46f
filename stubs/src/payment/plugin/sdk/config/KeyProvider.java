// Stand-in for the IPayNow plugin request layer (payment.plugin.sdk, vendor only, needs its cloud): called members only.
package payment.plugin.sdk.config;

/** The merchant key comes from the vendor cloud: there is none. */
public class KeyProvider {
    public static String getKey() {
        return "";
    }
}
