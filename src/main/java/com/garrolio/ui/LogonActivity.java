/*
 * Login screen: it reads a mobile number and a password, checks that the number is 11 characters
 * after trimming and that the password is non-empty, then posts both with LogonResponseCallback as
 * the handler. The launching intent and its "info" tag are kept in fields. They are reused to open
 * registration, password recovery, or the tab screen named by info once the stored "islogon" flag
 * is true. Each input is paired with a clear icon driven by a ClearTextWatcher and a
 * ClearFocusListener.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.config.AppConfig;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.ToastUtils;
import com.garrolio.widget.ClearFocusListener;
import com.garrolio.widget.ClearTextWatcher;

import java.util.HashMap;

public class LogonActivity extends BaseActivity{
	
	final String TAG = LogonActivity.class.getSimpleName();
	/**
	 * The launching intent is kept and reused. handleClick and onResume retarget it with setClass,
	 * so its extras, including "info", travel on to the next screen.
	 */
	Intent intent;
	/**
	 * Tag naming the screen to open after login, read from the "info" extra; onResume forwards
	 * only when it is non-empty.
	 */
	String info;
	private Button btnBack,btnMode;
	private TextView titleName;
	private ImageView mobileClear,pwdClear;
	
	private EditText mobileEdit,pwdEdit;
	private String mobile,password;
	
	

	
	/**
	 * 校验输入后登录
	 */
	private void checkAndLogin() {
		mobile = mobileEdit.getText().toString(); 
		password = pwdEdit.getText().toString();
		if(TextUtils.isEmpty(mobile)){
			ToastUtils.showToastRes(appContext, R.string.hint_logon_mobile);
		}
		else if(mobile.trim().length()!=11){
			ToastUtils.showToastRes(appContext, R.string.hint_logon_mobile);//提示说请输入正确手机号码
		}else if(TextUtils.isEmpty(password)){
			ToastUtils.showToastRes(appContext, R.string.hint_password);//提示说请输入密码
		}else{
			login();
		}
		
	}

	/**
	 * Sends the untrimmed mobile and the password with mode "2", the same form
	 * MainActivity.autoLogin uses; the result goes to LogonResponseCallback.
	 */
	private void login() {
		HashMap<String, String> params =new HashMap<String, String>();
		params.put("username", mobile);
		params.put("password", password);
		params.put("mode", "2");
		HttpNetUtils.login(LogonActivity.this,params, new LogonResponseCallback(this),true);
	}

	@Override
	protected void setContentLayout() {
		intent = getIntent();
		info=intent.getStringExtra("info");
		setContentView(R.layout.activity_logon);
	}
	
	@Override
	protected void findViews() {
		btnBack = (Button) findViewById(R.id.titlebar_bt_back);
		btnMode = (Button) findViewById(R.id.titlebar_bt_mode);
		titleName = ((TextView) findViewById(R.id.titlebar_tv_titleName));

		mobileEdit = (EditText) findViewById(R.id.logon_et_mobile);
		pwdEdit = (EditText) findViewById(R.id.logon_et_pwd);

		mobileClear = (ImageView) findViewById(R.id.edittext_iv_delete1);
		pwdClear = (ImageView) findViewById(R.id.edittext_iv_delete2);

	}

	@Override
	protected void setListeners() {
		btnBack.setOnClickListener(this);
		btnMode.setOnClickListener(this);

		findViewById(R.id.logon_bt_logon).setOnClickListener(this);
		findViewById(R.id.logon_ll_forgetPwd).setOnClickListener(this);
		mobileEdit.addTextChangedListener(new ClearTextWatcher(mobileEdit,
				mobileClear));
		pwdEdit.addTextChangedListener(new ClearTextWatcher(pwdEdit, pwdClear));
		mobileEdit.setOnFocusChangeListener(new ClearFocusListener(mobileEdit,
				mobileClear));
		pwdEdit.setOnFocusChangeListener(new ClearFocusListener(pwdEdit,
				pwdClear));
	}
	
	@Override
	protected void handleClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.titlebar_bt_back:
			if (!isFinishing()) {
				finish();
			}
			break;
		case R.id.logon_ll_forgetPwd:
			// setFlags replaces any flags the reused intent already carried.
			intent.setClass(this, VerCodeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			break;
		case R.id.logon_bt_logon:
			checkAndLogin();
			break;
		case R.id.titlebar_bt_mode:
			// The reused intent already carries "info"; it is put again only when non-empty.
			if (!TextUtils.isEmpty(info)) {
				intent.putExtra("info", info);
			}
			intent.setClass(this, RegisterActivity.class);
			AppConfig.previousActivity = this;
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initData() {
		btnBack.setText(R.string.home);
		titleName.setVisibility(View.VISIBLE);
		btnMode.setVisibility(View.VISIBLE);
		titleName.setText(R.string.logon);
		btnMode.setText(R.string.register);

	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		// Once the stored "islogon" flag is true, returning here forwards to MyTabActivity with
		// the info tag, e.g. "uInfoSpec" sent by MainActivity. Without info the screen stays, and
		// this activity is not finished either way.
		if(PreferenceUtils.getBoolean("islogon") && !TextUtils.isEmpty(info)){
			intent.setClass(this, MyTabActivity.class);
			intent.putExtra("info", info);
			startActivity(intent);
		}
		super.onResume();
	}
}
