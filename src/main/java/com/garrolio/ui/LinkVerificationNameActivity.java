/*
 * Collects name, age and sex to link the patient to the doctor given by the "doctor_id" and
 * "link_type" extras, without the description or picture of the data form. The commit button reads
 * the trimmed texts, checkAndSubmit validates them, and submitVerification sends one request. Sex
 * and age start from saved preferences but stay editable, while the name is always typed. Leaving
 * by the title bar or the back key goes through a confirm dialog.
 */
package com.garrolio.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.ToastUtils;
import com.garrolio.view.MyDialog;
import com.garrolio.widget.ClearFocusListener;
import com.garrolio.widget.ClearTextWatcher;

public class LinkVerificationNameActivity extends BaseActivity {
	final String TAG = LinkVerificationNameActivity.class.getName();

	private TextView titleView;
	private EditText nameEdit;
	private EditText ageEdit;
	private Button manButton, womanButton;

	private String doctorId, linkType;

	private ImageView nameClearIcon, ageClearIcon;

	private int age;
	/**
	 * sex holds "0" or "1" and defaults to "0". The texts are refreshed from the editors on each
	 * commit press.
	 */
	private String userName, ageText, sex = "0";


	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_link_verification_name);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_bt_back:
			confirmExit();
			break;
		case R.id.verification_bt_commit:
			nameEdit.setEnabled(false);
			nameEdit.setEnabled(true);
			// Both texts are trimmed before the checks, so a name typed as " A " counts as one
			// character and is rejected as too short.
			userName = nameEdit.getText().toString().trim();
			ageText = ageEdit.getText().toString().trim();
			checkAndSubmit();
			break;
		case R.id.verificationName_bt_man:
			selectSex("1");
			break;
		case R.id.verificationName_bt_woman:
			selectSex("0");
			break;
		default:
			break;
		}
	}

	/**
	 * Any value other than "0", including an empty saved value, selects "1" (man). The chosen
	 * button is drawn checked and the other plain.
	 */
	private void selectSex(String sex) {
		if ("0".equals(sex)) {
			this.sex = "0";
			womanButton.setBackgroundResource(R.drawable.jbxx_button_check);
			manButton.setBackgroundResource(R.drawable.jbxx_button);
		} else {
			this.sex = "1";
			manButton.setBackgroundResource(R.drawable.jbxx_button_check);
			womanButton.setBackgroundResource(R.drawable.jbxx_button);
		}
	}

	/**
	 * 校验用户信息
	 */
	private void checkAndSubmit() {
		// Checks run in order and stop at the first failure: age present, name present, name at
		// least two characters, then age from 0 to 99 inclusive. For example, name "AB" with age
		// "120" gets the age message. When the age is empty, the age message wins even if the name
		// is empty too.
		if (!TextUtils.isEmpty(ageText)) {
			age = Integer.parseInt(ageText);
			if (TextUtils.isEmpty(userName)) {
				ToastUtils.showToastRes(appContext, R.string.name_cannot_null);
			} else if (userName.length() < 2) {
				ToastUtils.showToastRes(appContext, R.string.name_is_wrong);
			} else if (age <= 99 && age >= 0) {
				submitVerification();
			} else {
				ToastUtils.showToastRes(appContext, R.string.age_is_wrong);
			}
		} else {
			ToastUtils.showToastRes(appContext, R.string.age_is_wrong);
		}
	}

	/**
	 * 确认退出
	 */
	private void confirmExit() {
		MyDialog dialog = new MyDialog(this);
		dialog.setMessage(appContext.getString(R.string.exit_verification_info));
		dialog.setButton(appContext.getString(R.string.confirm), new LinkVerificationNameFinishListener(this));
		dialog.setButton2(appContext.getString(R.string.cancel), new LinkVerificationNameDismissListener(this));
		dialog.show();
	}

	/**
	 * 提交患者认证
	 */
	private void submitVerification() {
		RequestParams params = new RequestParams();
		// Only the identity fields are sent. doctorId and linkType are null when the screen was
		// opened without extras.
		params.put("doctor_id", doctorId);
		params.put("verify_link_type", linkType);
		params.put("user_name", userName);
		params.put("user_age", age + "");
		params.put("user_sex", sex);
		HttpNetUtils.linkDoctor(this, params, new LinkVerificationNameCallback(this));
	}

	@Override
	protected void findViews() {
		nameEdit = (EditText) findViewById(R.id.verificationName_et_name);
		ageEdit = (EditText) findViewById(R.id.verificationName_et_age);
		titleView = (TextView) findViewById(R.id.titlebar_tv_titleName);
		nameClearIcon = (ImageView) findViewById(R.id.edittext_iv_delete1);
		ageClearIcon = (ImageView) findViewById(R.id.edittext_iv_delete2);
		manButton = (Button) findViewById(R.id.verificationName_bt_man);
		womanButton = (Button) findViewById(R.id.verificationName_bt_woman);
	}

	@Override
	protected void setListeners() {
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		findViewById(R.id.verification_bt_commit).setOnClickListener(this);
		nameEdit.addTextChangedListener(new ClearTextWatcher(nameEdit, nameClearIcon));
		nameEdit.setOnFocusChangeListener(new ClearFocusListener(nameEdit, nameClearIcon));
		ageEdit.addTextChangedListener(new ClearTextWatcher(ageEdit, ageClearIcon));
		ageEdit.setOnFocusChangeListener(new ClearFocusListener(ageEdit, ageClearIcon));
		manButton.setOnClickListener(this);
		womanButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.verification_info);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			doctorId = bundle.getString("doctor_id");
			linkType = bundle.getString("link_type");
		}
		// The saved sex and age pre-fill the form, but nothing is locked here.
		selectSex(PreferenceUtils.getString("user_sex"));
		ageEdit.setText(PreferenceUtils.getString("user_age"));
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Every back key press asks for confirmation, and returning true stops the default back
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

}
