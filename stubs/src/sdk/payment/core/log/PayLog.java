// Stand-in for the IPayNow plugin core (sdk.payment.core, vendor only, needs its cloud and native libs): called members only.
package sdk.payment.core.log;

import android.util.Log;

public class PayLog {
    public static void info(String msg) {
        Log.i("ipaynow", msg);
    }

    public static void error(String msg) {
        Log.e("ipaynow", msg);
    }
}
