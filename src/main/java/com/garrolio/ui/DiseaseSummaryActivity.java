/*
 * Shows a disease's name, department and description, and leads either to the detail screen or to
 * adding the disease as a favorite. The DiseaseListBean from the "info" extra decides how data
 * arrives: with a description already present, the department name is looked up in the local
 * DiseaseDao and the summary is shown at once; otherwise a server request is sent and
 * DiseaseSummaryCallback, given this activity, takes over. The four section rows open
 * DiseaseDetailActivity with one shared IntentInfo whose id is a tab code from 4097 to 4100.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.bean.DiseaseListBean;
import com.garrolio.bean.IntentInfo;
import com.garrolio.database.DiseaseDao;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.PreferenceUtils;

/**
 * 疾病简介
 *
 */
public class DiseaseSummaryActivity extends BaseActivity{
	final String tag = DiseaseListActivity.class.getSimpleName();
	private TextView titleView;
	private TextView departmentView;
	private TextView summaryView;
	DiseaseListBean diseaseBean;
	private LinearLayout loadingLayout;
	IntentInfo intentInfo;
	private Button favoriteButton;
	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_disease_summary);
	}
	@Override
	    protected void findViews() {
		titleView = (TextView) findViewById(R.id.titlebar_tv_titleName);
		departmentView = (TextView) findViewById(R.id.diseaseSummary_tv_departName);
		summaryView = (TextView) findViewById(R.id.diseaseSummary_tv_summary);
		favoriteButton = (Button) findViewById(R.id.titlebar_bt_mode);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_ll_buffer);
	}

	@Override
	protected void setListeners() {
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		findViewById(R.id.diseaseSummary_ll_cure).setOnClickListener(this);
		findViewById(R.id.diseaseSummary_ll_diagnosis).setOnClickListener(this);
		findViewById(R.id.diseaseSummary_ll_prevent).setOnClickListener(this);
		findViewById(R.id.diseaseSummary_ll_symptom).setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
	}
	
	@Override
	protected void initData() {
		// With no extra, diseaseBean stays null and nothing is loaded or shown.
		diseaseBean = (DiseaseListBean) getIntent().getSerializableExtra("info");
		intentInfo = new IntentInfo();
		if(diseaseBean != null){
			// Only null counts as missing; an empty description is treated as loaded, and
			// showSummary then falls back to the disease_description field.
			if (diseaseBean.getDescription() != null) {
				intentInfo.diseaseListBean = diseaseBean;
				//如果简介已有数据
				DiseaseDao dao = new DiseaseDao(appContext);

				String departmentName = dao.getDepartmentName(diseaseBean
						.getDisease_id());
				// The department name is written onto the same bean object that intentInfo already
				// refers to, so the detail screen receives it too.
				diseaseBean.setDepartment_name(departmentName);

				showSummary();
			} else {
				intentInfo.diseaseListBean = diseaseBean;
				//服务器请求数据
				requestSummary();
			}
		}
	}
	/**
	 * 请求疾病简介
	 */
	private void requestSummary() {

		// The request sends only the disease id.
		RequestParams p = new RequestParams();
		p.put("disease_id", diseaseBean.getDisease_id());
		HttpNetUtils.getDiseaseClassList(this, p,
				new DiseaseSummaryCallback(this));
	}

	/**
	 * 显示简介
	 */
	final void showSummary() {
		// Hides the loading view and reveals the favorite button; reads diseaseBean, so the bean
		// must be set before this is called, including by code outside this class.
		loadingLayout.setVisibility(View.GONE);
		// 设置收藏按钮可见
		favoriteButton.setVisibility(View.VISIBLE);
		favoriteButton.setText(R.string.my_favorites);

		titleView.setVisibility(View.VISIBLE);
		titleView.setText(diseaseBean.getDisease_name());
		departmentView.setText(diseaseBean.getDepartment_name());
		if (!TextUtils.isEmpty(diseaseBean.getDescription())) {
			// The two tab characters indent the first line; the short description is used when
			// non-empty.
			summaryView.setText("\t\t" + diseaseBean.getDescription());
		} else {
			summaryView.setText("\t\t" + diseaseBean.getDisease_description());
		}

	}

	/**
	 * 添加到我的收藏
	 */
	private void addFavorite() {
		RequestParams p = new RequestParams();
		// 添加收藏
		p.put("type", "1");
		p.put("disease_id", diseaseBean.getDisease_id());

		HttpNetUtils
				.addCollection(this, p, new DiseaseStoreCallback(this));
	}
	@Override
	protected void handleClick(View v) {
		Intent intent = new Intent();
		intent.setClass(DiseaseSummaryActivity.this,
				DiseaseDetailActivity.class);
		switch( v.getId() ){
		case R.id.diseaseSummary_ll_symptom:// 症状

			// The same IntentInfo is reused, with its id overwritten on each click before being
			// put into the intent; the detail screen maps 4097 to 4100 onto its pages 0 to 3.
			intentInfo.id = 4097;
			startActivity(intent.putExtra("info", intentInfo));
			break;
		case R.id.diseaseSummary_ll_diagnosis:// 诊断
			intentInfo.id = 4098;
			startActivity(intent.putExtra("info", intentInfo));
			break;
		case R.id.diseaseSummary_ll_cure:// 治疗
			intentInfo.id = 4099;
			startActivity(intent.putExtra("info", intentInfo));
			break;
		case R.id.diseaseSummary_ll_prevent:// 预防
			intentInfo.id = 4100;
			startActivity(intent.putExtra("info", intentInfo));
			break;
		case R.id.titlebar_bt_back:
			if( !isFinishing() ){
				finish();
			}
			break;
			
		case R.id.titlebar_bt_mode:// 加收藏
			// Login state comes from the "islogon" boolean preference; without it the user is sent
			// to the login screen instead.
			if (PreferenceUtils.getBoolean("islogon")) {
				addFavorite();
			} else {
				startActivity(new Intent(this, LogonActivity.class));
			}
			break;
		}
	}
}
