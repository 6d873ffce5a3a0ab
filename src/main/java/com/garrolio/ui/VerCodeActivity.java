/*
 * Runs a verification-code step on the screen titled forget_pwd. Get Code validates the username
 * and sends it with repasswordCode. Next checks that a code was typed and sends the username and
 * code with repasswordCheck, and each reply goes to its own callback. The shared username field
 * links the two requests: it is set when Get Code is tapped, or from preferences when initData
 * finds AppConfig.verCodeSent set. A VerCodeCountDownTimer counts down in one-second ticks.
 */
package com.garrolio.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.config.AppConfig;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.ToastUtils;
import com.garrolio.widget.ClearFocusListener;
import com.garrolio.widget.ClearTextWatcher;

/**
 * 
 * 获取验证码
 *
 */
public class VerCodeActivity extends BaseActivity {

	/** getValidationCodeBtn */
	Button getCodeButton;
	/** usernameInput */
	private EditText usernameInput;
	/**
	 * The username sent with both requests; it is filled when Get Code is tapped, or from the
	 * stored username in initData.
	 */
	String username;
	/** inviteCodeInput */
	private EditText inviteCodeInput;
	private String code;
	/** titleText */
	private TextView titleText;
	/** inviteCodeLayout */
	LinearLayout inviteCodeLayout;
	/** usernameLayout */
	RelativeLayout usernameLayout;
	/** for log */
	final String simpleName = VerCodeActivity.class.getSimpleName();
	/** rq cd next */
	private final int RQ_NEXT = 30530;
	/** rq cd get */
	private final int RQ_VERCODE = 30532;

	Handler messageHandler = new VerCodeHandler(this);
	/**
	 * The default timer runs 60 * 1000 = 60000 ms and ticks every 1000 ms; initData may replace
	 * it.
	 */
	VerCodeCountDownTimer timer = new VerCodeCountDownTimer(this, 60 * 1000,1000);
	private ImageView clearUsernameButton;
	private ImageView clearInviteCodeButton;

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_verification_code);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.verifi_bt_getVerCode:
			username = usernameInput.getText().toString().trim();
			// An empty value and any length other than 11 characters both show the same hint and
			// send no request, so a 10-character entry is rejected.
			if (TextUtils.isEmpty(username)) {
				ToastUtils.showToastRes(appContext, R.string.hint_logon_mobile);
			} else if (username.length() != 11) {
				ToastUtils.showToastRes(appContext, R.string.hint_logon_mobile);
			} else {
				requestVerifyCode();
			}
			break;
		case R.id.verifi_bt_next:
			checkAndSubmitCode();
			break;
		case R.id.titlebar_bt_back:
			if (!isFinishing()) {
				finish();
			}
			break;
		}
	}

	@Override
	protected void findViews() {
		inviteCodeInput = (EditText) findViewById(R.id.verifi_et_invCode);
		titleText = (TextView) findViewById(R.id.titlebar_tv_titleName);
		getCodeButton = (Button) findViewById(R.id.verifi_bt_getVerCode);
		usernameInput = (EditText) findViewById(R.id.verifi_et_username);
		inviteCodeLayout = (LinearLayout) findViewById(R.id.verifi_ll_invCode);
		usernameLayout = (RelativeLayout) findViewById(R.id.verifi_rl_username);
		clearUsernameButton = (ImageView) findViewById(R.id.edittext_iv_delete1);
		clearInviteCodeButton = (ImageView) findViewById(R.id.edittext_iv_delete2);
	}

	@Override
	protected void setListeners() {
		findViewById(R.id.verifi_bt_next).setOnClickListener(this);
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		// 点获取验证码的时候会重发一次验证码
		getCodeButton.setOnClickListener(this);
		// 点击按钮之后，清除文本框内容
		// init
		usernameInput.addTextChangedListener(new ClearTextWatcher(
				usernameInput, clearUsernameButton));
		// focus
		usernameInput.setOnFocusChangeListener(new ClearFocusListener(
				usernameInput, clearUsernameButton));
		// init
		inviteCodeInput.addTextChangedListener(new ClearTextWatcher(
				inviteCodeInput, clearInviteCodeButton));
		// focus
		inviteCodeInput.setOnFocusChangeListener(new ClearFocusListener(
				inviteCodeInput, clearInviteCodeButton));
	}

	@Override
	protected void initData() {
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.forget_pwd);
		// When a code was already sent, the username row is hidden, the code row is shown, and the
		// username is restored from preferences.
		if (AppConfig.verCodeSent) {
			usernameLayout.setVisibility(View.GONE);
			inviteCodeLayout.setVisibility(View.VISIBLE);
			username = PreferenceUtils.getString("username");
			usernameInput.setText(username);
			// A countDown of 1 skips the restart. Any other value starts a timer of that many
			// seconds, so 45 gives 45 * 1000 = 45000 ms with 1000 ms ticks.
			if (AppConfig.countDown != 1) {
				timer = new VerCodeCountDownTimer(this,
						AppConfig.countDown * 1000, 1000);
				timer.start();
			}
		}
	}

	private void checkAndSubmitCode() {
		// The raw text is kept in code; submitVerifyCode trims it when building the request.
		code = inviteCodeInput.getText().toString();
		if (TextUtils.isEmpty(code)) {
			ToastUtils.showToastRes(appContext, R.string.hint_veri_code);
		} else {
			submitVerifyCode();
		}

	}

	private void submitVerifyCode() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("username", username);
		requestParams.put("code", code.trim());

		HttpNetUtils.repasswordCheck(this, requestParams, new VerCodeCheckCallback(this));
	}

	private void requestVerifyCode() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("username", username);

		HttpNetUtils.repasswordCode(this, requestParams, new VerCodeSendCallback(this));
	}
}
