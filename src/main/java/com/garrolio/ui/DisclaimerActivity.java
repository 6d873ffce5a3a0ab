/*
 * Shows the disclaimer page in a WebView, with the title-bar back button as the only control.
 * Network availability is checked once, when data is set up: online, the page is loaded; offline,
 * a drawable-based network toast appears and the activity finishes without loading anything.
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
 * 免责声明
 */
public class DisclaimerActivity extends BaseActivity{

	private TextView titleView ;  
	private WebView webView ;
	LinearLayout loadingLayout;
	@Override
	protected void setContentLayout() {
		setContentView( R.layout.activity_disclaimer );
	}

	@Override
	protected void findViews() {
		loadingLayout=(LinearLayout) findViewById(R.id.loading_ll_buffer);
		webView = (WebView) findViewById( R.id.disclaimer_wv_content );
		titleView = (TextView) findViewById( R.id.titlebar_tv_titleName );
	}

	@Override
	protected void setListeners() {
		findViewById( R.id.titlebar_bt_back ).setOnClickListener( this );
	}

	@Override
	protected void initData() {
		titleView.setVisibility( View.VISIBLE );
		titleView.setText( R.string.disclaimer );
		if( HttpNetUtils.isNetworkAvailable(appContext) ){
			webView.loadUrl("http://www.health-portal.example/user/info.php?action=mzsm");
		}else{
			ToastUtils.showDrawableToast(appContext, R.drawable.sy_network);
			if( !isFinishing() ){
				finish();
			}
		}
		// DisclaimerWebViewClient receives this activity and is installed on both paths, including
		// the offline one where the activity is already finishing.
		webView.setWebViewClient( new  DisclaimerWebViewClient(this));
	}

	@Override
	protected void handleClick(View v) {
		switch( v.getId() ){
		case R.id.titlebar_bt_back:
			if( !isFinishing() ){
				finish();
			}
			break;
		}
	}
}
