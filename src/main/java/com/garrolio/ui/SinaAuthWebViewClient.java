package com.garrolio.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Weibo authorization page: the redirect to the callback URL carries the result, which goes to
 * handleAuthResult instead of being loaded.
 */
class SinaAuthWebViewClient extends WebViewClient {
	final SinaGetTokenActivity outer;

	SinaAuthWebViewClient(SinaGetTokenActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		String callbackUrl = SinaGetTokenActivity.callbackUrl;
		if (!TextUtils.isEmpty(callbackUrl) && url != null && url.startsWith(callbackUrl)) {
			view.stopLoading();
			outer.handleAuthResult(view, url);
			return;
		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		outer.loadingLayout.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}
}
