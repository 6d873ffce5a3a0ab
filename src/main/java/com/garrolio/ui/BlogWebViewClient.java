package com.garrolio.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the blog page's loading strip once the page is loaded.
 */
class BlogWebViewClient extends WebViewClient {
	final DoctorBlogActivity outer;

	BlogWebViewClient(DoctorBlogActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		outer.loadingLayout.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}
}
