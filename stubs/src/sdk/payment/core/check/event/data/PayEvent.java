// Stand-in for the IPayNow plugin core (sdk.payment.core, vendor only, needs its cloud and native libs): called members only.
package sdk.payment.core.check.event.data;

public class PayEvent {
}
