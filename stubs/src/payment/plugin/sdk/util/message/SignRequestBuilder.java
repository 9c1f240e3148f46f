// Stand-in for the IPayNow plugin request layer (payment.plugin.sdk, vendor only, needs its cloud): called members only.
package payment.plugin.sdk.util.message;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** Plugin messages are "key=value&key=value...". */
public class SignRequestBuilder {
    private static final SignRequestBuilder instance = new SignRequestBuilder();

    public static SignRequestBuilder getInstance() {
        return instance;
    }

    public HashMap parseMap(String message) {
        HashMap<String, String> map = new HashMap<>();
        for (String pair : message.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        return map;
    }

    public static String buildRequest(String data) {
        return data;
    }

    public static HashMap parseResponse(String message) {
        return instance.parseMap(message);
    }

    /** The fields but the signature, sorted by key, as "key=value&...". */
    public static String buildSignContent(HashMap map) {
        StringBuilder sb = new StringBuilder();
        for (Object o : new TreeMap<Object, Object>(map).entrySet()) {
            Map.Entry e = (Map.Entry) o;
            if ("signature".equals(e.getKey())) continue;
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append("=").append(e.getValue());
        }
        return sb.toString();
    }
}
