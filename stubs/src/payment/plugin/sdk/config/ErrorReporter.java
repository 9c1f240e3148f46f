// Stand-in for the IPayNow plugin request layer (payment.plugin.sdk, vendor only, needs its cloud): called members only.
package payment.plugin.sdk.config;

import payment.plugin.sdk.log.PayLog;

public class ErrorReporter {
    public static void report(Throwable t) {
        PayLog.d("error: " + t);
    }
}
