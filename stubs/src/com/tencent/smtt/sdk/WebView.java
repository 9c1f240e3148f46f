// Stand-in for Tencent X5 (TBS) WebView: without the downloaded X5 core, X5 hands on to Android's own WebView; here
// it always does.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) { super(context); }

    public WebView(Context context, AttributeSet attrs) { super(context, attrs); }

    public WebView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setWebViewClient(final WebViewClient client) {
        // Only URL overriding reaches the client, no other page event.
        super.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }
        });
    }
}
