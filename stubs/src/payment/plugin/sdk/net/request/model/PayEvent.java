// Stand-in for the IPayNow plugin request layer (payment.plugin.sdk, vendor only, needs its cloud): called members only.
package payment.plugin.sdk.net.request.model;

import payment.plugin.sdk.config.constants.ResultStatus;

import java.util.HashMap;

public class PayEvent {
    public ResultStatus status;
    public String responseCode, errorCode, errorMessage;
    public HashMap data;
}
