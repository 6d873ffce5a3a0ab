/*
 * Shows one health-dictionary article, received as the serialized "info" extra, by loading its
 * server page into a WebView keyed by news_id, and lets the user share the article or add it to or
 * remove it from their collection. handleClick serves both the activity's own buttons and the
 * share popup's buttons, because setListeners wires all of them to this activity. initData stores
 * the article that handleClick and the share and collect helpers use later, and it fills the views
 * that findViews looked up. The "main_info" extra decides whether leaving this screen goes back
 * through MainActivity.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.bean.HealthDiction;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.PopupUtils;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.ToastUtils;
import com.garrolio.utils.WeChatShareUtils;

public class HealthDictionDetailActivity extends BaseActivity {

	final String TAG = HealthDictionDetailActivity.class.getSimpleName();

	HealthDiction healthDiction;

	private Button modeButton;
	private View shareView;
	private TextView titleView;
	private WebView contentWebView;
	LinearLayout loadingLayout;
	ImageView storeIcon;

	/**
	 * Value of the "main_info" extra. When it equals "main_info", leaving through back reopens
	 * MainActivity, and any non-empty value shows the mode button.
	 */
	private String fromSource;

	private com.tencent.mm.sdk.openapi.IWXAPI wxApi;
	/** 微信版本是否支持分享到朋友圈 */
	private boolean wxTimelineSupported = false;
	/**
	 * Set only by initWeChat when the WeChat app is present. Both WeChat share options check it
	 * first and show a toast instead of sharing when it is false.
	 */
	private boolean wxInstalled = false;

	/**
	 * Creates the WeChat API handle. Only when the app is installed does it register the handle
	 * and set the installed and timeline flags, so with no app both flags stay false. It is called
	 * from setContentLayout.
	 */
	private void initWeChat() {
		wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		if (wxApi.isWXAppInstalled()) {
			wxApi.registerApp("YOUR_WECHAT_APP_ID");
			// Timeline sharing is enabled only when the reported API level is above this fixed
			// threshold. An equal or lower level leaves it false.
			if (wxApi.getWXAppSupportAPI() > 21020001) {
				wxTimelineSupported = true;
			}
			wxInstalled = true;
		}

	}

	/**
	 * Hands the whole article to InviteActivity under the "message" key, which that screen reads
	 * to pre-fill the post.
	 */
	private void openSinaInvite() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("message", healthDiction);
		startActivity(new Intent(HealthDictionDetailActivity.this, InviteActivity.class).putExtras(bundle));
	}

	/**
	 * Both collect requests send type "2" with the article's news_id, and each result goes to a
	 * callback built with this activity.
	 */
	private void collectNews() {
		RequestParams params = new RequestParams();
		params.put("type", "2");
		params.put("news_id", healthDiction.news_id);
		HttpNetUtils.addCollection(this, params, new HealthDictionCollectCallback(this));
	}

	private void cancelCollect() {
		RequestParams params = new RequestParams();
		params.put("type", "2");
		params.put("news_id", healthDiction.news_id);
		HttpNetUtils.deleteCollection(this, params, new HealthDictionUncollectCallback(this));
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_health_diction_detail);
		initWeChat();
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_bt_back:
			// Only the exact value "main_info" reopens MainActivity. FLAG_ACTIVITY_CLEAR_TOP
			// brings back an existing instance and closes the activities above it. The isFinishing
			// check keeps finish from being called twice.
			if (!TextUtils.isEmpty(fromSource) && "main_info".equals(fromSource)) {
				startActivity(new Intent(HealthDictionDetailActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
			if (!isFinishing()) {
				finish();
			}
			break;
		case R.id.healthDicDetail_iv_share:
			// The popup is the share view inflated in findViews, shown at the bottom and anchored
			// to the share icon. Each popup choice below dismisses it first.
			PopupUtils.showAtBottom(shareView, findViewById(R.id.healthDicDetail_iv_share), 0);
			break;
		case R.id.shareTo_tv_sina:
			PopupUtils.dismissAll();
			openSinaInvite();
			break;
		case R.id.shareTo_tv_cancel:
			PopupUtils.dismissAll();
			break;
		case R.id.shareTo_tv_wechat:
			PopupUtils.dismissAll();
			if (!wxInstalled) {
				ToastUtils.showToastRes(appContext, R.string.has_not_install_wechat);
			} else {
				WeChatShareUtils.shareNews(appContext, healthDiction, false);
			}
			break;
		case R.id.shareTo_tv_wechatTimeline:
			PopupUtils.dismissAll();
			if (!wxInstalled) {
				ToastUtils.showToastRes(appContext, R.string.has_not_install_wechat);
			} else if (wxTimelineSupported) {
				WeChatShareUtils.shareNews(appContext, healthDiction, true);
			} else {
				ToastUtils.showToastRes(appContext, R.string.can_not_share_to_timeline);
			}
			break;
		case R.id.titlebar_bt_mode:
			// Opens MyTabActivity with "info" set to "healthDiction", then closes this screen.
			startActivity(new Intent(HealthDictionDetailActivity.this, MyTabActivity.class).putExtra("info", "healthDiction").setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			if (!isFinishing()) {
				finish();
			}
			break;
		case R.id.healthDicDetail_iv_store:
			// Logged-out users are sent to LogonActivity. Logged-in users toggle on
			// extra_is_collected: an article already collected is removed, and an uncollected one
			// is added.
			if (PreferenceUtils.getBoolean("islogon")) {
				if (healthDiction.extra_is_collected) {
					cancelCollect();
				} else {
					collectNews();
				}
			} else {
				startActivity(new Intent(HealthDictionDetailActivity.this, LogonActivity.class));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void findViews() {
		titleView = (TextView) findViewById(R.id.titlebar_tv_titleName);
		contentWebView = (WebView) findViewById(R.id.healthDicDetail_wv_content);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_ll_buffer);
		modeButton = (Button) findViewById(R.id.titlebar_bt_mode);
		storeIcon = (ImageView) findViewById(R.id.healthDicDetail_iv_store);

		// Inflated with no parent so that PopupUtils can show it as a popup; its buttons get their
		// listeners in setListeners.
		shareView = View.inflate(appContext, R.layout.share_for_healthdiction, null);
	}

	@Override
	protected void setListeners() {
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		findViewById(R.id.healthDicDetail_iv_share).setOnClickListener(this);
		storeIcon.setOnClickListener(this);
		modeButton.setOnClickListener(this);
		shareView.findViewById(R.id.shareTo_tv_sina).setOnClickListener(this);
		shareView.findViewById(R.id.shareTo_tv_cancel).setOnClickListener(this);
		shareView.findViewById(R.id.shareTo_tv_wechat).setOnClickListener(this);
		shareView.findViewById(R.id.shareTo_tv_wechatTimeline).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The article arrives under "info" and the source under the "main_info" key. fromSource is
		// null when that extra is absent.
		healthDiction = (HealthDiction) getIntent().getSerializableExtra("info");
		fromSource = getIntent().getStringExtra("main_info");

		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.health_dictionary);
		if (!TextUtils.isEmpty(fromSource)) {
			modeButton.setVisibility(View.VISIBLE);
			modeButton.setText(R.string.health_dictionary);
		}

		// Only the collected state changes the star; otherwise the layout's own background stays.
		if (healthDiction.extra_is_collected) {
			storeIcon.setBackgroundResource(R.drawable.bd_star_filled);
		}
		contentWebView.loadUrl("http://www.healthapp.example/mobile/index.php?r=ApiPatient/Android/Common/GetNews&news_id=" + healthDiction.news_id);
		contentWebView.setWebViewClient(new ContentWebViewClient(this));
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Mirrors the title-bar back button, and returning true keeps the default back handling
		// from also running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!TextUtils.isEmpty(fromSource) && "main_info".equals(fromSource)) {
				startActivity(new Intent(HealthDictionDetailActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
			if (!isFinishing()) {
				finish();
			}
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
