// Stand-in for the IPayNow plugin core (sdk.payment.core, vendor only, needs its cloud and native libs): called members only.
package sdk.payment.core.common.error;

public enum ErrorCode {
    PE007("客户端未安装"), PE012("未添加该支付渠道子包");

    private final String description;

    ErrorCode(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
