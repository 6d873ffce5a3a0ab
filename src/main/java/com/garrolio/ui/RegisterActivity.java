/*
 * Registers a new account from a mobile number, SMS verification code, password entered twice, an
 * optional invite code and an agreement checkbox. findViews must run before setListeners and
 * initData, because both dereference the view fields it assigns. handleClick dispatches taps by
 * view id: the code button checks the mobile number and calls requestVerifyCode, and the register
 * button calls checkAndRegister, which calls doRegister only after every check passes. The mobile,
 * password and verifyCode fields carry the typed values from the check step to the request step.
 * Server replies go to RegisterSmsResponseHandler and RegisterResponseHandler, which receive this
 * activity.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.ToastUtils;
import com.garrolio.widget.ClearFocusListener;
import com.garrolio.widget.ClearTextWatcher;

/**
 * 注册页面初始化输入框，验证码发送，向服务器发送验证码等等
 * 
 */
public class RegisterActivity extends BaseActivity {
	private final String TAG = "RegisterActivity";
	SendCodeCountDownTimer countdownTimer;
	private TextView titleName;
	private EditText mobileEdit;
	private EditText verifyCodeEdit;
	private EditText pwdEdit;
	private CheckBox agreeCheckBox;
	private EditText confirmPwdEdit;
	private EditText inviteCodeEdit;
	Button getCodeButton;
	String mobile;
	private String verifyCode;
	String password;
	private ImageView clearMobileIcon;
	private ImageView clearVerifyCodeIcon;
	private ImageView clearPwdIcon;
	private ImageView clearConfirmPwdIcon;
	private ImageView clearInviteCodeIcon;
	String info;

	/**
	 * Runs the checks in a fixed order; the first one that fails shows its toast and stops. For
	 * example, password "abc12" has a trimmed length of 5, so hint_register_pwd is shown and
	 * nothing is sent. A 17-character password and a confirmation mismatch both show
	 * inputpwd_accord.
	 */
	private void checkAndRegister() {
		// Stored in fields rather than locals because doRegister reads them afterwards.
		mobile = mobileEdit.getText().toString();
		password = pwdEdit.getText().toString();
		verifyCode = verifyCodeEdit.getText().toString();
		String confirmPwd = confirmPwdEdit.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			ToastUtils.showToastRes(appContext, R.string.hint_logon_mobile);
		} else if (mobile.trim().length() != 11) {
			ToastUtils.showToastRes(appContext, R.string.hint_logon_mobile);
		} else if (TextUtils.isEmpty(verifyCode)) {
			ToastUtils.showToastRes(appContext, R.string.hint_input_verifi);
		} else if (TextUtils.isEmpty(password)) {
			ToastUtils.showToastRes(appContext, R.string.hint_password);
		} else if (password.trim().length() < 6) {
			ToastUtils.showToastRes(appContext, R.string.hint_register_pwd);
		} else if (password.trim().length() > 16) {
			ToastUtils.showToastRes(appContext, R.string.inputpwd_accord);
		} else if (!confirmPwd.equals(password)) {
			ToastUtils.showToastRes(appContext, R.string.inputpwd_accord);
		} else if (!agreeCheckBox.isChecked()) {
			ToastUtils.showToastRes(appContext,
					R.string.please_read_and_agres_protocol);
		} else {
			doRegister();
		}
	}

	/**
	 * 获取验证码
	 */
	private void requestVerifyCode() {

		// Uses the mobile field that handleClick assigned and checked just before this call.
		RequestParams params = new RequestParams();
		params.put("username", mobile);
		HttpNetUtils.getRegisterCode(this, params,
				new RegisterSmsResponseHandler(this));
	}

	/**
	 * 注册
	 */
	private void doRegister() {
		RequestParams params = new RequestParams();
		params.put("username", mobile);
		params.put("password", password);
		// Only the verification code and the invite code are trimmed before sending.
		params.put("verify_code", verifyCode.trim());
		// The invite code is optional: an empty field leaves the invite_code key out of the
		// request entirely.
		if (!TextUtils.isEmpty(inviteCodeEdit.getText().toString())) {
			params.put("invite_code", inviteCodeEdit.getText().toString()
					.trim());
		}
		HttpNetUtils.register1(this, params, new RegisterResponseHandler(this));
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_register);

	}

	@Override
	protected void handleClick(View view) {
		switch (view.getId()) {
		case R.id.register_bt_getVerfiCode:// 获取验证码

			// Applies the same empty and 11-character checks as checkAndRegister before any code
			// is requested.
			mobile = mobileEdit.getText().toString();
			if (TextUtils.isEmpty(mobile)) {
				ToastUtils.showToastRes(appContext, R.string.hint_logon_mobile);
			} else if (mobile.trim().length() != 11) {
				ToastUtils.showToastRes(appContext, R.string.hint_logon_mobile);
			} else {
				requestVerifyCode();
			}

			break;
		case R.id.register_ll_isAgree:
			// Tapping anywhere on the agreement row flips the checkbox, so the row behaves like
			// the box itself.
			if (agreeCheckBox.isChecked()) {
				agreeCheckBox.setChecked(false);
			} else {
				agreeCheckBox.setChecked(true);
			}
			break;
		case R.id.register_ll_protocol:
			startActivity(new Intent(this, ServiceRulesActivity.class));
			break;
		case R.id.register_bt_register:// 注册
			checkAndRegister();
			break;
		case R.id.titlebar_bt_back:
			// The guard keeps a repeated tap from calling finish a second time while the activity
			// is already closing.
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
		titleName = (TextView) findViewById(R.id.titlebar_tv_titleName);
		mobileEdit = (EditText) findViewById(R.id.register_et_mobile);
		pwdEdit = (EditText) findViewById(R.id.register_et_pwd);
		confirmPwdEdit = (EditText) findViewById(R.id.register_et_confirmPwd);
		agreeCheckBox = (CheckBox) findViewById(R.id.register_cb_isAgree);
		verifyCodeEdit = (EditText) findViewById(R.id.register_et_verfiCode);
		getCodeButton = (Button) findViewById(R.id.register_bt_getVerfiCode);
		inviteCodeEdit = (EditText) findViewById(R.id.register_et_inviteCode);

		// Each clear icon is paired with one field by its number suffix; delete5 belongs to the
		// invite code field.
		clearInviteCodeIcon = (ImageView) findViewById(R.id.edittext_iv_delete5);
		clearMobileIcon = (ImageView) findViewById(R.id.edittext_iv_delete1);
		clearVerifyCodeIcon = (ImageView) findViewById(R.id.edittext_iv_delete2);
		clearPwdIcon = (ImageView) findViewById(R.id.edittext_iv_delete3);
		clearConfirmPwdIcon = (ImageView) findViewById(R.id.edittext_iv_delete4);

	}

	@Override
	protected void setListeners() {
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		findViewById(R.id.register_bt_register).setOnClickListener(this);
		findViewById(R.id.register_ll_protocol).setOnClickListener(this);
		findViewById(R.id.register_ll_isAgree).setOnClickListener(this);
		getCodeButton.setOnClickListener(this);

		// The watcher and the focus listener for each field receive the same field and icon pair.
		mobileEdit.addTextChangedListener(new ClearTextWatcher(mobileEdit,
				clearMobileIcon));
		mobileEdit.setOnFocusChangeListener(new ClearFocusListener(mobileEdit,
				clearMobileIcon));

		verifyCodeEdit.addTextChangedListener(new ClearTextWatcher(
				verifyCodeEdit, clearVerifyCodeIcon));
		verifyCodeEdit.setOnFocusChangeListener(new ClearFocusListener(
				verifyCodeEdit, clearVerifyCodeIcon));

		pwdEdit.addTextChangedListener(new ClearTextWatcher(pwdEdit,
				clearPwdIcon));
		pwdEdit.setOnFocusChangeListener(new ClearFocusListener(pwdEdit,
				clearPwdIcon));

		confirmPwdEdit.addTextChangedListener(new ClearTextWatcher(
				confirmPwdEdit, clearConfirmPwdIcon));
		confirmPwdEdit.setOnFocusChangeListener(new ClearFocusListener(
				confirmPwdEdit, clearConfirmPwdIcon));

		inviteCodeEdit.addTextChangedListener(new ClearTextWatcher(
				inviteCodeEdit, clearInviteCodeIcon));
		inviteCodeEdit.setOnFocusChangeListener(new ClearFocusListener(
				inviteCodeEdit, clearInviteCodeIcon));

	}

	@Override
	protected void initData() {
		titleName.setVisibility(View.VISIBLE);
		titleName.setText(R.string.regist_haoyi_accounts);
		info = getIntent().getStringExtra("info");

	}

	@Override
	protected void onStop() {
		// The timer may still be null, so it is checked before cancelling. Cancelling on stop
		// keeps the countdown from running while the screen is not visible.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onStop();
	}
}
