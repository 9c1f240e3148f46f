// Stand-in for the IPayNow plugin request layer (payment.plugin.sdk, vendor only, needs its cloud): called members only.
package payment.plugin.sdk.config;

public class ServerConfig {
    public static String getServiceUrl() {
        return "https://ipaynow.example/service";
    }

    public static String getUrl() {
        return "https://ipaynow.example/sdk";
    }
}
