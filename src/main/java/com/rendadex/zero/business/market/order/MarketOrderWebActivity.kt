/*
 * Shows a custom order-flow web page. It loads the "url" extra into a JavaScript-enabled WebView
 * and uses the "title" extra as the bar title.
 */
package com.rendadex.zero.business.market.order

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.ActionBar
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.view.CustomBar

/**
 * 订单自定义流程的网页（extras: title, url）
 */
class MarketOrderWebActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_market_order_web)
        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        // Keeps link navigation inside this WebView rather than opening a browser.
        webView.webViewClient = WebViewClient()
        // A missing "url" extra leaves the page blank.
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName(intent.getStringExtra("title"))
    }
}
