// Stand-in for the IPayNow plugin request layer (payment.plugin.sdk, vendor only, needs its cloud): called members only.
package payment.plugin.sdk.net.request.handler.api;

import payment.plugin.sdk.net.request.model.PayEvent;

public interface RequestHandler {
    PayEvent execute(String... args);
}
