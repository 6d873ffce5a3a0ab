/*
 * Shows one disease's four sections, symptom, diagnosis, cure and prevention, as ViewPager pages
 * under four tab buttons, with a line image that slides to mark the active tab. An IntentInfo read
 * from the "info" extra supplies the disease bean and a starting tab code; codes 4097 to 4100 map
 * to pages 0 to 3. Button clicks and the initial tab both go through selectTab, which recolors the
 * buttons, animates the line from its last offset and moves the pager; page changes are reported
 * to DiseaseDetailPageListener. findViews must run before initData, since every line offset is a
 * quarter of the screen width measured there.
 */
package com.garrolio.ui;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.bean.DiseaseListBean;
import com.garrolio.bean.IntentInfo;
import com.garrolio.utils.AnimationHelper;
import com.garrolio.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 疾病详情
 */
public class DiseaseDetailActivity extends BaseActivity {

	private TextView titleView;// Title显示
	private Button cureButton;// 治疗
	private Button symptomButton;// 症状
	private Button diagnosisButton;// 诊断
	private Button preventButton;// 预防
	private ImageView lineImage;// 竖线

	private ViewPager pager;

	private IntentInfo intentInfo;

	/**
	 * 跳转的对应tab的id
	 */
	private int tabId;

	/**
	 * Passed unchanged to every translate animation; nothing here modifies it.
	 */
	private int lineWidth = 150;

	/**
	 * 竖线滑动的距离
	 */
	private int scrollOffset = 0;

	/**
	 * 传入的疾病的基础信息
	 */
	private DiseaseListBean diseaseBean;

	/**
	 * Package-visible; filled in initData in the order symptom, diagnosis, cure, prevention, which
	 * matches pager pages 0 to 3.
	 */
	List<String> tabTitles = new ArrayList<String>();
	/**
	 * Stays 0 until findViews measures the screen, and with 0 every tab offset would collapse to
	 * the left edge.
	 */
	private int screenWidth = 0;

	@Override
	protected void setContentLayout() {
		// Read before the layout is set and consumed only later in initData.
		intentInfo = (IntentInfo) getIntent().getSerializableExtra("info");
		setContentView(R.layout.activity_disease_detail);
	}

	@Override
	protected void handleClick(View v) {

		switch (v.getId()) {
		case R.id.diseaseDetail_rbt_symptom:// 症状
			selectTab(4097);
			break;
		case R.id.diseaseDetail_rbt_diagnosis:// 诊断
			selectTab(4098);
			break;
		case R.id.diseaseDetail_rbt_cure:// 治疗
			selectTab(4099);
			break;
		case R.id.diseaseDetail_rbt_prevent:// 预防
			selectTab(4100);
			break;
		case R.id.titlebar_bt_back:
			if (!isFinishing()) {
				finish();
			}
			break;
		}

	}

	/**
	 * Every button is first reset to textColor_32 so exactly one ends up highlighted in
	 * textColor_07. The line animates from the saved scrollOffset to the new tab's offset, and
	 * that offset is then saved so the next move starts where this one ended; for example, on a
	 * 1080-pixel screen, diagnosis to prevention animates from 270 to 810. An unknown code only
	 * resets the colors and leaves the line and the pager where they were.
	 */
	void selectTab(int tab) {

		cureButton.setTextColor(getResources().getColor(R.color.textColor_32));
		diagnosisButton.setTextColor(getResources().getColor(
				R.color.textColor_32));
		preventButton.setTextColor(getResources()
				.getColor(R.color.textColor_32));
		symptomButton
				.setTextColor(getResources().getColor(R.color.textColor_32));

		switch (tab) {
		case 4097:// 症状

			AnimationHelper.startTranslateAnimation(lineImage, lineWidth, true,
					scrollOffset, 0, 0, 0);
			scrollOffset = 0;
			symptomButton.setTextColor(getResources().getColor(
					R.color.textColor_07));
			pager.setCurrentItem(0);
			break;
		case 4098:// 诊断
			AnimationHelper.startTranslateAnimation(lineImage, lineWidth, true,
					scrollOffset, screenWidth / 4, 0, 0);
			scrollOffset = screenWidth / 4;
			diagnosisButton.setTextColor(getResources().getColor(
					R.color.textColor_07));
			pager.setCurrentItem(1);
			break;
		case 4099:// 治疗
			AnimationHelper.startTranslateAnimation(lineImage, lineWidth, true,
					scrollOffset, screenWidth / 2, 0, 0);
			scrollOffset = screenWidth / 2;
			cureButton.setTextColor(getResources().getColor(R.color.textColor_07));
			pager.setCurrentItem(2);
			
			break;
		case 4100:// 预防
			AnimationHelper.startTranslateAnimation(lineImage, lineWidth, true,
					scrollOffset, screenWidth / 4 * 3, 0, 0);
			// Division happens before multiplying, so a 1079-pixel width gives 269 * 3 = 807
			// rather than 809, keeping the value consistent with the quarter-width steps of the
			// other tabs.
			scrollOffset = screenWidth / 4 * 3;
			preventButton.setTextColor(getResources().getColor(
					R.color.textColor_07));
			pager.setCurrentItem(3);
			break;
		default:
			break;

		}

	}

	@Override
	protected void findViews() {

		titleView = (TextView) findViewById(R.id.titlebar_tv_titleName);
		lineImage = (ImageView) findViewById(R.id.diseaseDetail_iv_linePic);

		cureButton = (Button) findViewById(R.id.diseaseDetail_rbt_cure);
		symptomButton = (Button) findViewById(R.id.diseaseDetail_rbt_symptom);
		diagnosisButton = (Button) findViewById(R.id.diseaseDetail_rbt_diagnosis);
		preventButton = (Button) findViewById(R.id.diseaseDetail_rbt_prevent);

		pager = (ViewPager) findViewById(R.id.diseaseDetail_vp_viewpager);

		lineImage.measure(50, 50);
		//要靠此放置线的位置
		screenWidth = ScreenUtils.getScreenWidth(DiseaseDetailActivity.this);
		// One quarter of the screen wide, so the line spans exactly one of the four tabs;
		// FrameLayout params mean the line's parent is expected to be a FrameLayout.
		lineImage.setLayoutParams(new FrameLayout.LayoutParams(screenWidth / 4,
				FrameLayout.LayoutParams.WRAP_CONTENT));

	}

	@Override
	protected void setListeners() {
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		cureButton.setOnClickListener(this);
		symptomButton.setOnClickListener(this);
		diagnosisButton.setOnClickListener(this);
		preventButton.setOnClickListener(this);

		pager.setOnPageChangeListener(new DiseaseDetailPageListener(DiseaseDetailActivity.this));
	}

	
	
	@Override
	protected void initData() {
		
		// Without an IntentInfo nothing is set up, and the pager gets no adapter.
		if (intentInfo != null) {
		
			diseaseBean = intentInfo.diseaseListBean;
			tabId = intentInfo.id;
			
				// Each title prefers the short field and falls back to the disease_ prefixed field
				// when the short one is empty; the four adds must stay in page order.
				if (TextUtils.isEmpty(diseaseBean.getSymptom())) {
					tabTitles.add(diseaseBean.getDisease_symptom());
				} else {
					tabTitles.add(diseaseBean.getSymptom());
				}

				if (TextUtils.isEmpty(diseaseBean.getDiagnosis())) {

					tabTitles.add(diseaseBean.getDisease_diagnosis());

				} else {
					tabTitles.add(diseaseBean.getDiagnosis());
				}

				if (TextUtils.isEmpty(diseaseBean.getCure())) {

					tabTitles.add(diseaseBean.getDisease_cure());

				} else {
					tabTitles.add(diseaseBean.getCure());
				}

				if (TextUtils.isEmpty(diseaseBean.getPrevent())) {
					tabTitles.add(diseaseBean.getDisease_prevent());

				} else {
					tabTitles.add(diseaseBean.getPrevent());
				}

				titleView.setText(diseaseBean.getDisease_name());
				titleView.setVisibility(View.VISIBLE);

				// The adapter is created only after tabTitles holds all four entries.
				pager.setAdapter(new DiseaseDetailPagerAdapter(
						DiseaseDetailActivity.this));
				
				// Opens the requested tab; scrollOffset is still 0 here, so the line slides in
				// from the left edge.
				selectTab(tabId);
			

		}
	}

}
