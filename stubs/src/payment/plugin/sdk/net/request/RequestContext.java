// Stand-in for the IPayNow plugin request layer (payment.plugin.sdk, vendor only, needs its cloud): called members only.
package payment.plugin.sdk.net.request;

public interface RequestContext {
    void showProgress(String message);
}
