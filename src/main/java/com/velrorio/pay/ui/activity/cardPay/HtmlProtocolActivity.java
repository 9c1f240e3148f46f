/*
 * Shows one agreement page in a WebView: the page name from the "protocolPage" extra is appended
 * to the app's base URL and template path, and the title comes from "protocolName".
 * BindCardActivity fills both extras before opening this screen. loadProtocolPage sets up the
 * WebView and its two clients, so certificate errors cancel the load, and load errors stop and
 * clear the view and step back in the history.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebStorage.QuotaUpdater;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velrorio.http.HttpError;
import com.velrorio.pay.R;
import com.velrorio.pay.config.AppConstants;
import com.velrorio.pay.ui.base.CommonBaseActivity;

import org.json.JSONObject;

/**
 * 加载html的Activity
 */
@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class HtmlProtocolActivity extends CommonBaseActivity {
	public WebView webView;
	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.lkl_activity_register_protocol);
		webView = (WebView) findView(R.id.mWebView);
	}

	@Override
	public void initData() {
		String protocolPage =extras.getString("protocolPage");
		loadProtocolPage(AppConstants.baseUrl+AppConstants.templatePath+protocolPage);
	}

	@Override
	public void initActionBar() {
		setTitleText(extras.getString("protocolName"));
		bindBackButton();
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void onResponse(String tag, JSONObject response, String jsonStr) {

	}

	@Override
	public void onErrorResponse(String tag, HttpError error, String jsonStr) {

	}

	@Override
	public void handleMessage(Message msg) {

	}

	private void loadProtocolPage(String url) {
		// The settings are applied before the client is set and the URL is loaded, so the first
		// request already uses them.
		WebSettings settings = webView.getSettings();
		settings.setDefaultTextEncodingName("gbk");
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);// 设置允许访问文件数据
		settings.setBuiltInZoomControls(false);// 不显示缩放按钮
		settings.setPluginState(PluginState.ON);// 启用插件
		settings.setRenderPriority(RenderPriority.HIGH);// 优先加载
		settings.setEnableSmoothTransition(true);

		settings.setAppCacheEnabled(true);// 设置可以使用本地缓存

		String appCacheDir = context.getDir("netCache", Context.MODE_PRIVATE).getAbsolutePath();// 获取缓存路径

		settings.setAppCachePath(appCacheDir);// 设置缓存路径

		settings.setAppCacheMaxSize(5 * 1024 * 1024);// 设置缓冲大小,最大5M
		// In this mode the page is fetched from the network on each load rather than from the HTTP
		// cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存

		settings.setDatabaseEnabled(true);// 设置允许有数据库
		settings.setDomStorageEnabled(true);// 允许localstorage的使用

		String databasePath = context.getDir("databases", Context.MODE_PRIVATE).getPath();// 获取数据库路径

		settings.setDatabasePath(databasePath);// 设置数据库路经

		webView.setWebViewClient(new ProtocolWebViewClient());
		webView.loadUrl(url);

		webView.setWebChromeClient(new AppCacheChromeClient());
	}

	/**
	 * 应用缓存达到上限时扩大配额
	 */
	public class AppCacheChromeClient extends WebChromeClient {

		@Override
		public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, QuotaUpdater quotaUpdater) {
			// Grants twice the space the page asked for, e.g. 3 MB needed gives a 6 MB quota.
			long quota = spaceNeeded * 2;
			quotaUpdater.updateQuota(quota);
		}
	}

	public class ProtocolWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// 证书校验失败时不继续加载
			handler.cancel();
		}

		/**
		 * Uses the activity's webView field, the same view this client is attached to; goBack runs
		 * only when canGoBack reports an earlier page.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			try {
				webView.stopLoading();
			} catch (Exception e) {
			}
			try {
				webView.clearView();
			} catch (Exception e) {
			}
			if (webView.canGoBack()) {
				webView.goBack();
			}

			view.loadUrl("网络异常,请稍后再试");
		}

	}
}
