/*
 * Shows a Sina Weibo authorization page in a WebView and reports the outcome to the SDK's shared
 * listener. initData reads the page address from the "info" extra, clears session cookies and
 * loads it, while setListeners attaches SinaAuthWebViewClient to the page. handleAuthResult reads
 * the callback URL's parameters, picks complete, cancel or exception for the listener, then closes
 * the screen.
 */
package com.garrolio.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolio.R;

/**
 * 新浪授权界面
 */
public class SinaGetTokenActivity extends BaseActivity {

	/**
	 * 要访问的链接
	 */
	private String authUrl;

	/**
	 * Public and static, starting empty; nothing in this class assigns it.
	 */
	public static String callbackUrl = "";

	private WebView webView;

	private TextView titleTextView;
	LinearLayout loadingLayout;

	/**
	 * 授权结果监听器
	 */
	weibo.sdk.android.WeiboAuthListener authListener;

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_sina_token);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		// 首页
		case R.id.titlebar_bt_back:
			if (!isFinishing()) {
				this.finish();
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void findViews() {
		titleTextView = (TextView) findViewById(R.id.titlebar_tv_titleName);
		titleTextView.setText(R.string.sina_weibo);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_ll_buffer);
		webView = (WebView) findViewById(R.id.inviteSina_wb_mWebView);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存

	}

	@Override
	protected void setListeners() {
		// active the back button
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		webView.setWebViewClient(new SinaAuthWebViewClient(this));

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initData() {
		// The SDK's static listener must be set before this screen starts, because
		// handleAuthResult calls it directly.
		authListener = weibo.sdk.android.Weibo.authListener;
		authUrl = getIntent().getStringExtra("info");
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().sync();
		// Session cookies from an earlier login are dropped so the page starts with no signed-in
		// session.
		CookieManager.getInstance().removeSessionCookie();
		webView.loadUrl(authUrl);
	}

	/**
	 * 执行认证回调操作
	 * 
	 * @param webView
	 * @param url
	 *            回调url
	 */
	final void handleAuthResult(WebView webView, String url) {
		// 获取授权结果
		Bundle bundle = weibo.sdk.android.util.Utility.parseUrl(url);
		// The callback's query parameters; success means neither "error" nor "error_code" is
		// present.
		String error = bundle.getString("error");
		String errorCode = bundle.getString("error_code");
		if (error == null && errorCode == null) // 授权成功
		{

			this.authListener.onComplete(bundle);
		} else // 授权失败
		{
			// "access_denied" is the user cancelling, which goes to onCancel rather than
			// onWeiboException.
			if ("access_denied".equals(error)) // 用户取消授权
			{
				this.authListener.onCancel();
			} else {
				// With no code the exception gets 0; with error_code "21330" it gets 21330, and a
				// code that is not a number makes parseInt throw NumberFormatException.
				if (errorCode == null) {
					this.authListener.onWeiboException(new weibo.sdk.android.WeiboException(error, 0));
				} else {
					this.authListener.onWeiboException(new weibo.sdk.android.WeiboException(error, Integer
							.parseInt(errorCode)));
				}
			}
		}
		// Reached in every branch, so the screen closes once the result has been reported.
		if (!isFinishing()) {
			finish();
		}

	}
}
