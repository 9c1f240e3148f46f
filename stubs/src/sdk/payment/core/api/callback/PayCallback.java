// Stand-in for the IPayNow plugin core (sdk.payment.core, vendor only, needs its cloud and native libs): called members only.
package sdk.payment.core.api.callback;

import sdk.payment.core.check.event.data.PayEvent;

public interface PayCallback {
    void onPayEvent(PayEvent event);
}
