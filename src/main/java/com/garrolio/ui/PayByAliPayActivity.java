/*
 * Shows the payment page for one order in a WebView and then hands off to the payment result
 * screen. initData builds the page address from the order id of the InterrogationBean passed under
 * "info" and from the stored session token. The title-bar back button and the back key both call
 * openPayResult, which passes the order id on and finishes this screen.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.bean.InterrogationBean;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.PreferenceUtils;

public class PayByAliPayActivity extends BaseActivity {
	private TextView titleText;
	LinearLayout loadingLayout;
	private WebView webView;
	InterrogationBean interrogation;

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_pay_byalipay);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_bt_back:
			openPayResult();
			break;
		}
	}

	@Override
	protected void findViews() {
		titleText = (TextView) findViewById(R.id.titlebar_tv_titleName);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_ll_buffer);
		webView = (WebView) findViewById(R.id.payByAliPay_wv_content);
	}

	@Override
	protected void setListeners() {
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		webView.setWebChromeClient(new PayWebChromeClient(this));
		webView.setWebViewClient(new PayWebViewClient(this));
	}

	@Override
	protected void initData() {
		titleText.setText(R.string.alipay_topay);
		// The launching intent must carry extras; if there is no InterrogationBean under info, no
		// page is loaded.
		Bundle bundle = getIntent().getExtras();
		webView.getSettings().setJavaScriptEnabled(true);
		interrogation = (InterrogationBean) bundle.getSerializable("info");
		if (interrogation != null) {
			String url = "https://www.payment.example/mobile/index.php?r=ApiPatient/Android/Payment/PayByAlipay1&order_id="
					+ interrogation.getOrder_id()
					+ "&session_token="
					+ PreferenceUtils.getString("session_token");
			// the session token is left out of the log
			LogUtils.logDebug("payByAlipay", "order_id=" + interrogation.getOrder_id());
			webView.loadUrl(url);
		}
	}

	/**
	 * Reads the order id from interrogation, so it depends on initData having found one.
	 */
	public void openPayResult() {
		startActivity(new Intent(this, PayCallBackActivity.class).putExtra(
				"info", interrogation.getOrder_id()));
		if (!isFinishing())
			finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so it also leads to the result screen instead of the default back
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			openPayResult();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
