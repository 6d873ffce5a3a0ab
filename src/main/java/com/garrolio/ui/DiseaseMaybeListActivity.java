/*
 * Takes a Symptom from the "info" extra, asks the local DiseaseDao for the diseases linked to it
 * and shows them in a sticky-header list. collectDiseases flattens the result into one list, gao
 * group first and the other group after, and both click handlers depend on that order. A row click
 * opens DiseaseSummaryActivity with the bean at that position; a header click scrolls to the start
 * of its group.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.garrolio.R;
import com.garrolio.adapter.DiseaseListAdapter;
import com.garrolio.bean.DiseaseListBean;
import com.garrolio.bean.IntentInfo;
import com.garrolio.bean.Symptom;
import com.garrolio.database.DiseaseDao;

import java.util.ArrayList;

/**
 * 可能患有的疾病
 */
public class DiseaseMaybeListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, StickyListHeadersListView.OnHeaderClickListener {

	private StickyListHeadersListView listView;
	private TextView titleView;
	private ArrayList<DiseaseListBean> diseases;
	
	private IntentInfo intentInfo;
	private Symptom symptom = null;
	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_maybe_diseases);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_bt_back:
			if (!isFinishing()) {
				finish();
			}
			break;
		}

	}

	@Override
	protected void findViews() {
		titleView = (TextView) findViewById(R.id.titlebar_tv_titleName);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.maybe_suffering_disease);
		listView = (StickyListHeadersListView) findViewById(R.id.maybeDiseases_stickLv_content);
	}

	@Override
	protected void setListeners() {
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		listView.setDrawingListUnderStickyHeader(true);
		listView.setOnItemClickListener(this);
		listView.setOnHeaderClickListener(this);
	}

	/**
	 * Appends the gao group before the other group; a null group is skipped. Must run after
	 * initData has created the list.
	 */
	private void collectDiseases() {

		if (intentInfo.gaoDiseaseList != null) {
			diseases.addAll(intentInfo.gaoDiseaseList);
		}

		if (intentInfo.otherDiseaseList != null) {
			diseases.addAll(intentInfo.otherDiseaseList);
		}
	}

	@Override
	protected void initData() {
		// Created even when no symptom arrives, so the list is empty rather than null.
		diseases = new ArrayList<DiseaseListBean>();
		symptom = (Symptom) getIntent().getSerializableExtra("info");
		if (symptom != null) {
			intentInfo = new DiseaseDao(appContext)
					.findDiseasesBySymptom(symptom);
			collectDiseases();
			listView.setAdapter(new DiseaseListAdapter(appContext, intentInfo,
					diseases));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent = new Intent(DiseaseMaybeListActivity.this,
				DiseaseSummaryActivity.class);
		// The row position indexes the flattened list directly, so it only matches when the
		// adapter shows rows in the same order.
		intent.putExtra("info", diseases.get(position));
		startActivity(intent);

	}

	@Override
	public void onHeaderClick(StickyListHeadersListView listView, View header,
			int itemPosition, long headerId, boolean currentlySticky) {
		// 滚动到所点分组的开头
		if (headerId != 0) {
			this.listView.smoothScrollToPosition(intentInfo.gaoDiseaseList
					.size());
		} else {
			this.listView.smoothScrollToPosition(0);
		}

	}
}
