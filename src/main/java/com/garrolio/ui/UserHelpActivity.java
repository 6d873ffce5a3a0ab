/*
 * Shows the user guide in a WebView. When the network is available it loads the guide page;
 * otherwise it shows a network toast and finishes. HelpWebViewClient receives this activity.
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
 * 
 * 用户指南
 * 
 */
public class UserHelpActivity extends BaseActivity {
	/** webview */
	private WebView webView;
	/** 顶部栏中间的文本框 */
	private TextView titleText;
	LinearLayout loading_ll_buffer;

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_helpforuse);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		// 返回按钮的监听
		case R.id.titlebar_bt_back:
			if (!isFinishing()) {
				finish();
			}
			break;
		}
	}

	@Override
	protected void findViews() {
		loading_ll_buffer = (LinearLayout) findViewById(R.id.loading_ll_buffer);
		webView = (WebView) findViewById(R.id.useHelp_wv_content);
		titleText = (TextView) findViewById(R.id.titlebar_tv_titleName);
	}

	@Override
	protected void setListeners() {
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		titleText.setText(R.string.usinghelp);
		// The network is checked only once, here; without it the guide is not loaded and the
		// screen closes after the toast.
		if (HttpNetUtils.isNetworkAvailable(appContext)) {
			webView.loadUrl("http://www.patient-help.example/mobile/index.php?r=ApiPatient/iOS/PatientCenter/UserGuide");
		} else {
			ToastUtils.showDrawableToast(appContext, R.drawable.sy_network);
			finish();
		}

		webView.setWebViewClient(new HelpWebViewClient(this));
	}
}
