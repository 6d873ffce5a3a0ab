/*
 * Shows whether an order was paid and offers follow-up actions. initData queries the order named
 * by the "info" extra. showResult fills the screen from a result: success or failure text, plus a
 * button to link the patient with the order's doctor when the order is paid but not yet linked. A
 * second link opens the telephone or the text and picture record screen, chosen by the order type
 * in payCallback.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.bean.PayCallbackBean;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.PreferenceUtils;

public class PayCallBackActivity extends BaseActivity {
	private TextView resultText, resultInfoText;
	Button addDoctorButton;
	/**
	 * Nothing in this class assigns it; linkPaidDoctor and the record link both read it.
	 */
	PayCallbackBean payCallback;

	/**
	 * Hides the loading overlay first. A paid order also stores haved_question as 1, and the add
	 * doctor button appears only when the order is paid and not yet linked, with a message naming
	 * the doctor. An unpaid order shows the server's message.
	 */
	void showResult(PayCallbackBean result) {
		findViewById(R.id.loading_ll_buffer).setVisibility(View.GONE);
		if (result.is_payed) {
			resultText.setText(R.string.pay_result_success);
			if (!result.is_linked) {
				addDoctorButton.setVisibility(View.VISIBLE);
				resultInfoText.setText(getString(R.string.you_to)
						+ result.doctor_name
						+ getString(R.string.has_payed_and_not_addthedoctor_with_me));
			}
			PreferenceUtils.putInt("haved_question", 1);
		} else {
			resultText.setText(R.string.pay_result_failed);
			resultInfoText.setText(result.message);
		}
	}

	/**
	 * The reply goes to PayResultCallback, which holds this activity.
	 */
	private void queryPayResult(String order_id) {
		RequestParams params = new RequestParams();
		params.put("order_id", order_id);
		HttpNetUtils.getInfoById(this, params,
				new PayResultCallback(this));
	}

	/**
	 * Reads the doctor id from payCallback, so that field must be set before the button is used.
	 * The patient's name, age and sex come from preferences and are sent with verify_link_type 1.
	 */
	private void linkPaidDoctor() {
		RequestParams params = new RequestParams();
		params.put("doctor_id", payCallback.doctor_id);
		params.put("verify_link_type", "1");
		params.put("user_name", PreferenceUtils.getString("user_name"));
		params.put("user_age", PreferenceUtils.getString("user_age"));
		params.put("user_sex", PreferenceUtils.getString("user_sex"));
		HttpNetUtils.linkDoctor(this, params, new PaidDoctorLinkCallback(
				this));
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_paycallback);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.payCallback_bt_addThisDoctor:
			linkPaidDoctor();
			break;
		case R.id.payCallback_ll_checkMyRecords:
			Intent intent = new Intent();
			// Order type "1" opens the telephone screen. Any other value, including null or no
			// result yet (the query failed or has not returned), opens the text and picture screen.
			if (payCallback != null && "1".equals(payCallback.order_type)) {
				intent.setClass(this, TelephoneInterrogationActivity.class);
			} else {
				intent.setClass(this, TextPicInterrogationActivity.class);
			}
			Bundle bundle = new Bundle();
			bundle.putString("main_info", "ahha");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void findViews() {
		findViewById(R.id.titlebar_bt_back).setVisibility(View.GONE);
		TextView titleText = (TextView) findViewById(R.id.titlebar_tv_titleName);
		addDoctorButton = (Button) findViewById(R.id.payCallback_bt_addThisDoctor);
		titleText.setText(R.string.pay_result);
		resultText = (TextView) findViewById(R.id.payCallback_tv_result);
		resultInfoText = (TextView) findViewById(R.id.payCallback_tv_ResultInfo);
	}

	@Override
	protected void setListeners() {
		addDoctorButton.setOnClickListener(this);
		findViewById(R.id.payCallback_ll_checkMyRecords).setOnClickListener(
				this);
	}

	@Override
	protected void initData() {
		// The info extra is the order id that the payment screen passes on.
		queryPayResult(getIntent().getStringExtra("info"));
	}
}
