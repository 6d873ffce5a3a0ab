/*
 * Searches doctors by name and lists the results. searchDoctors sends the name to the server and
 * hands the reply to SearchDoctorResponseHandler. showDoctors then either shows a fresh list or
 * shows the no-data text. Touch, text, scroll and item-click handling live in separate listener
 * classes that each receive this activity. needHideKeyboard makes the soft keyboard hide at most
 * once, whichever of back, cancel or onStop triggers it first.
 */
package com.garrolio.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.garrolio.R;
import com.garrolio.adapter.DoctorAdapter;
import com.garrolio.bean.DoctorInfo;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;

import java.util.List;

/**
 * 按名称搜索医生
 *
 */
public class SearchDoctorActivity extends BaseActivity {
	private EditText searchEdit;
	ListView doctorListView;
	private DoctorAdapter adapter;
	List<DoctorInfo> doctors;
	boolean needHideKeyboard = true;

	/**
	 * 按名称向服务器查询医生
	 */
	void searchDoctors(String name) {
		RequestParams params = new RequestParams();
		params.put("name", name);
		HttpNetUtils.getDoctorsByName(this, params,
				new SearchDoctorResponseHandler(this));
	}

	/**
	 * 显示查询到的医生列表，没有结果时显示无数据提示
	 */
	void showDoctors(List<DoctorInfo> doctorList) {
		// Null and empty results both show the no-data text and hide the earlier results.
		if (doctorList != null && doctorList.size() > 0) {
			doctors = doctorList;
			// A new adapter is built for each non-empty result, replacing the previous list
			// contents outright.
			adapter = new DoctorAdapter(doctorList, this);
			doctorListView.setAdapter(adapter);
			doctorListView.setVisibility(View.VISIBLE);
			findViewById(R.id.doctorList_tv_nodata).setVisibility(View.GONE);
		} else {
			doctorListView.setVisibility(View.GONE);
			findViewById(R.id.doctorList_tv_nodata).setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 隐藏软键盘（只隐藏一次）
	 */
	private void hideKeyboard() {
		// After the first call clears the flag, later calls do nothing. For example, tapping
		// cancel hides the keyboard, and the onStop that follows skips it.
		if (needHideKeyboard) {
			InputMethodManager inputMM = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMM.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);//隐藏
			needHideKeyboard = false;
		}
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_searchdoc);
	}

	@Override
	protected void handleClick(View view) {
		switch (view.getId()) {
		case R.id.doctorList_iv_search:
			// Tapping the search icon only empties the field. Setting the text also notifies the
			// SearchDoctorTextWatcher registered in setListeners.
			searchEdit.setText("");
			break;
		case R.id.doctorList_bt_cancelQuery:
			hideKeyboard();
			if (!isFinishing()) {
				finish();
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void findViews() {
		searchEdit = (EditText) findViewById(R.id.doctorList_et_search);
		doctorListView = (ListView) findViewById(R.id.doctorList_lv_docListByName);

	}

	@Override
	protected void setListeners() {
		findViewById(R.id.doctorList_bt_cancelQuery).setOnClickListener(this);
		findViewById(R.id.doctorList_iv_search).setOnClickListener(this);

		searchEdit.setOnTouchListener(new SearchDoctorTouchListener(this));
		searchEdit.addTextChangedListener(new SearchDoctorTextWatcher(this));
		doctorListView.setOnScrollListener(new SearchDoctorScrollListener(this));
		doctorListView.setOnItemClickListener(new SearchDoctorItemClickListener(
				this));

	}

	@Override
	protected void initData() {

	}

	/**
	 * 按返回键，检查是否需要隐藏键盘
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			hideKeyboard();
		}

		// Delegates to the superclass, so the back key still has its normal effect after the
		// keyboard is hidden.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		hideKeyboard();
		super.onStop();
	}

}
