/*
 * Chrome client for PayByAliPayActivity's payment web view; progress updates go straight to the
 * default WebChromeClient handling.
 */
package com.garrolio.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PayWebChromeClient extends WebChromeClient {
    final PayByAliPayActivity outer;

    PayWebChromeClient(PayByAliPayActivity payByAliPayActivity) {
        this.outer = payByAliPayActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        super.onProgressChanged(view, newProgress);
    }
}
