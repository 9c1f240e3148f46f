/*
 * X5 WebView with JavaScript and DOM storage turned on. The one-argument constructor delegates
 * with null attributes, so both constructors apply these settings.
 */
package com.rendadex.zero.view.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 打开网页的 X5 WebView：开启 JS 与本地存储
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
