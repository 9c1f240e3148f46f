// Stand-in for JVerification's JVerifyUIConfig: keeps the texts and the app's custom views for the auth page.
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class JVerifyUIConfig {
    String logBtnText;
    final List<View> customViews = new ArrayList<>();
    final List<JVerifyUIClickCallback> callbacks = new ArrayList<>();

    public static class Builder {
        private final JVerifyUIConfig config = new JVerifyUIConfig();

        public Builder setStatusBarTransparent(boolean b) { return this; }
        public Builder setStatusBarHidden(boolean b) { return this; }
        public Builder setAuthBGImgPath(String s) { return this; }
        public Builder setNavColor(int c) { return this; }
        public Builder setNavText(String s) { return this; }
        public Builder setNavTransparent(boolean b) { return this; }
        public Builder setLogoHidden(boolean b) { return this; }
        public Builder setNumberColor(int c) { return this; }
        public Builder setNumberSize(int s) { return this; }
        public Builder setNumFieldOffsetY(int y) { return this; }
        public Builder setSloganHidden(boolean b) { return this; }
        /**
         * In this stub, only the login button text and the custom views are kept; every other
         * setter drops its argument, while JVerification's builder applies those settings to the
         * auth page.
         */
        public Builder setLogBtnText(String s) { config.logBtnText = s; return this; }
        public Builder setLogBtnTextColor(int c) { return this; }
        public Builder setLogBtnTextSize(int s) { return this; }
        public Builder setLogBtnHeight(int h) { return this; }
        public Builder setLogBtnWidth(int w) { return this; }
        public Builder setLogBtnImgPath(String s) { return this; }
        public Builder setLogBtnOffsetY(int y) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setPrivacyTopOffsetY(int y) { return this; }
        public Builder setPrivacyText(String a, String b, String c, String d) { return this; }
        public Builder setAppPrivacyColor(int base, int link) { return this; }
        public Builder setPrivacyTextCenterGravity(boolean b) { return this; }
        public Builder setPrivacyTextSize(int s) { return this; }
        public Builder setPrivacyCheckboxHidden(boolean b) { return this; }
        public Builder setPrivacyState(boolean b) { return this; }
        public Builder setPrivacyOffsetY(int y) { return this; }

        /**
         * finishFlag is ignored in this stub, so clicking a custom view never closes the page,
         * whereas JVerification closes the auth page on click when the flag is true.
         */
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            config.customViews.add(view);
            config.callbacks.add(callback);
            return this;
        }

        public JVerifyUIConfig build() { return config; }
    }
}
