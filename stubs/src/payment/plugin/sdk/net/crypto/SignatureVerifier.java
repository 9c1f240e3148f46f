// Stand-in for the IPayNow plugin request layer (payment.plugin.sdk, vendor only, needs its cloud): called members only.
package payment.plugin.sdk.net.crypto;

/** Without the vendor key no signature can be checked, so none passes. */
public class SignatureVerifier {
    public static boolean verify(String content, String signature, String key) {
        return false;
    }
}
