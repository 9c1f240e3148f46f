/*
 * Shows an ad or banner web page in an embedded WebView. It loads the "url" extra and uses the
 * "title" extra as the bar title.
 */
package com.rendadex.zero.business.event;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;

import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.view.CustomBar;

/**
 * 广告、banner 打开的网页（extras: url, adId, title）
 */
public class AdWebActivity extends BaseAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_web);
        WebView webView = findViewById(R.id.ad_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // With no "url" extra the view stays blank.
        if (url != null) webView.loadUrl(url);
    }

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        customBar.setTitleName(getIntent().getStringExtra("title"));
    }
}
