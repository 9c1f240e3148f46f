// Stand-in for the IPayNow plugin request layer (payment.plugin.sdk, vendor only, needs its cloud): called members only.
package payment.plugin.sdk.net.crypto;

import android.util.Base64;

/** Without the vendor key nothing is encrypted: the bytes go Base64-encoded. */
public class Encryptor {
    public static String encrypt(String key, byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
