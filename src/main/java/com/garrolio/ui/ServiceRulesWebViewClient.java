package com.garrolio.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the service rules page's loading strip once the page is loaded.
 */
class ServiceRulesWebViewClient extends WebViewClient {
	final ServiceRulesActivity outer;

	ServiceRulesWebViewClient(ServiceRulesActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		outer.loadingLayout.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}
}
