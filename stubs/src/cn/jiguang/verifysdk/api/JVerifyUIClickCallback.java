// Stand-in for JVerification (cn.jiguang.verifysdk, Jiguang's carrier one-tap login SDK): callback type the app uses.
package cn.jiguang.verifysdk.api;

public interface JVerifyUIClickCallback {
    void onClicked(android.content.Context context, android.view.View view);
}
