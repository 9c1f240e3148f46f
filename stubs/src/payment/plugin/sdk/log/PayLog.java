// Stand-in for the IPayNow plugin request layer (payment.plugin.sdk, vendor only, needs its cloud): called members only.
package payment.plugin.sdk.log;

import android.util.Log;

public class PayLog {
    public static void d(String msg) {
        Log.d("ipaynow", msg);
    }
}
