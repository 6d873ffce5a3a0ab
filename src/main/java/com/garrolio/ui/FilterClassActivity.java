/*
 * Shows departments in an expandable list for filtering by department class. initData sets the
 * title and the group and child listeners. While the departments field is null it requests
 * departments through FilterClassResponseCallback. Once departments holds data, the adapter is
 * built once and reused, and the group stored in AppConfig.selectedClassGroup is expanded and
 * selected unless that value is -1.
 */
package com.garrolio.ui;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.adapter.DepartmentListAdapter;
import com.garrolio.config.AppConfig;
import com.garrolio.bean.DepartmentBean;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;

import java.util.List;

/**
 * 筛选:按科室分类
 */
public class FilterClassActivity extends BaseActivity {
	//数据源
	List<DepartmentBean> departments;
	//列表
	ExpandableListView classList;
	//适配器
	DepartmentListAdapter classAdapter;
	//标题
	private TextView titleText;

	private void setGroupListeners(){
		classList.setOnGroupClickListener(new FilterClassGroupClickListener(this));
		classList.setOnGroupExpandListener(new FilterClassGroupExpandListener(this));
		classList.setOnChildClickListener(new FilterClassChildClickListener(this));
	}
	@Override
	protected void findViews() {
		classList = (ExpandableListView)findViewById(R.id.filterClass_elv_list);
		titleText = (TextView)findViewById(R.id.titlebar_tv_titleName);
	}
	@Override
	protected void setListeners() {
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
	}
	@Override
	protected void initData() {
		titleText.setText(R.string.docotor_class);
		setGroupListeners();
		
		// departments starts null, so a fresh instance always takes the request branch here.
		if(departments == null){
			requestDepartments();
		}else{
			if(classAdapter == null){
				classAdapter = new DepartmentListAdapter(departments, this);
			}
			classList.setAdapter(classAdapter);
			//无此时,表示第一次进入
			if (AppConfig.selectedClassGroup != -1) {
				classList.expandGroup(AppConfig.selectedClassGroup);
				classList.setSelectedGroup(AppConfig.selectedClassGroup);
			}
		}
	}
	
	public void requestDepartments(){
		// Sends an empty parameter set; the response goes to FilterClassResponseCallback with this
		// activity.
		HttpNetUtils.getDepartments(this, new RequestParams(), new FilterClassResponseCallback(this));
	}
	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_filterclass);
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
