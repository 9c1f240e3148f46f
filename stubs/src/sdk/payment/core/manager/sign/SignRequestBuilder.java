// Stand-in for the IPayNow plugin core (sdk.payment.core, vendor only, needs its cloud and native libs): called members only.
package sdk.payment.core.manager.sign;

import e.m.a.c.device.DeviceInfo;

public class SignRequestBuilder {
    /** The device block of a request: appId|channel|os|model|osVersion (unsigned: signing keys are the vendor's). */
    public static String build(String appId, String payChannelType, DeviceInfo info) {
        return appId + "|" + payChannelType + "|" + info.getOsType() + "|" + info.getDeviceModel() + "|" + info.getOsVersion();
    }
}
