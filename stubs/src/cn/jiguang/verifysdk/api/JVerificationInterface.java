// Stand-in for JVerification (cn.jiguang.verifysdk): carrier one-tap login needs Jiguang's cloud and the carrier network,
// so this stand-in never gets a token. loginAuth shows a plain auth page with the app's custom views (their clicks work);
// its one-tap button answers the VerifyListener with 6001 (failure).
package cn.jiguang.verifysdk.api;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class JVerificationInterface {
    private static boolean initSuccess;
    private static JVerifyUIConfig uiConfig = new JVerifyUIConfig();

    public static void init(Context context) { initSuccess = true; }

    public static boolean isInitSuccess() { return initSuccess; }

    /** The stand-in has no carrier check: the auth page can always be shown. */
    public static boolean checkVerifyEnable(Context context) { return true; }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) { uiConfig = config; }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        Dialog page = new Dialog(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        Button oneTap = new Button(context);
        oneTap.setText(uiConfig.logBtnText);
        oneTap.setOnClickListener(v -> listener.onResult(6001, "one-tap login is not available in the stand-in", null));
        box.addView(oneTap);
        for (int i = 0; i < uiConfig.customViews.size(); i++) {
            View view = uiConfig.customViews.get(i);
            JVerifyUIClickCallback callback = uiConfig.callbacks.get(i);
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            if (callback != null) view.setOnClickListener(v -> callback.onClicked(context, v));
            box.addView(view);
        }
        page.setContentView(box);
        page.show();
        if (settings.authPageEventListener != null) settings.authPageEventListener.onEvent(2, "auth page shown");
    }
}
