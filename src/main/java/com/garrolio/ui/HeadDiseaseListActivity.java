/*
 * Lists body positions from the disease list carried in the "info" IntentInfo extra. Through
 * HeadDiseaseItemClickListener, it opens DiseaseListActivity for a chosen position.
 * setContentLayout reads the extra, and initData shows the list only when both the extra and its
 * disease list exist. onResume creates the DiseaseDao that openDiseaseList queries.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.adapter.StringListAdapter;
import com.garrolio.bean.IntentInfo;
import com.garrolio.bean.Symptom;
import com.garrolio.database.DiseaseDao;

import java.util.List;

/**
 * 选定部位页面
 */
public class HeadDiseaseListActivity extends BaseActivity {
	private ListView symptomList;
	private TextView titleText;
	private LinearLayout loadingLayout;

	@Override
	protected void findViews() {
		symptomList = (ListView) findViewById(R.id.diseaseList_lv_content);
		titleText = (TextView) findViewById(R.id.titlebar_tv_titleName);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_ll_buffer);
	}

	@Override
	protected void setListeners() {
		symptomList.setOnItemClickListener(new HeadDiseaseItemClickListener(this));
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.select_position);
		
		// Without data the loading layout stays visible and no adapter is set.
		if (intentInfo != null && intentInfo.diseaseList != null) {
			loadingLayout.setVisibility(View.GONE);
			symptomList.setAdapter(new StringListAdapter(intentInfo.diseaseList, appContext));
		}
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_disease_list);
		intentInfo = (IntentInfo) getIntent().getSerializableExtra("info");
	}
	
	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_bt_back:
			if (!isFinishing())
				finish();
			break;

		default:
			break;
		}
	}

	IntentInfo intentInfo;
	private DiseaseDao symptomService;
	private List<Symptom> symptoms = null;
	/**
	 * Needs symptomService from onResume and a non-null intentInfo. The same IntentInfo gets the
	 * position's symptoms and the position, then is passed on as "info".
	 */
	void openDiseaseList(String position) {
		Intent intent = new Intent(this, DiseaseListActivity.class);
		symptoms = symptomService.findSymptomsByPosition(position);
		intentInfo.symList = symptoms;
		intentInfo.position = position;
		intent.putExtra("info", intentInfo);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		// A new DiseaseDao is created on every resume, before the superclass's onResume runs.
		symptomService = new DiseaseDao(appContext);
		super.onResume();
	}
}
