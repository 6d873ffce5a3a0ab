/*
 * Account page: on start it requests page `page` of transaction records, and updateView renders
 * the returned userInfo as a balance, a pull-to-refresh transaction list and one row per movement
 * quota. Records from repeated calls accumulate in one list that backs the adapter. When opened
 * with a "main_info" extra, both the title-bar back button and the hardware back key reopen
 * MyTabActivity on "uInfoSpec" before finishing.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrolio.R;
import com.garrolio.adapter.TransactionAdapter;
import com.garrolio.bean.MovementQuotaBean;
import com.garrolio.bean.TransactionBean;
import com.garrolio.bean.UserInfo;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;

import java.util.List;

/**
 * 我的账户页
 */
public class MyAccountActivity extends BaseActivity {

	final String TAG = MyAccountActivity.class.getName();
	private TextView titleName;
	private TextView balanceText;

	private PullToRefreshListView listView;

	LinearLayout loadingLayout;
	private LinearLayout accountLayout;

	private List<TransactionBean> transactions;

	private String mainInfo;

	private TransactionAdapter adapter;

	/**
	 * Page number sent as the "page" request parameter, starting at 1.
	 */
	int page = 1;
	UserInfo userInfo;

	/**
	 * Requests the current page of transaction records; MyAccountCallback handles the response.
	 */
	final void initAll() {
		RequestParams params = new RequestParams();
		params.put("page", page + "");
		HttpNetUtils.getTransactionRecords(MyAccountActivity.this, params,
				new MyAccountCallback(this));
	}

	/**
	 * Requires userInfo to be set, since its balance is read without a null check. The first
	 * non-empty batch makes the adapter share the records list, and later batches are appended to
	 * that list before the adapter is notified. The refresh indicator is completed whether or not
	 * any records came back.
	 */
	final void updateView() {

		balanceText.setText(userInfo.getBalance());
		if (userInfo.getRecords() != null && userInfo.getRecords().size() > 0) {
			if (adapter == null) {
				transactions = userInfo.getRecords();
				adapter = new TransactionAdapter(transactions, appContext);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
			} else {
				transactions.addAll(userInfo.getRecords());
				adapter.notifyDataSetChanged();
			}
			listView.onRefreshComplete();
		} else {
			listView.onRefreshComplete();
		}

		// 余额统计情况
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		List<MovementQuotaBean> quotas = userInfo.getMovement_quotas();
		// Each quota adds one horizontal row to accountLayout: the name at 16 sp, then the value
		// at 17 sp in bold. All rows share one LayoutParams: full width, centred, 3 px top margin.
		if (quotas != null && quotas.size() > 0) {
			int size = quotas.size();
			for (int x = 0; x < size; x++) {
				MovementQuotaBean bean = quotas.get(x);

				LinearLayout contentLayout = new LinearLayout(appContext);
				layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
				layoutParams.setMargins(0, 3, 0, 0);
				contentLayout.setLayoutParams(layoutParams);
				contentLayout.setOrientation(LinearLayout.HORIZONTAL);

				TextView nameText = new TextView(appContext);
				TextView valueTextView = new TextView(appContext);

				nameText.setTextSize(16);
				nameText.setTextColor(Color.parseColor("#1E1E1E"));
				nameText.setText(bean.movement_name);
				valueTextView.setTextSize(17);
				valueTextView.setTextColor(Color.parseColor("#46B1F9"));

				valueTextView.setText(bean.quota_num);
				valueTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
				contentLayout.addView(nameText);
				contentLayout.addView(valueTextView);
				accountLayout.addView(contentLayout);
			}
		}
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_myaccount);
	}

	@Override
	protected void findViews() {
		titleName = (TextView) findViewById(R.id.titlebar_tv_titleName);
		balanceText = (TextView) findViewById(R.id.myAccount_tv_account);
		listView = (PullToRefreshListView) findViewById(R.id.myAccount_lv_content);
		// 必须在listview.setAdapter()之前
		listView.getRefreshableView().setDivider(new ColorDrawable(Color.TRANSPARENT));
		// Pull-to-refresh is disabled at start; MyAccountRefreshListener is still attached in
		// setListeners.
		listView.setMode(Mode.DISABLED);

		loadingLayout = (LinearLayout) findViewById(R.id.loading_ll_buffer);
		accountLayout = (LinearLayout) findViewById(R.id.myAccount_ll_account);
	}

	@Override
	protected void setListeners() {
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		listView.setOnRefreshListener(new MyAccountRefreshListener(this));
	}

	@Override
	protected void initData() {

		titleName.setText(R.string.my_account);

		// A non-empty "main_info" extra makes back navigation reopen MyTabActivity on "uInfoSpec".
		mainInfo = getIntent().getStringExtra("main_info");
		initAll();

	}

	@Override
	protected void handleClick(View view) {
		switch (view.getId()) {
		case R.id.titlebar_bt_back:
			if (!TextUtils.isEmpty(mainInfo)) {
				startActivity(new Intent(this, MyTabActivity.class).putExtra(
						"info", "uInfoSpec"));
			}
			if (!isFinishing()) {
				finish();
			}
			break;

		}
	}

	/**
	 * Mirrors the title-bar back button for the hardware back key; without main_info, and for
	 * other keys, default handling applies.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (!TextUtils.isEmpty(mainInfo)) {
				startActivity(new Intent(this, MyTabActivity.class).putExtra(
						"info", "uInfoSpec"));
				if (!isFinishing()) {
					finish();
				}
				handled = true;
			} else {
				handled = super.onKeyDown(keyCode, event);
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}
