/*
 * Lists diseases from one of two sources chosen by the IntentInfo in the "info" extra. With a
 * requestUrl, the title shows common or seasonal diseases according to isCurrent, and the list is
 * fetched with a GET whose result goes to DiseaseListCallback, which receives this activity. With
 * only symList, a SymptomAdapter is bound at once and the loading view is hidden. Row clicks are
 * handled by DiseaseListItemClickListener.
 */
package com.garrolio.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.adapter.SymptomAdapter;
import com.garrolio.bean.DiseaseListBean;
import com.garrolio.bean.IntentInfo;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

import java.util.List;

/**
 * 展示疾病列表
 */
public class DiseaseListActivity extends BaseActivity {
	/**
	 * Used as the log tag when the request URL is logged before each load.
	 */
	final String tag = DiseaseListActivity.class.getSimpleName();
	private TextView titleView;
	
	ListView listView;
	LinearLayout loadingLayout;
	List<DiseaseListBean> diseaseList;
	IntentInfo intentInfo;
	private SymptomAdapter adapter;
	
	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_disease_list);
	}
	
	@Override
	protected void findViews() {
		listView = (ListView) findViewById(R.id.diseaseList_lv_content);
		titleView = (TextView) findViewById(R.id.titlebar_tv_titleName);
	}

	@Override
	protected void setListeners() {
		listView.setOnItemClickListener(new DiseaseListItemClickListener(this));
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		// Found here rather than in findViews; it must be set before initData hides it.
		loadingLayout = (LinearLayout) findViewById(R.id.loading_ll_buffer);
	}

	// 请求地址
	private String requestUrl = null;

	@Override
	protected void initData() {
		intentInfo = (IntentInfo) getIntent().getSerializableExtra("info");
		titleView.setVisibility(View.VISIBLE);
		if( intentInfo != null ){
			// requestUrl takes precedence: when both sources are present, symList is ignored.
			if( intentInfo.requestUrl != null ){
				if( !intentInfo.isCurrent ){
					titleView.setText(R.string.common_diseases);
					}else{
						titleView.setText(R.string.seasonal_diseases);
					}
					// Offline, only a toast is shown; the loading view stays visible and no
					// request is made.
					if (HttpNetUtils.isNetworkAvailable(appContext)) {
						// Copied into the field because loadDiseases reads the field, not the
						// IntentInfo.
						requestUrl = intentInfo.requestUrl;
						loadDiseases();
					} else {
						ToastUtils.showDrawableToast(appContext,
								R.drawable.sy_network);
					}
			}else if( intentInfo.symList!= null ){
				titleView.setText( intentInfo.position + getString( R.string.symptom ) );
				// On the first pass the adapter is null and gets created; the notify branch runs
				// only if initData runs again on the same activity.
				if (adapter == null) {
					adapter = new SymptomAdapter( intentInfo.symList , appContext);
					listView.setAdapter(adapter);
					
				} else {
					adapter.notifyDataSetChanged();
				}
				loadingLayout.setVisibility( View.GONE );
			}
		}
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
	
	private void loadDiseases() {
		LogUtils.logDebug(tag, requestUrl);
		HttpNetUtils.get(this, requestUrl,
				new DiseaseListCallback(this));
	}

}
