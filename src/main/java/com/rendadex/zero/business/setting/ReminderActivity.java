/*
 * Shows the user agreement, the privacy policy or an external privacy page in a web view, chosen
 * by the "type" extra. For types 0 and 1, the online page loads when a network is active and a
 * bundled asset copy loads otherwise. Link taps inside the page go through the custom client: http
 * and https links load in place, and any other scheme is handed to the system.
 */
package com.rendadex.zero.business.setting;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.net.ServerUrl;
import com.rendadex.zero.view.webview.X5WebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * @Description: 用户协议/隐私政策
 */
public class ReminderActivity extends BaseAppCompatActivity {
    private TextView titleView;
    private X5WebView webView;
    /**
     * 0 means the user agreement and 1 the privacy policy; any other value loads the external
     * page. It is 0 when the extra is missing.
     */
    private int agreementType;

    /**
     * 设置WebViewClient，非http链接交给系统打开
     */
    private void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL is left to the web view's default handling.
                if (url == null) return false;
                try {
                    // For example, a "tel:" or "mailto:" link becomes an ACTION_VIEW intent. If no
                    // app can handle it, startActivity throws, the catch returns false, and the
                    // web view handles it instead.
                    if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                    view.loadUrl(url);// 网页内跳转
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    /**
     * 判断网络是否可用
     *
     * @return true:可用 false:不可用
     */
    public boolean isNetworkAvailable() {
        // The result is false when mContext is null or there is no active network. Otherwise it
        // reports whether that network is available.
        boolean result = false;
        if (mContext != null) {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (null != networkInfo) {
                result = networkInfo.isAvailable();
            }
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493039);
        webView = findViewById(R.id.reminder_web_view);
        titleView = findViewById(R.id.tv_reminder_title);
        webView.setVisibility(View.VISIBLE);
        // The client is installed before any loadUrl, so navigation from the first page already
        // follows its rules.
        setupWebViewClient();
        agreementType = getIntent().getIntExtra("type", 0);
        if (agreementType == 0) {
            //用户协议
            toolbar.setTitleName("用户协议");
            if (isNetworkAvailable()) {
                webView.loadUrl(ServerUrl.USER_AGREEMENT);
            } else {
                // The offline fallback reads a copy bundled in the app's assets.
                webView.loadUrl("file:///android_asset/user_agree.html");
            }
        } else if (agreementType == 1) {
            //隐私政策
            toolbar.setTitleName("隐私政策");
            if (isNetworkAvailable()) {
                webView.loadUrl(ServerUrl.PRIVACY_AGREEMENT);
            } else {
                webView.loadUrl("file:///android_asset/privacy_policy.html");
            }
        } else {
            // This branch has no offline copy and loads online whatever the connectivity.
            webView.loadUrl("http://www.mob.com/about/policy");
            toolbar.setTitleName("ShareSDK隐私政策");
        }
    }

}
