// Stand-in for Tencent X5 (TBS): the page navigation client, called by WebView through Android's WebViewClient.
package com.tencent.smtt.sdk;

public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) { return false; }
}
