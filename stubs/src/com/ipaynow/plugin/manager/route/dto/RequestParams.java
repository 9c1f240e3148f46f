// Stand-in for the IPayNow payment plugin (vendor only, needs its cloud): called members only; nothing is paid.
package com.ipaynow.plugin.manager.route.dto;

import java.io.Serializable;

public class RequestParams implements Serializable {
    public String appId, mhtOrderAmt, payChannelType, version;
}
