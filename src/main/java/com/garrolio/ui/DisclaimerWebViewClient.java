package com.garrolio.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the disclaimer page's loading strip once the page is loaded.
 */
class DisclaimerWebViewClient extends WebViewClient {
	final DisclaimerActivity outer;

	DisclaimerWebViewClient(DisclaimerActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		outer.loadingLayout.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}
}
