package com.garrolio.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the help page's loading strip once the page is loaded.
 */
class HelpWebViewClient extends WebViewClient {
	final UserHelpActivity outer;

	HelpWebViewClient(UserHelpActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		outer.loading_ll_buffer.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}
}
