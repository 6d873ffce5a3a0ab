/*
 * Drives the payment web page in PayByAliPayActivity. A loading dialog is shown while each page
 * loads, and it is hidden together with the loading layout when the page finishes. Navigation
 * stays inside the web view, except for the two payment result addresses. Those open
 * PayCallBackActivity with the interrogation's order id and close this screen.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrolio.utils.LoadingDialogUtils;

class PayWebViewClient extends WebViewClient {
    final PayByAliPayActivity outer;

    PayWebViewClient(PayByAliPayActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        outer.loadingLayout.setVisibility(View.GONE);
        LoadingDialogUtils.dismissLoading();
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LoadingDialogUtils.showLoading(outer);
        super.onPageStarted(view, url, favicon);
    }

    // Payment result pages open the callback screen instead of being loaded
    @Override
    public boolean shouldOverrideUrlLoading(WebView view,
                                            String url) {
        // Only an exact string match counts, so any extra or reordered query parameter loads the
        // address as a normal page. Success and failure lead to the same screen, which receives
        // only the order id.
        if ("http://www.clinic.example/mobile/index.php?r=ApiPatient/Android/Payment/Success&status=success"
                .equals(url)
                || "http://www.clinic.example/mobile/index.php?r=ApiPatient/Android/Payment/Fail&status=fail"
                .equals(url)) {
            outer
                    .startActivity(new Intent(
                            outer, PayCallBackActivity.class)
                            .putExtra("info",
                                    outer.interrogation.getOrder_id()));
            if (!outer.isFinishing()) {
                outer.finish();
            }
        } else {
            view.loadUrl(url);
        }
        // Returning true tells the WebView that the app handled the navigation itself, which is
        // why every other address is loaded explicitly through loadUrl.
        return true;
    }
}
