// Stand-in for the IPayNow plugin core (sdk.payment.core, vendor only, needs its cloud and native libs): called members only.
package sdk.payment.core.manager.report;

import sdk.payment.core.log.PayLog;

/** Reports go to the log, not to the vendor cloud. */
public class StatisticsReporter {
    private static final StatisticsReporter instance = new StatisticsReporter();

    public static StatisticsReporter getInstance() { return instance; }

    public void report(String code, String description) {
        PayLog.info(code + " " + description);
    }
}
