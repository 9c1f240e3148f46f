// Stand-in for the IPayNow plugin request layer (payment.plugin.sdk, vendor only, needs its cloud): called members only.
package payment.plugin.sdk.http;

/** The IPayNow cloud is not reached: every post gets no answer (the handlers read that as a time-out). */
public class HttpClient {
    public static String post(String url, String data) {
        return null;
    }
}
