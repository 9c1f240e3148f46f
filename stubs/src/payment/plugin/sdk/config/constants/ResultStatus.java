// Stand-in for the IPayNow plugin request layer (payment.plugin.sdk, vendor only, needs its cloud): called members only.
package payment.plugin.sdk.config.constants;

public enum ResultStatus {
    HANDLE_SUCCESS("00"), HANDLE_ERROR("01"), HANDLE_NET_TIME_OUT("03");

    private final String code;

    ResultStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
