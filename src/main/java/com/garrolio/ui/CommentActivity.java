/*
 * Lets the user rate a consultation order on effect, service attitude and speed, and submit an
 * optional text comment. initData reads the order and a mode number from the extras and starts all
 * three ratings at 5. The title bar's mode button becomes the submit button. Clicking it passes
 * the ratings and text to HttpNetUtils.evaluateDoctor, whose reply goes to
 * CommentResponseCallback.
 */
package com.garrolio.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.bean.InterrogationBean;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;

/**评论界面*/
public class CommentActivity extends BaseActivity {

	final String TAG = CommentActivity.class.getSimpleName();
	private InterrogationBean order;
	private TextView titleText;
	/** 输入评论详细描述 */
	private EditText contentInput;
	private Button submitButton;
	/** 效果评分 */
	RatingBar effectRating;
	/** 服务态度评分 */
	RatingBar serviceRating;
	/** 速度评分 */
	RatingBar speedRating;
	String content;
	/** 调用方传入的消息类型 */
	int mode = 1;

	/**
	 * Empty content is left out of the request rather than sent blank. The three grades are always
	 * sent, as float strings: 5.0f becomes "5.0" and 3.5f becomes "3.5". order must already be set
	 * by initData.
	 */
	private void submitComment(String content) {
		RequestParams rp = new RequestParams();
		if (!TextUtils.isEmpty(content))
			rp.put("comment_content", content);
		rp.put("comment_effect_grade", effectRating.getRating() + "");
		rp.put("comment_attitude_grade", serviceRating.getRating() + "");
		rp.put("comment_speed_grade", speedRating.getRating() + "");
		rp.put("order_id",order.getOrder_id());	
		HttpNetUtils.evaluateDoctor(this, rp, new CommentResponseCallback(
				this));
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_comment);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_bt_back:// 后退
			if (!isFinishing())
				finish();
			break;
		case R.id.titlebar_bt_mode:// 提交评论
			// The text is sent as typed, without trimming.
			content = contentInput.getText().toString();
			this.submitComment(content);
			break;
		default:
			break;
		}
	}

	@Override
	protected void findViews() {
		this.effectRating = (RatingBar) this
				.findViewById(R.id.comment_rb_effectRatingbar);
		this.serviceRating = (RatingBar) this
				.findViewById(R.id.comment_rb_serviceRaingBar);
		this.speedRating = (RatingBar) this
				.findViewById(R.id.comment_rb_speedRatingBar);
		this.contentInput = (EditText) this.findViewById(R.id.comment_et_content);
		this.submitButton = (Button) this.findViewById(R.id.titlebar_bt_mode);
		this.titleText = (TextView) this.findViewById(R.id.titlebar_tv_titleName);
	}

	@Override
	protected void setListeners() {
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	    titleText.setText(R.string.rating);
		titleText.setVisibility(View.VISIBLE);
		submitButton.setText(R.string.commit);
		submitButton.setVisibility(View.VISIBLE);
		// getExtras must be non-null. If "message" is missing, getInt returns 0, which overwrites
		// the default mode of 1.
		Bundle b = getIntent().getExtras();
		order = (InterrogationBean) b.getSerializable("info");
		mode = b.getInt("message");
		effectRating.setRating(5.0f);
		serviceRating.setRating(5.0f);
		speedRating.setRating(5.0f);
	}

}
