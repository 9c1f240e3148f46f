// Stand-in for JVerification (cn.jiguang.verifysdk, Jiguang's carrier one-tap login SDK): callback type the app uses.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
