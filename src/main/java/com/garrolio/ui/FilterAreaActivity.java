/*
 * Lists provinces in an expandable list for filtering by area. initData installs the group and
 * child listeners, then uses the province JSON cached under the "area_cached" preference when it
 * is present. Otherwise it requests all provinces through FilterAreaCallback. With cached data it
 * builds the adapter, reopens and scrolls to the group in AppConfig.selectedAreaGroup unless that
 * is -1, and swaps the loading view for the list.
 */
package com.garrolio.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.adapter.ProvinceListAdapter;
import com.garrolio.config.AppConfig;
import com.garrolio.bean.ProvinceBean;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.PreferenceUtils;

import java.util.List;

/**
 * 筛选:按地区
 */
public class FilterAreaActivity extends BaseActivity{
	private final String TAG = "FilterAreaActivity";
	//数据源
	List<ProvinceBean> provinces;
	//列表
	ExpandableListView areaList;
	//适配器
	ProvinceListAdapter areaAdapter;
	//标题
	private TextView titleText;
	
	private void setGroupListeners(){
		areaList.setOnGroupClickListener(new FilterAreaGroupClickListener(this));
		areaList.setOnGroupExpandListener(new FilterAreaGroupExpandListener(this));
		areaList.setOnChildClickListener(new FilterAreaChildClickListener(this));
	}
	@Override
	protected void findViews() {
		areaList = (ExpandableListView)findViewById(R.id.filterArea_elv_list);
		titleText = (TextView)findViewById(R.id.titlebar_tv_titleName);
	}
	@Override
	protected void setListeners() {
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
	}
	@Override
	protected void initData() {
		titleText.setText(R.string.area);
		setGroupListeners();
		// A missing or empty cache value counts as no cache; a cached value is parsed by fastjson
		// into ProvinceBean objects.
		if (TextUtils.isEmpty(PreferenceUtils.getString("area_cached"))) {
			requestProvinces();
		}else {
			provinces = JSON.parseArray(PreferenceUtils.getString("area_cached"), ProvinceBean.class);
			if(areaAdapter == null){
				areaAdapter = new ProvinceListAdapter(provinces, appContext);
			}
			areaList.setAdapter(areaAdapter);
			//无此时,表示第一次进入
			if (AppConfig.selectedAreaGroup != -1) {
				// -1 means no earlier selection; a stored 3, for example, expands group 3 and
				// scrolls to it.
				areaList.expandGroup(AppConfig.selectedAreaGroup);
				areaList.setSelectedGroup(AppConfig.selectedAreaGroup);
			}
			
			areaList.setVisibility(View.VISIBLE);
			findViewById(R.id.loading_ll_buffer).setVisibility(View.GONE);
		}
	}
	
	public void requestProvinces(){
		// Sends an empty parameter set; the response goes to FilterAreaCallback with this
		// activity.
		HttpNetUtils.getAllProvinces(this, new RequestParams(), new FilterAreaCallback(this));
	}
	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_filterarea);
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
