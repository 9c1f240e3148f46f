// Stand-in for JVerification (cn.jiguang.verifysdk, Jiguang's carrier one-tap login SDK): callback type the app uses.
package cn.jiguang.verifysdk.api;

public interface AuthPageEventListener {
    void onEvent(int eventCode, String message);
}
