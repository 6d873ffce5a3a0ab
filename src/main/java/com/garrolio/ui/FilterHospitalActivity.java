/*
 * Pages through hospitals in a pull-to-refresh list, optionally limited to the province id from
 * the "info" extra. requestHospitals sends the current page and the province, and showHospitals
 * takes each returned batch. The first page replaces the list and adapter, and later pages are
 * appended. The page counter and the hasMore/canLoadMore flags are fields shared with the refresh,
 * last-item and item-click listeners, each of which is given this activity.
 */
package com.garrolio.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrolio.R;
import com.garrolio.adapter.HospitalAdapter;
import com.garrolio.bean.HospitalInfoBean;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterHospitalActivity extends BaseActivity {
	PullToRefreshListView hospitalList;
	//按照省代号搜索
	String provinceId;
	//当前页
	int page = 1;
	List<HospitalInfoBean> hospitals = new ArrayList<HospitalInfoBean>();
	HospitalAdapter hospitalAdapter = null;
	boolean hasMore = true;
	boolean canLoadMore = true;
	
	void requestHospitals(String provinceId){
		RequestParams params = new RequestParams();
		// page is not changed here; whatever value it holds before the call decides which batch is
		// requested.
		params.put("page", String.valueOf(page));
		// A null or empty province id sends no province filter.
		if(!TextUtils.isEmpty(provinceId))
			params.put("province_id", provinceId);
		
		HttpNetUtils.getAllHospitals(this, params, new FilterHospitalResponseCallback(this));
	}
	
	void showHospitals(List<HospitalInfoBean> hospitals){
		// A null or empty batch ends paging and stops the refresh indicator, leaving the shown
		// list unchanged.
		if(hospitals == null || hospitals.size() == 0){
			hasMore = false;
			canLoadMore = false;
			hospitalList.onRefreshComplete();
			return;
		}
		ToastUtils.cancelToast();
		//首页
		if(page == 1){
			// Page 1 replaces the list with this batch and sets a new adapter.
			this.hospitals = hospitals;
			hospitalAdapter = new HospitalAdapter(this.hospitals, getApplicationContext());
			hospitalList.getRefreshableView().setAdapter(hospitalAdapter);
			hospitalList.onRefreshComplete();
		}else{
			this.hospitals.addAll(hospitals);
			hospitalAdapter.notifyDataSetChanged();
		}
		
		// A full page holds 10 items. A batch of 10 keeps loading enabled, while a batch of 7
		// marks the last page.
		if(hospitals.size() < 10){
			hasMore = false;
			canLoadMore = false;
		}else{
			hasMore = true;
			canLoadMore = true;
		}
	}
	private TextView titleText;
	@Override
	protected void findViews() {
		hospitalList = (PullToRefreshListView)findViewById(R.id.filterHospital_pullrefreshListView);
		titleText = (TextView)findViewById(R.id.titlebar_tv_titleName);
	}
	@Override
	protected void setListeners() {
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		hospitalList.setOnRefreshListener(new FilterHospitalRefreshListener(this));
		hospitalList.setOnLastItemVisibleListener(new FilterHospitalLastItemListener(this));
		hospitalList.setOnItemClickListener(new FilterHospitalItemClickListener(this));
	}
	@Override
	protected void initData() {
		titleText.setText(R.string.hospital);
		provinceId = getIntent().getStringExtra("info");
		requestHospitals(provinceId);
	}
	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_filterhospital);
	}
	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_bt_back:
			if(!isFinishing())
				finish();
			break;
		}
	}
	
	
}
