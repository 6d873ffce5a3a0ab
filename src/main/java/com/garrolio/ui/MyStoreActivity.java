/*
 * Shows the user's saved favorites in two swipeable pull-to-refresh lists, one for diseases and
 * one for health dictionary entries, and lets the user delete entries. The showDisease flag
 * decides which list each request, tab highlight and deletion applies to. initAll asks the server
 * for a page of favorites and removeFavorite deletes one; each passes its reply to a callback that
 * holds this activity. A global manage mode is switched from the title bar, both adapters are
 * redrawn whenever it changes, and it is cleared when the screen is destroyed.
 */
package com.garrolio.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrolio.R;
import com.garrolio.adapter.DiseaseAdapter;
import com.garrolio.config.AppConfig;
import com.garrolio.bean.HealthDiction;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.AnimationHelper;
import com.garrolio.utils.ScreenUtils;
import com.garrolio.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyStoreActivity extends BaseActivity {
	private TextView titleView;
	private Button modeButton;
	private Button diseaseButton, healthDictionButton;
	LinearLayout loadingLayout;
	private MyViewPager viewPager;
	private ImageView lineImage;
	/**
	 * X offset where the tab underline currently rests. Each tab switch animates from it to the
	 * new offset and then stores that offset, so the next animation starts from the right place.
	 */
	private int lineOffset;

	final String TAG = MyStoreActivity.class.getSimpleName();
	/**
	 * True while the disease tab is chosen. removeFavorite, initAll and updateTabs all branch on
	 * it, sending type "1" for diseases and "2" for health dictionary entries.
	 */
	boolean showDisease = true;
	PullToRefreshListView diseaseList, healthDictionList;
	/**
	 * Page numbers that initAll sends, one for each list; both start at 1.
	 */
	int diseasePage = 1, healthDictionPage = 1;
	/**
	 * Holds the two list pages in pager order: disease at index 0 and health dictionary at index
	 * 1, matching the setCurrentItem calls in handleClick.
	 */
	List<PullToRefreshListView> listViews = new ArrayList<PullToRefreshListView>();
	List<HealthDiction> diseases, healthDictions;
	DiseaseAdapter diseaseAdapter, healthDictionAdapter;
	private int screenWidth;

	/**
	 * Deletes the favorite at position in the chosen tab's list, so position must index the loaded
	 * diseases or healthDictions list. The callback receives the same position. A disease whose
	 * disease_id is null is sent with only the type.
	 */
	void removeFavorite(int position) {
		RequestParams params = new RequestParams();
		if (showDisease) {
			params.put("type", "1");
			String disease_id = diseases.get(position).disease_id;
			if (disease_id != null)
				params.put("disease_id", disease_id);
		} else {
			params.put("type", "2");
			params.put("news_id", healthDictions.get(position).news_id);
		}

		HttpNetUtils
				.removeCollection(this, params, new MyStoreDeleteCallback(this,
						position));
	}

	/**
	 * Requests the chosen tab's favorites at its current page number and leaves that number
	 * unchanged; the reply goes to MyStoreLoadCallback.
	 */
	final void initAll() {
		RequestParams params = new RequestParams();
		if (showDisease) {
			params.put("type", "1");
			params.put("page", diseasePage + "");
		} else {
			params.put("type", "2");
			params.put("page", healthDictionPage + "");
		}
		HttpNetUtils.getCollectionList(this, params,
				new MyStoreLoadCallback(this));
	}

	/**
	 * Slides the underline under the chosen tab over 150 ms and swaps the two button text colors.
	 * On a 1080 px screen the health dictionary offset is 1080 / 2 - 15 = 525 and the disease
	 * offset is -5.
	 */
	final void updateTabs() {
		if (showDisease) {
			AnimationHelper.startTranslateAnimation(lineImage, 150, true,
					lineOffset, -5, 0, 0);
			lineOffset = -5;
			healthDictionButton.setTextColor(getResources().getColor(
					R.color.textColor_32));
			diseaseButton.setTextColor(getResources().getColor(
					R.color.textColor_07));
		} else {
			AnimationHelper.startTranslateAnimation(lineImage, 150, true,
					lineOffset, screenWidth / 2 - 15, 0, 0);
			lineOffset = screenWidth / 2 - 15;
			diseaseButton.setTextColor(getResources().getColor(
					R.color.textColor_32));
			healthDictionButton.setTextColor(getResources().getColor(
					R.color.textColor_07));
		}
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_my_store);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.myStore_bt_disease:
			showDisease = true;
			updateTabs();
			// The disease tab loads its list only when none has been loaded yet; the health
			// dictionary tab only changes the page and starts no request.
			if (diseases == null)
				initAll();
			viewPager.setCurrentItem(0);
			break;
		case R.id.myStore_bt_healthDiction:
			showDisease = false;
			updateTabs();
			viewPager.setCurrentItem(1);
			break;
		case R.id.titlebar_bt_back:
			if (!isFinishing())
				finish();
			break;
		case R.id.titlebar_bt_mode:
			// Flips the global manage mode and redraws whichever adapters exist. The button shows
			// the manager text while the mode is off and the finish text while it is on.
			if (AppConfig.manageMode) {
				modeButton.setText(R.string.manager);
				if (healthDictionAdapter != null)
					healthDictionAdapter.notifyDataSetChanged();
				if (diseaseAdapter != null)
					diseaseAdapter.notifyDataSetChanged();
				AppConfig.manageMode = false;
			} else {
				modeButton.setText(R.string.finish);
				if (healthDictionAdapter != null)
					healthDictionAdapter.notifyDataSetChanged();
				if (diseaseAdapter != null)
					diseaseAdapter.notifyDataSetChanged();
				AppConfig.manageMode = true;
			}
			break;
		}
	}

	@Override
	protected void findViews() {
		titleView = (TextView) findViewById(R.id.titlebar_tv_titleName);
		modeButton = (Button) findViewById(R.id.titlebar_bt_mode);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_ll_buffer);
		lineImage = (ImageView) findViewById(R.id.myStore_iv_linePic);
		lineImage.measure(50, 50);
		screenWidth = ScreenUtils.getScreenWidth(this);
		// The underline is half the screen width minus 10 px: (1080 - 10) / 2 = 535 px on a 1080
		// px screen.
		FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams((screenWidth - 10) / 2,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		lineImage.setLayoutParams(lineParams);
		diseaseButton = (Button) findViewById(R.id.myStore_bt_disease);
		healthDictionButton = (Button) findViewById(R.id.myStore_bt_healthDiction);
		viewPager = (MyViewPager) findViewById(R.id.myStore_vp_content);
		// Both list pages are inflated from the same layout and added to listViews before the
		// pager adapter is created.
		diseaseList = (PullToRefreshListView) View.inflate(appContext,
				R.layout.layout_pulltorefreshview, null);
		healthDictionList = (PullToRefreshListView) View.inflate(appContext,
				R.layout.layout_pulltorefreshview, null);
		listViews.add(diseaseList);
		listViews.add(healthDictionList);
		viewPager.setAdapter(new MyStorePagerAdapter(this));

	}

	@Override
	protected void setListeners() {
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		diseaseButton.setOnClickListener(this);
		healthDictionButton.setOnClickListener(this);
		modeButton.setOnClickListener(this);
		// Each list gets its own item click listener and refresh listener, and every one of them
		// holds this activity.
		diseaseList
				.setOnItemClickListener(new MyStoreItemClickListener(this));
		healthDictionList
				.setOnItemClickListener(new MyStoreItemClickListener(this));
		diseaseList.setOnRefreshListener(new MyStoreRefreshListener(this));
		healthDictionList.setOnRefreshListener(new MyStoreRefreshListener(this));
		viewPager.setOnPageChangeListener(new MyStorePageChangeListener(this));
	}

	@Override
	protected void initData() {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.favorites);
		modeButton.setText(R.string.manager);
		modeButton.setVisibility(View.VISIBLE);
		// showDisease starts true, so the first load fetches page 1 of the disease favorites.
		initAll();
	}

	@Override
	protected void onDestroy() {
		// Clears the global manage mode so the flag does not stay on after this screen is gone.
		AppConfig.manageMode = false;
		super.onDestroy();
	}
}
