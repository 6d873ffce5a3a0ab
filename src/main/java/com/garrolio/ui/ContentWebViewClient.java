package com.garrolio.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the article's loading strip once the page is loaded.
 */
class ContentWebViewClient extends WebViewClient {
	final HealthDictionDetailActivity outer;

	ContentWebViewClient(HealthDictionDetailActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		outer.loadingLayout.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}
}
