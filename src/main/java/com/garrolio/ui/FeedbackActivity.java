/*
 * Collects a feedback email and message and submits them from the title bar's commit button.
 * submitFeedback checks, in order, that the email is present, that it is well formed, and that the
 * content is present; the first failure shows a toast. When all checks pass, both values are sent
 * with mode "2" through HttpNetUtils.userFeedback. Back, from the title button or the key, asks
 * for confirmation through MyDialog when either field has text, and finishes directly when both
 * are empty.
 */
package com.garrolio.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.EmailUtils;
import com.garrolio.utils.ToastUtils;
import com.garrolio.view.MyDialog;

/**
 * 用户反馈
 */
public class FeedbackActivity extends BaseActivity{
	private EditText emailInput;
	private EditText contentInput;
	
	private void submitFeedback(){
		// The fields are reread from the inputs on every submit, so they always hold the latest
		// text.
		contentText = contentInput.getText().toString();
		emailText = emailInput.getText().toString();
		// Whitespace-only input counts as empty here, unlike the back handlers, which treat " " as
		// text.
		if(emailText == null || "".equals(emailText.trim())){
			ToastUtils.showToastRes(appContext, R.string.hint_email);
		}else if(!EmailUtils.isValidEmail(emailText)){
			ToastUtils.showToastRes(appContext, R.string.hint_right_email);
		}else if(contentText == null || "".equals(contentText.trim())){
			ToastUtils.showToastRes(appContext, R.string.hint_email_content);
		}else{
			RequestParams params = new RequestParams();
			params.put("feedback_email", emailText);
			params.put("feedback_content", contentText);
			params.put("feedback_mode", "2");
			
			// FeedbackCallback is given this activity to handle the response.
			HttpNetUtils.userFeedback(this, params, new FeedbackCallback(this));
		}
	}
	private String contentText;
	private String emailText;
	private void showExitDialog() {
		// Confirm goes to FeedbackExitListener and cancel goes to FeedbackDismissListener, both
		// given this activity.
		MyDialog dialog = new MyDialog(this);
		dialog.setMessage(appContext.getString(R.string.exit_verification_info));
		dialog.setButton(appContext.getString(R.string.confirm), new FeedbackExitListener(this));
		dialog.setButton2(appContext.getString(R.string.cancel), new FeedbackDismissListener(this));
		dialog.show();
	}
	
	private TextView titleText;
	private TextView commitButton;
	@Override
	protected void findViews() {
		titleText = (TextView)findViewById(R.id.titlebar_tv_titleName);
		commitButton = (TextView)findViewById(R.id.titlebar_bt_mode);
		emailInput = (EditText)findViewById(R.id.feedback_et_emailName);
		contentInput = (EditText)findViewById(R.id.feedback_et_emailContent);
	}
	@Override
	protected void setListeners() {
		commitButton.setOnClickListener(this);
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
	}
	@Override
	protected void initData() {
		titleText.setVisibility(View.VISIBLE);
		commitButton.setVisibility(View.VISIBLE);
		commitButton.setText(R.string.commit);
		titleText.setText(R.string.feedback);
	}
	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_feedback);
	}
	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_bt_back:
			contentText = contentInput.getText().toString();
			emailText = emailInput.getText().toString();
			// Any non-empty field, even whitespace only, shows the confirmation instead of
			// finishing.
			if (!TextUtils.isEmpty(emailText) || !TextUtils.isEmpty(contentText)) {
				showExitDialog();
				return;
			}
			if(!isFinishing())
				finish();
			break;
		case R.id.titlebar_bt_mode:
			submitFeedback();
			break;
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled on key-up. Both branches return true, so the default back behaviour
		// never also runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			contentText = contentInput.getText().toString();
			emailText = emailInput.getText().toString();
			if (!TextUtils.isEmpty(emailText) || !TextUtils.isEmpty(contentText)) {
				showExitDialog();
				return true;
			}
			if(!isFinishing())
				finish();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
}
