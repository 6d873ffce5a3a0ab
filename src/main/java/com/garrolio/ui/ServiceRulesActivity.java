/*
 * Shows the service terms page in a WebView under a title bar whose back button finishes the
 * screen. initData loads the page only when a network is available; otherwise it shows a network
 * toast and finishes. JavaScript and ServiceRulesWebViewClient are set after loadUrl is called, on
 * both paths.
 */
package com.garrolio.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.ToastUtils;

/**
 * 服务条款界面
 */
public class ServiceRulesActivity extends BaseActivity {
	// define the object to show title
	private TextView titleTextView;
	private WebView rulesWebView;
	/**
	 * Package-visible, so other classes in com.garrolio.ui can reach the loading view.
	 */
	LinearLayout loadingLayout;

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_servicerules);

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
		rulesWebView = (WebView) findViewById(R.id.serviceRules_wb_content);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_ll_buffer);
	}

	@Override
	protected void setListeners() {
		// active the back button
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);

	}

	@Override
	protected void initData() {
		titleTextView.setText(R.string.servicerules);
		if (HttpNetUtils.isNetworkAvailable(appContext)) {
			rulesWebView.loadUrl("http://www.healthapp.example/mobile/index.php?r=ApiPatient/Android/PatientCenter/ServiceRules");
		} else {
			ToastUtils.showDrawableToast(appContext, R.drawable.sy_network);
			// The WebView settings below still run after finish().
			finish();
		}

		rulesWebView.getSettings().setJavaScriptEnabled(true);
		rulesWebView.setWebViewClient(new ServiceRulesWebViewClient(this));
	}
}
