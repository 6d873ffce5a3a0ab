/*
 * Home screen with a right-side sliding menu holding MoreFragment, a local disease and symptom
 * search over DiseaseDao, and tiles that open other screens. Tiles that need login go to
 * LogonActivity when "islogon" is false. onCreate runs initAll, whose order matters:
 * initSlidingMenu sets screenWidth and the content view, initViews looks up views and sizes the
 * underline, initListeners routes clicks to onViewClick, and initPush loads data if online or
 * registers a connectivity receiver if not. Search state lives in isSearching, isDiseaseMode and
 * offset. doSearch opens the overlay and locks the menu, and resetSearch undoes it from the cancel
 * button, the overlay background, the back key and onResume.
 */
package com.garrolio.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteException;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.adapter.DiseaseNameAdapter;
import com.garrolio.adapter.SymptomAdapter;
import com.garrolio.config.AppConfig;
import com.garrolio.bean.DiseaseListBean;
import com.garrolio.bean.HealthDiction;
import com.garrolio.bean.Symptom;
import com.garrolio.database.DiseaseDao;
import com.garrolio.net.RequestParams;
import com.garrolio.net.ResponseCallback;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.ui.fragment.MoreFragment;
import com.garrolio.utils.AnimationHelper;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.ScreenUtils;
import com.garrolio.utils.ToastUtils;
import com.garrolio.view.MyViewPager;
import com.garrolio.view.sliding.SlidingFragmentActivity;
import com.garrolio.view.slidingmenu.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class MainActivity extends SlidingFragmentActivity implements View.OnClickListener {

	private final String TAG = MainActivity.class.getSimpleName();
	protected SlidingMenu slidingMenu;
	private ImageView moreButton;

	LinearLayout titleBar, loadingLayout, searchLayout, searchContent;
	Button cancelButton, diseaseButton, symptomButton;
	EditText searchEdit;
	ImageView navigation1, navigation2, navigation3, lineImage;
	TextView navigationText;
	MyViewPager navigationPager;
	ViewPager contentPager;
	private ListView diseaseListView, symptomListView;

	private BroadcastReceiver networkReceiver;

	private MoreFragment moreFragment;
	private int screenWidth;
	/**
	 * The initial 150 lies far below any System.currentTimeMillis() value, so the first back press
	 * always shows the exit hint.
	 */
	private long lastBackTime = 150;
	List<ListView> listViews = new ArrayList<>();

	/**
	 * 初始化页面，并注册按钮回调函数
	 */
	private void initAll() {
		initSlidingMenu();
		initViews();
		initListeners();
		initPush();
	}

	/**
	 * 设置侧拉菜单
	 */
	protected void initSlidingMenu() {
		// screenWidth must be set here, before initViews sizes lineImage from it. For a 1080 px
		// screen the shadow is 27 px and the behind offset 216 px.
		screenWidth = ScreenUtils.getScreenWidth(this);
		// 初始化侧拉菜单
		slidingMenu = getSlidingMenu();
		// 滑动是否有效
		slidingMenu.setSlidingEnabled(true);

		// 设置滑动方向，侧拉菜单显示在右侧
		slidingMenu.setMode(SlidingMenu.RIGHT);

		// 渐变阴影效果
		slidingMenu.setShadowWidth(screenWidth / 40);
		slidingMenu.setShadowDrawable(R.drawable.right_shadow);

		// 侧拉菜单打开后主界面露出的宽度
		slidingMenu.setBehindOffset(screenWidth / 5);

		// 淡出侧拉菜单效果
		slidingMenu.setFadeEnabled(true);
		slidingMenu.setFadeDegree(0.4f);

		// 侧拉菜单的滚动比例
		slidingMenu.setBehindScrollScale(0.0f);

		// 拖拽SlidingMenu移动的范围 TOUCHMODE_FULLSCREEN 为全屏
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// MoreFragment is placed in right_frame, which serves as both the secondary menu and the
		// behind view.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		moreFragment = new MoreFragment();
		slidingMenu.setSecondaryMenu(R.layout.right_frame);
		fragmentTransaction.replace(R.id.right_frame, moreFragment);
		fragmentTransaction.commit();
		setBehindContentView(R.layout.right_frame);
		// The main layout is set last and initViews looks its views up afterwards, so
		// initSlidingMenu must run first in initAll.
		setContentView(R.layout.activity_main);
	}

	/**
	 * Leaves search mode: it hides the overlay and cancel button, clears the query, and re-enables
	 * the sliding menu and more button that doSearch disabled.
	 */
	private void resetSearch() {
		// 光标闪烁一下，取消光标
		searchEdit.setEnabled(false);
		searchEdit.setCursorVisible(false);
		searchEdit.setEnabled(true);
		cancelButton.setVisibility(View.GONE);
		isSearching = false;
		slidingMenu.setSlidingEnabled(true);
		moreButton.setEnabled(true);
		searchEdit.setText("");
		searchLayout.setVisibility(View.GONE);
	}

	protected void onViewClick(View view) {
		switch (view.getId()) {

		case R.id.main_iv_more:
			slidingMenu.toggle();
			break;

		// Tapping the search box enters search mode and searches at once in the current mode,
		// which is symptoms by default.
		case R.id.main_et_search:
			cancelButton.setVisibility(View.VISIBLE);
			searchEdit.setCursorVisible(true);
			isSearching = true;
			doSearch();
			break;

		case R.id.main_bt_cancelQuery:
			resetSearch();
			break;

		case R.id.main_iv_selfdia:
			startActivity(new Intent(MainActivity.this, SelfDialogPicActivity.class));
			break;
		case R.id.main_iv_healthDiction:
			startActivity(new Intent(MainActivity.this, MyTabActivity.class).putExtra("info", "healthDiction"));
			break;

		case R.id.main_iv_doctorList:
			startActivity(new Intent(MainActivity.this, MyTabActivity.class).putExtra("info", "doctorlist"));
			break;

		case R.id.main_iv_userinfo:
			// When not logged in, the same tag goes to LogonActivity, whose onResume forwards to
			// MyTabActivity with it once "islogon" is set.
			if (PreferenceUtils.getBoolean("islogon"))
				startActivity(new Intent(MainActivity.this, MyTabActivity.class).putExtra("info", "uInfoSpec"));
			else
				startActivity(new Intent(MainActivity.this, LogonActivity.class).putExtra("info", "uInfoSpec"));
			break;

		case R.id.main_iv_myDocotor:
			if (PreferenceUtils.getBoolean("islogon"))
				startActivity(new Intent(MainActivity.this, MyTabActivity.class).putExtra("info", "myDoctor"));
			else
				startActivity(new Intent(MainActivity.this, LogonActivity.class).putExtra("info", "myDoctor"));
			break;

		case R.id.main_ll_searchLayout:
			resetSearch();
			break;

		// Switching tabs sets the mode and reruns the query, so the underline, colours and visible
		// list follow.
		case R.id.search_bt_symptom:
			isDiseaseMode = false;
			doSearch();
			break;
		case R.id.search_bt_disease:
			isDiseaseMode = true;
			doSearch();
			break;

		default:
			break;
		}
	}

	private DiseaseDao searchDao = null;
	List<DiseaseListBean> diseaseList;
	List<Symptom> symptomList;

	/**
	 * Called from initPush only when the network is available. It re-logs in with the stored
	 * username and password when "islogon" is set, reports install statistics, then fetches news.
	 */
	final void loadData() {
		if (PreferenceUtils.getBoolean("islogon"))
			autoLogin();
		HttpNetUtils.staticsInstall(this, new ResponseCallback());
		loadNews();
	}

	private void autoLogin() {
		if (PreferenceUtils.getBoolean("islogon")) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("username", PreferenceUtils.getString("username"));
			params.put("password", PreferenceUtils.getString("password"));
			params.put("mode", "2");
			HttpNetUtils.login(this, params, new ResponseCallback(), false);
		}
	}

	private void loadNews() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("pagesize", "3");
		// Requests a page size of 3 news entries, handled by HealthDictionCallback.
		HttpNetUtils.getNewsList(this, requestParams, new HealthDictionCallback(this, "UTF-8"));
	}

	private boolean isSearching = false;
	boolean isDiseaseMode = false;
	/**
	 * X position the underline last moved to. Each animation starts from it, so it is updated
	 * after every move.
	 */
	int offset;

	/**
	 * Always shows the overlay, but queries run only for non-empty text, using the trimmed query.
	 * The sliding menu and more button are disabled in every case, including after a database
	 * error, until resetSearch.
	 */
	final void doSearch() {
		searchDao = new DiseaseDao(context);
		searchLayout.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
			searchContent.setVisibility(View.VISIBLE);
			try {
				if (isDiseaseMode) {// 疾病搜索
					// The underline slides for 150 ms from the last offset to half the screen
					// minus 15, e.g. 525 on a 1080 px screen.
					AnimationHelper.startTranslateAnimation(lineImage, 150L, true,
							offset, ScreenUtils.getScreenWidth(this) / 2 - 15, 0, 0);
					offset = ScreenUtils.getScreenWidth(this) / 2 - 15;
					symptomButton.setTextColor(getResources().getColor(R.color.textColor_32));
					diseaseButton.setTextColor(getResources().getColor(R.color.textColor_07));
					diseaseList = searchDao.searchDiseasesByName(searchEdit.getText().toString().trim());
					// A null result keeps whatever adapter the list already had.
					if (diseaseList != null)
						diseaseListView.setAdapter(new DiseaseNameAdapter(diseaseList, context));
					contentPager.setCurrentItem(1);
				} else {// 症状搜索
					// Symptom mode slides the underline back to -5.
					AnimationHelper.startTranslateAnimation(lineImage, 150L, true,
							offset, -5, 0, 0);
					offset = -5;
					diseaseButton.setTextColor(getResources().getColor(R.color.textColor_32));
					symptomButton.setTextColor(getResources().getColor(R.color.textColor_07));
					symptomList = searchDao.searchSymptomsByName(searchEdit.getText().toString().trim());
					if (symptomList != null)
						symptomListView.setAdapter(new SymptomAdapter(symptomList, context));
					contentPager.setCurrentItem(0);
				}
			} catch (SQLiteException e) {
				// A database failure only shows a toast; the overlay stays open.
				ToastUtils.showToastRes(context, R.string.database_wrong_hint);
			}
		}
		slidingMenu.setSlidingEnabled(false);
		moreButton.setEnabled(false);
	}

	protected void initViews() {
		// 最新回复图标
		AppConfig.firstTabView = (ImageView) findViewById(R.id.main_iv_newReply);
		searchEdit = (EditText) findViewById(R.id.main_et_search);
		titleBar = (LinearLayout) findViewById(R.id.main_ll_titlebar);
		loadingLayout = (LinearLayout) findViewById(R.id.main_ll_loading);
		cancelButton = (Button) findViewById(R.id.main_bt_cancelQuery);
		navigationText = (TextView) findViewById(R.id.main_tv_navigation);
		navigation1 = (ImageView) findViewById(R.id.main_iv_navigation1);
		navigation2 = (ImageView) findViewById(R.id.main_iv_navigation2);
		navigation3 = (ImageView) findViewById(R.id.main_iv_navigation3);

		navigationPager = (MyViewPager) findViewById(R.id.main_vp_navigation);
		searchLayout = (LinearLayout) findViewById(R.id.main_ll_searchLayout);
		searchContent = (LinearLayout) findViewById(R.id.search_ll_content);
		// 侧边栏的图标
		moreButton = (ImageView) findViewById(R.id.main_iv_more);

		diseaseButton = (Button) findViewById(R.id.search_bt_disease);
		symptomButton = (Button) findViewById(R.id.search_bt_symptom);

		// Symptom mode is the default (isDiseaseMode false), so its button starts highlighted.
		symptomButton.setTextColor(getResources().getColor(R.color.textColor_07));

		diseaseListView = (ListView) View.inflate(this, R.layout.layout_listview, null);
		symptomListView = (ListView) View.inflate(this, R.layout.layout_listview, null);

		// This order sets the pager pages: symptoms at 0 and diseases at 1, matching doSearch's
		// setCurrentItem calls.
		listViews.add(symptomListView);
		listViews.add(diseaseListView);

		contentPager = (ViewPager) findViewById(R.id.search_vp_content);
		contentPager.setAdapter(new MainPagerAdapter(this));

		lineImage = (ImageView) findViewById(R.id.search_iv_linePic);
		lineImage.measure(50, 50);

		// The underline is half the screen minus 10 wide, e.g. (1080 - 20) / 2 = 530 px.
		lineImage.setLayoutParams(new FrameLayout.LayoutParams(
				(screenWidth - 20) / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Every click listener is this activity, so clicks end in onViewClick, dispatched by view id.
	 */
	protected void initListeners() {

		moreButton.setOnClickListener(this);
		findViewById(R.id.main_iv_selfdia).setOnClickListener(this);
		findViewById(R.id.main_iv_healthDiction).setOnClickListener(this);
		findViewById(R.id.main_iv_doctorList).setOnClickListener(this);
		findViewById(R.id.main_iv_userinfo).setOnClickListener(this);
		findViewById(R.id.main_iv_myDocotor).setOnClickListener(this);

		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		diseaseButton.setOnClickListener(this);
		symptomButton.setOnClickListener(this);

		diseaseListView.setOnItemClickListener(new MainItemClickListener(this));
		symptomListView.setOnItemClickListener(new MainItemClickListener(this));

		diseaseListView.setOnScrollListener(new MainScrollListener(this));
		symptomListView.setOnScrollListener(new MainScrollListener(this));
		searchLayout.setOnClickListener(this);

		// 滑动监听
		contentPager.setOnPageChangeListener(new MainPageChangeListener(this));

		// 侧边栏打开状态监听
		slidingMenu.setOnOpenListener(new MainMenuOpenListener(this));

		// 侧边栏关闭状态监听
		slidingMenu.setOnClosedListener(new MainMenuClosedListener(this));

		// The receiver is only created here; initPush registers it when starting offline.
		networkReceiver = new MainNetworkStateReceiver(this);
	}

	private boolean updateChecked = false;// 是否已检查过版本更新
	private boolean receiverRegistered = false;// 离线启动时注册了网络监听

	/**
	 * Resumes push and, when not logged in, sets alias "0" with no tags. An offline start
	 * registers the connectivity receiver, records that for onDestroy, and shows a network toast
	 * instead of loading data.
	 */
	protected void initPush() {
		// 启动时若未登录则不push消息
		// 启动推送服务
		cn.jpush.android.api.JPushInterface.resumePush(getApplicationContext());
		if (!PreferenceUtils.getBoolean("islogon")) {
			cn.jpush.android.api.JPushInterface.setAliasAndTags(getApplication(), "0", new HashSet<String>());
		}

		if (!HttpNetUtils.isNetworkAvailable(context)) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(networkReceiver, intentFilter);
			receiverRegistered = true;
		}

		if (HttpNetUtils.isNetworkAvailable(this)){
			loadData();		
		}else {
			ToastUtils.showDrawableToast(context, R.drawable.sy_network);
		}
	}

	List<HealthDiction> healthDictions = new ArrayList<HealthDiction>();

	@Override
	public void onClick(View view) {
		onViewClick(view);
	}

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		initAll();
	}

	/**
	 * Back key order: mHelper gets it first, then an open search is cancelled, then exit needs two
	 * presses within 1000 ms. E.g. a press at T shows the hint and stores T; a press at T+600
	 * opens ExitActivity with CLEAR_TOP and finishes this activity. Other keys go straight to
	 * super.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handled = mHelper.onKeyUp(keyCode, event);
			if (handled) {
				return handled;
			} else if (isSearching) {
				resetSearch();
				return true;
			} else {
				if (isSearching) {
					resetSearch();
					return true;
				}
				long currentTime = System.currentTimeMillis();
				if (currentTime - lastBackTime > 1000L) {
					ToastUtils.showToastRes(context, R.string.click_again_toexit);
					lastBackTime = currentTime;
					return true;
				} else {
					Intent intent = new Intent(this, ExitActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					if (!isFinishing()) {
						finish();
					}
				}
			}
		}
		// Reached after the exit branch too, so that back press is still passed to super.
		handled = super.onKeyUp(keyCode, event);
		return handled;
	}

	@Override
	protected void onResume() {
		resetSearch();
		// The version check runs once per activity instance; cancelButton is handed to
		// getLatestVersion as its view.
		if (!updateChecked) {
			updateChecked = true;
			HttpNetUtils.getLatestVersion(cancelButton, this, false,
					new AppUpdateCallback(this));
		}

		super.onResume();
	}

	/**
	 * Static and shared by all instances: it starts true and is cleared in onStop.
	 */
	public static boolean isActive = true;

	@Override
	protected void onStop() {
		isActive = false;
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Unregister only when initPush registered it, because unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		if (receiverRegistered) {
			unregisterReceiver(networkReceiver);
		}
		super.onDestroy();
	}

}
