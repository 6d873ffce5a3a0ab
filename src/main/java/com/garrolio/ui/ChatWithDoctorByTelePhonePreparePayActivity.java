/*
 * Confirms a telephone consultation before payment and creates the order. initData takes the
 * doctor, the chosen period and a display date from the intent extras, and pre-fills the answering
 * number from the stored "username" preference. Tapping pay checks the number's length and then
 * calls createOrder, whose replies go to the prepay and balance-pay callbacks. A separate row
 * starts a phone call to the service number.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.bean.DoctorInfo;
import com.garrolio.bean.InterrogationBean;
import com.garrolio.bean.PeriodMessageBean;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.ToastUtils;
import com.garrolio.view.MyDialog;

/**支付界面*/
public class ChatWithDoctorByTelePhonePreparePayActivity extends BaseActivity {

	final String TAG = ChatWithDoctorByTelePhonePreparePayActivity.class
			.getSimpleName();
	InterrogationBean order;
	/** 接听电话号码 */
	private EditText phoneInput;
	/** 日期 */
	private TextView dateText;
	/** 时间段 */
	private TextView periodText;
	private TextView titleText;
	/** 时间段对象 */
	private PeriodMessageBean periodInfo;
	/** 选的专家 */
	private DoctorInfo doctorInfo;
	/** 价钱 */
	private TextView dialPriceText;
	/** 专家名字 */
	private TextView doctorNameText;
	/** 科 */
	private TextView departmentText;
	/** 支付 */
	private Button payButton;
	/** 电话号码 */
	private String phoneNumber;

	/**
	 * Creates the order for the chosen period, doctor and answering number. periodInfo and
	 * doctorInfo must be set. Replies go to PrepayOrderCallback and TelephoneBalancePayCallback.
	 */
	private void createOrder() {
		RequestParams rp = new RequestParams();
		rp.put("period_id", periodInfo.getPeriod_id());
		rp.put("doctor_id", doctorInfo.getDoctor_id());
		rp.put("order_consult_mobile", phoneNumber);
		HttpNetUtils.newOrder(payButton, this, rp, new PrepayOrderCallback(
				this), new TelephoneBalancePayCallback(this));
	}

	/**
	 * Confirmation shown after a payment. Touching outside does not close it, and its single
	 * confirm button is handled by PayCallBackClickListener.
	 */
	final void showPaySuccessDialog() {
		final MyDialog dialog = new MyDialog(this);
		dialog.setMessage(appContext.getString(R.string.pay_success));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setButton(appContext.getString(R.string.confirm),
				new PayCallBackClickListener(this));
		dialog.hideCancelButton();
		dialog.show();
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_chat_with_doctor_byetelephone_preparepay);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.chatWithDocTelePhonePrePay_ll_toCallService:// 拨打电话
			// ACTION_CALL places the call directly instead of opening the dialer, and Android
			// requires the CALL_PHONE permission for it. The number comes from
			// R.string.service_num.
			Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ appContext.getString(R.string.service_num)));
			startActivity(call);
			break;
		case R.id.chatWithDocTelePhonePrePay_bt_topay:// 支付
			// 进行网络请求
			phoneNumber = phoneInput.getText().toString().trim();
			// Only the length is checked: exactly 11 characters after trimming, and the trimmed
			// number is sent. Digits are not verified.
			if (TextUtils.isEmpty(phoneNumber) || phoneNumber.trim().length()!=11) {
				// An empty or wrongly sized number only shows the hint toast. No request is made,
				// and phoneNumber keeps the rejected value.
				ToastUtils.showToastRes(appContext, R.string.hint_logon_mobile);
			} else {
				// createOrder reads phoneNumber, which was just set above, along with periodInfo
				// and doctorInfo from initData.
				this.createOrder();
			}
			break;
		case R.id.titlebar_bt_back:// 后退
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
		this.titleText = (TextView) this.findViewById(R.id.titlebar_tv_titleName);
		this.phoneInput = (EditText) this
				.findViewById(R.id.chatWithDocTelePhonePrePay_et_receiveNum);
		this.dateText = (TextView) this
				.findViewById(R.id.chatWithDocTelePhonePrePay_tv_Date);
		this.periodText = (TextView) this
				.findViewById(R.id.chatWithDocTelePhonePrePay_tv_period);
		this.dialPriceText = (TextView) this
				.findViewById(R.id.chatWithDocTelePhonePrePay_tv_dialPrice);
		this.doctorNameText = (TextView) this
				.findViewById(R.id.chatWithDocTelePhonePrePay_tv_docName);
		this.departmentText = (TextView) this
				.findViewById(R.id.chatWithDocTelePhonePrePay_tv_className);
		this.payButton = (Button) this
				.findViewById(R.id.chatWithDocTelePhonePrePay_bt_topay);
	}

	@Override
	protected void setListeners() {
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		this.payButton.setOnClickListener(this);
		findViewById(R.id.chatWithDocTelePhonePrePay_ll_toCallService).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		titleText.setText(R.string.telephone_consult);
		// Pre-fills the answering number with the stored username, then removes focus from the
		// field.
		phoneInput.setText(PreferenceUtils.getString("username"));
		phoneInput.clearFocus();
		// The intent must carry an extras bundle; if getExtras returns null, the getString call
		// below throws.
		Bundle b = getIntent().getExtras();
		String date = b.getString("period_time");
		doctorInfo = (DoctorInfo) b.getSerializable("doc_info");
		periodInfo = (PeriodMessageBean) b.getSerializable("period_info");
		// Each part is shown only when it is present, so a missing date, doctor or period leaves
		// those views at their layout text.
		if (!TextUtils.isEmpty(date))
			this.dateText.setText(date);
		if (this.doctorInfo != null) {
			doctorNameText.setText(doctorInfo.getDoctor_name());
			// The price is the dial price with the yuan string appended, for example "30" followed
			// by R.string.yuan. Unlike the choose-time screen, no per-minute suffix is added.
			dialPriceText.setText(doctorInfo.getDoctor_dial_price()
					+ appContext.getString(R.string.yuan));
			departmentText.setText(doctorInfo.getDepartment_name());
		}

		if (this.periodInfo != null)
			periodText.setText(periodInfo.getExtra_time_interval());

	}

}
