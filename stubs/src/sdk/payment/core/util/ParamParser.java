// Stand-in for the IPayNow plugin core (sdk.payment.core, vendor only, needs its cloud and native libs): called members only.
package sdk.payment.core.util;

import com.ipaynow.plugin.manager.route.dto.RequestParams;

/** Reads the pay request string "key=value&key=value..." (the keys RequestParams holds). */
public class ParamParser {
    public static RequestParams parse(String request) {
        RequestParams p = new RequestParams();
        for (String pair : request.split("&")) {
            String[] kv = pair.split("=", 2);
            String v = kv.length > 1 ? kv[1] : "";
            switch (kv[0]) {
                case "appId": p.appId = v; break;
                case "mhtOrderAmt": p.mhtOrderAmt = v; break;
                case "payChannelType": p.payChannelType = v; break;
                case "version": p.version = v; break;
                default: break;
            }
        }
        return p;
    }
}
