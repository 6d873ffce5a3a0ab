/*
 * Lets the user browse symptoms by body part, open common or seasonal disease lists, or search
 * symptoms and diseases by name. Every registered click goes through handleClick. Body-part
 * buttons read that part's symptoms from the local DiseaseDao and pass them to DiseaseListActivity
 * inside the shared IntentInfo. Typing in or tapping the search box runs performSearch, which
 * fills one of two ListViews paged in contentPager, chosen by diseaseMode, and slides an underline
 * image under the active tab. onResume opens a fresh DAO and IntentInfo, and onPause closes the
 * DAO, so the handlers rely on both only while the screen is resumed.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.adapter.DiseaseNameAdapter;
import com.garrolio.adapter.SymptomAdapter;
import com.garrolio.bean.CommonDiseaseBean;
import com.garrolio.bean.DiseaseListBean;
import com.garrolio.bean.IntentInfo;
import com.garrolio.bean.Symptom;
import com.garrolio.database.DiseaseDao;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.AnimationHelper;
import com.garrolio.utils.ScreenUtils;
import com.garrolio.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 症状分类界面
 */
public class SelfDialogTextActivity extends BaseActivity {

	// class log tag
	final String tag = SelfDialogTextActivity.class.getSimpleName();

	private Button modeButton;
	private LinearLayout titleBarLayout, searchBarLayout;
	private Button diseaseTabButton, symptomTabButton;
	/**
	 * Symptoms for the body part opened last; each openDiseaseList call overwrites them.
	 */
	private List<Symptom> symptoms = null;
	/**
	 * Package-visible like several fields below, so other classes in com.garrolio.ui can reach
	 * these lists.
	 */
	List<DiseaseListBean> diseases = null;
	List<Symptom> symptomList = null;
	private TextView titleTextView;
	LinearLayout commonLayout, contentLayout;
	EditText searchEditText;
	private RelativeLayout commDiseasesLayout, seasonalLayout;
	TextView commonDiseaseText, diseaseFindText, quarterText, currentTextView;
	ViewPager contentPager;
	private Button cancelButton;
	private IntentInfo intentInfo;
	private DiseaseDao dbManager;
	private ImageView lineImage;
	/**
	 * X offset where the underline image last stopped, used as the start of the next slide: -5
	 * under the symptom tab, screenWidth / 2 - 10 under the disease tab.
	 */
	private int linePosition = 0;
	/**
	 * false selects the symptom tab and pager page 0, true the disease tab and page 1.
	 */
	boolean diseaseMode = false;
	LinearLayout searchContainer;
	/**
	 * True while the search UI is open; the back key and onStop check it to close the search.
	 */
	private boolean searchShowing = false;
	private int screenWidth;
	private ListView symptomListView, diseaseListView;
	List<CommonDiseaseBean> commonDiseases;
	/**
	 * Index 0 holds the symptom list and index 1 the disease list, matching setCurrentItem(0) and
	 * setCurrentItem(1) in handleClick.
	 */
	List<ListView> pageViews = new ArrayList<ListView>();

	/**
	 * Looks up the given part's symptoms and passes them and the part name in intentInfo as the
	 * "info" extra; intentInfo is reused between clicks, so fields set by other branches travel
	 * along.
	 */
	private void openDiseaseList(String category) {
		Intent intent = new Intent(SelfDialogTextActivity.this,
				DiseaseListActivity.class);
		// Needs an open DAO, which exists between onResume and onPause.
		symptoms = dbManager.findSymptomsByPosition(category);
		intentInfo.symList = symptoms;
		intentInfo.position = category;
		intent.putExtra("info", intentInfo);
		startActivity(intent);
	}

	private void initAll() {

		// The reply is handled by SelfDialogDiseaseResponseHandler; initData calls this only when
		// a network is available.
		HttpNetUtils.getText(SelfDialogTextActivity.this,
				new SelfDialogDiseaseResponseHandler(
						SelfDialogTextActivity.this));

	}

	/**
	 * Undoes what tapping the search box set up: shows the title bar, restores the plain
	 * background, hides cancel, clears the text and hides the results.
	 */
	private void resetSearch() {
		titleBarLayout.setVisibility(View.VISIBLE);
		searchBarLayout.setBackgroundColor(getResources().getColor(
				R.color.bg_color));
		cancelButton.setVisibility(View.GONE);
		// 取消该edit view获得焦点
		searchEditText.setEnabled(false);
		searchEditText.setCursorVisible(false);
		// Re-enabled straight away so the box still takes the click that reopens search; the
		// disable and enable pair only drops its focus.
		searchEditText.setEnabled(true);
		searchShowing = false;
		searchEditText.setText("");
		searchContainer.setVisibility(View.GONE);
	}

	final void performSearch() {
		// This replaces the DAO opened in onResume (closed first), and onPause closes this newest one.
		if (dbManager != null)
			dbManager.close();
		dbManager = new DiseaseDao(appContext);
		searchContainer.setVisibility(View.VISIBLE);
		// toString() never returns null, so the length test decides: empty text shows the results
		// container but leaves contentLayout and both lists as they were.
		if (searchEditText.getText().toString() != null
				&& searchEditText.getText().toString().length() > 0) {
			contentLayout.setVisibility(View.VISIBLE);
			try {
				if (diseaseMode) {
					// Slides the underline over 150 ms from its last spot to the disease tab; on a
					// 720 px screen that is from -5 to 350.
					AnimationHelper.startTranslateAnimation(lineImage, 150,
							true, linePosition, screenWidth / 2 - 10, 0, 0);
					linePosition = screenWidth / 2 - 10;
					symptomTabButton.setTextColor(getResources().getColor(
							R.color.textColor_32));
					diseaseTabButton.setTextColor(getResources().getColor(
							R.color.textColor_07));
					diseases = dbManager.searchDiseasesByName(searchEditText
							.getText().toString().trim());

					// A null result keeps the previous adapter and its rows on screen.
					if (diseases != null) {

						diseaseListView
								.setAdapter(new DiseaseNameAdapter(
										diseases, appContext));

					}
				} else {
					AnimationHelper.startTranslateAnimation(lineImage, 150,
							true, linePosition, -5, 0, 0);
					linePosition = -5;

					diseaseTabButton.setTextColor(getResources().getColor(
							R.color.textColor_32));
					symptomTabButton.setTextColor(getResources().getColor(
							R.color.textColor_07));

					symptomList = dbManager.searchSymptomsByName(searchEditText
							.getText().toString().trim());

					if (symptomList != null) {
						symptomListView.setAdapter(new SymptomAdapter(
								symptomList, appContext));

					}
				}
			} catch (SQLiteException e) {
				// Any database error in either query ends as this toast; the tab colours and
				// underline have already moved by then.
				ToastUtils.showToastRes(appContext, R.string.database_wrong_hint);
			}
		}
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_selfdialog_text);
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

		// The mode button closes this screen just as the back button does.
		case R.id.titlebar_bt_mode:
			if (!isFinishing()) {
				this.finish();
			}
			break;

		case R.id.selfDialogText_rl_commDiseases:
			Intent toCommonDisease = new Intent(SelfDialogTextActivity.this,
					DiseaseListActivity.class);
			// The common entry uses the first class and the seasonal entry the second; the list must
			// have been loaded or get fails.
			intentInfo.requestUrl = "http://www.healthapp.example/mobile/index.php?r=ApiPatient/Android/MyPrivateDoctor/DiseaseClass&class_id="
					+ commonDiseases.get(0).getClass_id();
			// false marks the common entry; the seasonal entry below sends true with the second
			// class id.
			intentInfo.isCurrent = false;
			toCommonDisease.putExtra("info", intentInfo);
			startActivity(toCommonDisease);
			break;

		case R.id.selfDialogText_rl_seasonal:
			Intent toCurrent = new Intent(SelfDialogTextActivity.this,
					DiseaseListActivity.class);
			intentInfo.requestUrl = "http://www.healthapp.example/mobile/index.php?r=ApiPatient/Android/MyPrivateDoctor/DiseaseClass&class_id="
					+ commonDiseases.get(1).getClass_id();
			intentInfo.isCurrent = true;
			toCurrent.putExtra("info", intentInfo);
			startActivity(toCurrent);
			break;

		// 头部
		case R.id.selfDialogText_bt_head:
			// The head opens its own screen with eight head sub-part names instead of querying the
			// DAO here.
			List<String> list = new ArrayList<String>();
			list.add(getString(R.string.eye));
			list.add(getString(R.string.ear));
			list.add(getString(R.string.mouth));
			list.add(getString(R.string.nose));
			list.add(getString(R.string.lip));
			list.add(getString(R.string.skin));
			list.add(getString(R.string.face));
			list.add(getString(R.string.head_head));
			intentInfo.diseaseList = list;
			Intent intent = new Intent(SelfDialogTextActivity.this,
					HeadDiseaseListActivity.class);
			intent.putExtra("info", intentInfo);
			startActivity(intent);
			break;
		// 颈部
		case R.id.selfDialogText_bt_neck:
			openDiseaseList(getString(R.string.neck_symptom));
			break;
		// 肩部
		case R.id.selfDialogText_bt_shoulder:
			openDiseaseList(getString(R.string.shoulder));
			break;
		// 上肢
		case R.id.selfDialogText_bt_upper:
			openDiseaseList(getString(R.string.upper));
			break;
		// 手部
		case R.id.selfDialogText_bt_hand:
			openDiseaseList(getString(R.string.hand));
			break;
		// 胸腹
		case R.id.selfDialogText_bt_chestFont:
			openDiseaseList(getString(R.string.chest_font));
			break;
		// 腰腹
		case R.id.selfDialogText_bt_waistFont:
			openDiseaseList(getString(R.string.waist_front));

			break;
		// 胸背
		case R.id.selfDialogText_bt_checkBack:
			openDiseaseList(getString(R.string.chest_back));
			break;
		case R.id.selfDialogText_bt_waistBack:
			openDiseaseList(getString(R.string.waist_back));
			break;
		case R.id.selfDialogText_bt_buttock:
			openDiseaseList(getString(R.string.buttock));
			break;
		case R.id.selfDialogText_bt_leg:
			openDiseaseList(getString(R.string.leg));
			break;
		case R.id.selfDialogText_bt_foot:
			openDiseaseList(getString(R.string.foot));
			break;
		case R.id.selfDialogText_bt_apparatus:
			openDiseaseList(getString(R.string.apparatus));
			break;
		case R.id.selfDialogText_bt_anorectal:
			openDiseaseList(getString(R.string.anorectal));
			break;
		case R.id.selfDialogText_et_search:
			// Opening search hides the title bar, shows cancel and runs a search on whatever text
			// is already in the box.
			titleBarLayout.setVisibility(View.GONE);
			searchBarLayout.setBackgroundResource(R.drawable.navigationbar);
			cancelButton.setVisibility(View.VISIBLE);
			// 设置该edit view获得焦点
			searchEditText.setCursorVisible(true);
			searchShowing = true;
			performSearch();
			break;
		case R.id.selfDialogText_bt_cancelQuery:
			resetSearch();
			break;
		case R.id.selfDialogText_ll_searchLayout:
			// Tapping the results container also closes the search.
			resetSearch();
			break;
		// 症状
		case R.id.search_bt_symptom:
			// The mode is set before performSearch because that method reads it to pick the list
			// and tab.
			diseaseMode = false;
			performSearch();
			contentPager.setCurrentItem(0);
			break;
		// 疾病
		case R.id.search_bt_disease:
			diseaseMode = true;
			performSearch();
			contentPager.setCurrentItem(1);
			break;

		default:
			break;
		}

	}

	@Override
	protected void findViews() {
		// 图文模式
		modeButton = (Button) findViewById(R.id.titlebar_bt_mode);
		searchEditText = (EditText) findViewById(R.id.selfDialogText_et_search);
		titleTextView = (TextView) findViewById(R.id.titlebar_tv_titleName);
		titleBarLayout = (LinearLayout) findViewById(R.id.selfDialogText_ll_titlebar);
		searchBarLayout = (LinearLayout) findViewById(R.id.selfDialogText_ll_search);
		searchContainer = (LinearLayout) findViewById(R.id.selfDialogText_ll_searchLayout);
		cancelButton = (Button) findViewById(R.id.selfDialogText_bt_cancelQuery);
		commDiseasesLayout = (RelativeLayout) findViewById(R.id.selfDialogText_rl_commDiseases);
		seasonalLayout = (RelativeLayout) findViewById(R.id.selfDialogText_rl_seasonal);
		commonDiseaseText = (TextView) findViewById(R.id.selfDialogText_tv_commonDisease);
		diseaseFindText = (TextView) findViewById(R.id.selfDialogText_tv_diseaseFind);
		quarterText = (TextView) findViewById(R.id.selfDialogText_tv_quater);
		currentTextView = (TextView) findViewById(R.id.selfDialogText_tv_current);
		commonLayout = (LinearLayout) findViewById(R.id.selfDialogText_ll_Common);
		diseaseTabButton = (Button) findViewById(R.id.search_bt_disease);
		symptomTabButton = (Button) findViewById(R.id.search_bt_symptom);
		lineImage = (ImageView) findViewById(R.id.search_iv_linePic);
		// Width is half of the screen minus 20 px; on a 720 px screen that is 350 px, equal to the
		// disease-tab offset.
		lineImage.measure(50, 50);
		screenWidth = ScreenUtils.getScreenWidth(SelfDialogTextActivity.this);
		lineImage
				.setLayoutParams(new FrameLayout.LayoutParams(
						(screenWidth - 20) / 2, FrameLayout.LayoutParams.WRAP_CONTENT));

		contentLayout = (LinearLayout) findViewById(R.id.search_ll_content);
		// Both lists come from the same layout and have no parent; the pager adapter places them
		// from pageViews.
		diseaseListView = (ListView) View.inflate(appContext,
				R.layout.layout_listview, null);
		symptomListView = (ListView) View.inflate(appContext,
				R.layout.layout_listview, null);
		pageViews.add(symptomListView);
		pageViews.add(diseaseListView);
		contentPager = (ViewPager) findViewById(R.id.search_vp_content);
		// Set only after pageViews holds both lists.
		contentPager.setAdapter(new SelfDialogPagerAdapter(
				SelfDialogTextActivity.this));

	}

	@Override
	protected void setListeners() {
		// The activity itself listens to every view, and handleClick tells them apart by id.
		modeButton.setOnClickListener(this);
		commDiseasesLayout.setOnClickListener(this);
		seasonalLayout.setOnClickListener(this);

		searchContainer.setOnClickListener(this);
		// active the back button
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		// search click
		findViewById(R.id.selfDialogText_iv_search).setOnClickListener(this);
		// click the anorectal
		findViewById(R.id.selfDialogText_bt_anorectal).setOnClickListener(this);
		// click the apparatus
		findViewById(R.id.selfDialogText_bt_apparatus).setOnClickListener(this);
		// click the buttock
		findViewById(R.id.selfDialogText_bt_buttock).setOnClickListener(this);
		// click the checkBack
		findViewById(R.id.selfDialogText_bt_checkBack).setOnClickListener(this);
		// click the chestFont
		findViewById(R.id.selfDialogText_bt_chestFont)
				.setOnClickListener(this);
		// click the foot
		findViewById(R.id.selfDialogText_bt_foot).setOnClickListener(this);
		// click the hand
		findViewById(R.id.selfDialogText_bt_hand).setOnClickListener(this);
		// click the head
		findViewById(R.id.selfDialogText_bt_head).setOnClickListener(this);
		// click the leg
		findViewById(R.id.selfDialogText_bt_leg).setOnClickListener(this);
		// click the neck
		findViewById(R.id.selfDialogText_bt_neck).setOnClickListener(this);
		// click the shoulder
		findViewById(R.id.selfDialogText_bt_shoulder)
				.setOnClickListener(this);
		// click the upper
		findViewById(R.id.selfDialogText_bt_upper).setOnClickListener(this);
		// click the waistBack
		findViewById(R.id.selfDialogText_bt_waistBack).setOnClickListener(
				this);
		// click the waistFront
		findViewById(R.id.selfDialogText_bt_waistFont).setOnClickListener(
				this);
		// text change listener
		searchEditText
				.addTextChangedListener(new SelfDialogTextWatcher(this));
		searchEditText.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// 疾病
		diseaseTabButton.setOnClickListener(this);
		// 症状
		symptomTabButton.setOnClickListener(this);
		diseaseListView
				.setOnItemClickListener(new SelfDialogItemClickListener(this));
		symptomListView
				.setOnItemClickListener(new SelfDialogItemClickListener(this));

		// The symptom tab starts highlighted, matching diseaseMode's initial false.
		symptomTabButton.setTextColor(getResources().getColor(R.color.textColor_07));
		contentPager.setOnPageChangeListener(new SelfDialogPageChangeListener(
				this));
		diseaseListView
				.setOnScrollListener(new SelfDialogScrollListener(this));
		symptomListView
				.setOnScrollListener(new SelfDialogScrollListener(this));

	}

	@Override
	protected void initData() {
		modeButton.setVisibility(View.VISIBLE);
		modeButton.setText(R.string.pic_mode);
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText(R.string.choose_disease_category);
		// With no network nothing is fetched, and the screen shows only its local content.
		if (HttpNetUtils.isNetworkAvailable(appContext)) {
			initAll();
		}

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Back closes an open search and consumes the key; every other key, and back with no
		// search open, goes to the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			// 返回按钮事件之外的情况
			return super.onKeyUp(keyCode, event);
		}

		// 搜索界面显示时返回键关闭搜索
		if (searchShowing) {
			resetSearch();

		} else {
			return super.onKeyUp(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onPause() {
		// Closes whichever DAO is current, the one from onResume or the one performSearch made.
		dbManager.close();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Opened on every resume and closed in onPause; one a search opened while stopped is closed
		// first. intentInfo is also started fresh here.
		if (dbManager != null)
			dbManager.close();
		dbManager = new DiseaseDao(appContext);
		intentInfo = new IntentInfo();
		super.onResume();
	}

	@Override
	protected void onStop() {
		// Closes the search so the screen returns showing the category view.
		if (searchShowing) {
			resetSearch();
		}
		super.onStop();
	}

}
