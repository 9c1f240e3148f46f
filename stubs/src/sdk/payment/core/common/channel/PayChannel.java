// Stand-in for the IPayNow plugin core (sdk.payment.core, vendor only, needs its cloud and native libs): called members only.
package sdk.payment.core.common.channel;

public enum PayChannel {
    WECHAT_WAPORBANK_PAY("13"), WECHAT_PLUGIN_PAY("14"), QQ_PAY("25");

    private final String code;

    PayChannel(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
