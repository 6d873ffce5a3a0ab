/*
 * Resets the password of an account whose name arrives as the "info" intent extra. The activity
 * asks for the new password twice, checks the two entries, then sends the username and the new
 * password to the server. The reply goes to ResetPwdResponseHandler.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
 * 重置密码界面，判断输入框是否为空，向服务器发送更改密码的请求等等
 *
 */
public class ResetPwdActivity extends BaseActivity {
	final String TAG = ResetPwdActivity.class.getSimpleName();
	private String username;
	private String newPwd;
	private String confirmPwd;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	private TextView titleView;
	private ImageView clearNewPwdIcon;
	private ImageView clearConfirmPwdIcon;

	/**
	 * 点击恢复，判断密码不能够为空，而且要求密码长度在6位数以上，
	 * 确认密码框里的内容必须和新密码相同
	 */
	private void checkAndResetPassword() {
		// Checks run in order, and the first failure shows a toast and stops. For example, "12345"
		// fails the length check. Unlike registration, there is no upper length limit here.
		newPwd = newPwdEdit.getText().toString();
		confirmPwd = confirmPwdEdit.getText().toString();
		if (TextUtils.isEmpty(newPwd)) {
			ToastUtils.showToastRes(appContext, R.string.hint_newpwd);
		} else if (newPwd.trim().length() < 6) {
			ToastUtils.showToastRes(appContext, R.string.hint_register_pwd);
		} else if (TextUtils.isEmpty(confirmPwd)) {
			ToastUtils.showToastRes(appContext, R.string.hint_confirm_pwd);
		} else if (!newPwd.equals(confirmPwd)) {
			ToastUtils.showToastRes(appContext, R.string.inputpwd_accord);
		} else {
			resetPassword();
		}
	}


	/**
	 * 向服务器发送账号和修改之后的密码
	 */
	private void resetPassword() {
		RequestParams params = new RequestParams();
		params.put("username", username);
		// confirmPwd equals newPwd once the checks pass, so sending either gives the same
		// untrimmed text.
		params.put("password", confirmPwd);
		HttpNetUtils.repassword(this, params, new ResetPwdResponseHandler(this));
	}

	@Override
	protected void setContentLayout() {
		// Read before the layout is set. username stays null when there is no intent or no "info"
		// extra, and resetPassword sends whatever value it holds.
		Intent intent = getIntent();
		if (intent != null) {
			username = intent.getStringExtra("info");// 要重置密码的账号
		}
		setContentView(R.layout.activity_resetpwd);

	}

	@Override
	protected void handleClick(View view) {
		switch (view.getId()) {
		case R.id.resetPwd_bt_toRestPwd:
			checkAndResetPassword();
			break;
		case R.id.titlebar_bt_back:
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
		titleView = (TextView) findViewById(R.id.titlebar_tv_titleName);
		newPwdEdit = (EditText) findViewById(R.id.resetPwd_et_newPwd);
		confirmPwdEdit = (EditText) findViewById(R.id.resetPwd_et_confirmPwd);
		clearNewPwdIcon = (ImageView) findViewById(R.id.edittext_iv_delete1);
		clearConfirmPwdIcon = (ImageView) findViewById(R.id.edittext_iv_delete2);
	}

	@Override
	protected void setListeners() {
		findViewById(R.id.resetPwd_bt_toRestPwd).setOnClickListener(this);
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		// Each password field shares its clear icon between its text watcher and its focus
		// listener.
		newPwdEdit.addTextChangedListener(new ClearTextWatcher(newPwdEdit,
				clearNewPwdIcon));
		newPwdEdit.setOnFocusChangeListener(new ClearFocusListener(newPwdEdit,
				clearNewPwdIcon));

		confirmPwdEdit.addTextChangedListener(new ClearTextWatcher(
				confirmPwdEdit, clearConfirmPwdIcon));
		confirmPwdEdit.setOnFocusChangeListener(new ClearFocusListener(
				confirmPwdEdit, clearConfirmPwdIcon));

	}

	@Override
	protected void initData() {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.reset_pwd);

	}
}
