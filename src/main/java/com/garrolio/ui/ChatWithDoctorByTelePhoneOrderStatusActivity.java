/*
 * Shows one telephone-consultation order and its progress, and offers the next step: paying or
 * commenting. initData reads the InterrogationBean from the "info" extra. bindOrder copies its
 * fields to the views, and updateStatus turns the order's dial status into a progress icon, label
 * colours, visible sections and the canComment flag. handleClick uses canComment to choose between
 * opening CommentActivity for a result and sending a pay request through HttpNetUtils.newOrder.
 * When CommentActivity returns RESULT_OK, onActivityResult shows the submitted ratings and
 * switches to the commented state without reloading the order.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.bean.InterrogationBean;
import com.garrolio.net.ResponseCallback;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.LogUtils;
import com.garrolio.view.MyDialog;

/**订单状态*/
public class ChatWithDoctorByTelePhoneOrderStatusActivity extends BaseActivity {

	final String TAG = ChatWithDoctorByTelePhoneOrderStatusActivity.class
			.getName();
	/**
	 * The progress labels teleConsultText, payConfirmText and commentLabel turn black as their
	 * step is reached. wait_to_pay sets payConfirmText to grey #949494 instead.
	 */
	private TextView teleConsultText;
	/** 评论标签 */
	private TextView commentLabel;
	private LinearLayout loadingLayout;
	/** 效果评分 */
	private RatingBar effectRating;
	/** 服务评分 */
	private RatingBar serviceRating;
	/** 速度评分 */
	private RatingBar speedRating;
	/** 评论内容 */
	private TextView commentText;
	/** 付款标签 */
	private TextView payConfirmText;
	private LinearLayout commentLayout;
	private Button commentButton;
	private TextView titleText;
	private TextView departmentText;
	/** 专家名字 */
	private TextView doctorNameText;
	/** 状态文本 ， 如：订单提交成功 */
	private TextView statusText;
	private TextView dateText;
	/** 时间段 */
	private TextView periodText;
	/** 进度图标 */
	private ImageView statusIcon;
	/** 价格 */
	private TextView priceText;
	/** 拨打的号码 ，向谁拨打 */
	private TextView dialNumText;
	/** 评价等级布局 */
	private LinearLayout ratingLayout;
	/**
	 * The order shown on this screen. It is set once in initData and read by updateStatus,
	 * handleClick and showPaidDialog.
	 */
	InterrogationBean order;
	/**
	 * Becomes true only when updateStatus sees wait_to_comment. wait_to_pay sets it to false, and
	 * every other status leaves it unchanged.
	 */
	private boolean canComment = false;
	/**
	 * Request code that onActivityResult matches to recognise the result from CommentActivity.
	 */
	private final int REQUEST_COMMENT = 291;

	/**
	 * status must be non-null, because equals is called on it. Each branch picks a progress icon
	 * from jd_step2 to jd_step6, and a status that matches no branch changes nothing. For example,
	 * "handling" turns only payConfirmText black and shows jd_step4.
	 */
	void updateStatus(String status) {
		if (status.equals("wait_to_pay")) {
			commentLayout.setVisibility(View.VISIBLE);
			commentButton.setText(R.string.now_topay);
			canComment = false;
			statusIcon.setBackgroundResource(R.drawable.jd_step2);
			payConfirmText.setTextColor(Color.parseColor("#949494"));
		} else if (status.equals("wait_to_comment")) {
			commentLayout.setVisibility(View.VISIBLE);
			commentButton.setText(R.string.now_to_comment);
			canComment = true;
			payConfirmText.setTextColor(Color.BLACK);
			teleConsultText.setTextColor(Color.BLACK);
			statusIcon.setBackgroundResource(R.drawable.jd_step5);
		} else if (status.equals("already_commented")) {
			payConfirmText.setTextColor(Color.BLACK);
			teleConsultText.setTextColor(Color.BLACK);
			this.commentLabel.setTextColor(Color.BLACK);
			statusIcon.setBackgroundResource(R.drawable.jd_step6);
			this.ratingLayout.setVisibility(View.VISIBLE);
			// The three averages must parse as floats. Otherwise NumberFormatException ends the
			// method before the comment text is set.
			this.effectRating.setRating(Float.parseFloat(order
					.getExtra_effect_average()));
			this.serviceRating.setRating(Float.parseFloat(order
					.getExtra_attitude_average()));
			this.speedRating.setRating(Float.parseFloat(order
					.getExtra_speed_average()));
			this.commentText.setText(order.getComment_content());
		} else if (status.equals("going_to_handle")) {
			payConfirmText.setTextColor(Color.BLACK);
			statusIcon.setBackgroundResource(R.drawable.jd_step3);
			// going_to_handle and already_payed are handled the same way: the pay step is marked
			// done and the blocking paid dialog is shown.
			this.showPaidDialog();
		} else if (status.equals("already_payed")) {
			payConfirmText.setTextColor(Color.BLACK);
			statusIcon.setBackgroundResource(R.drawable.jd_step3);
			this.showPaidDialog();
		} else if (status.equals("handling")) {
			payConfirmText.setTextColor(Color.BLACK);
			statusIcon.setBackgroundResource(R.drawable.jd_step4);
		} else if (status.equals("return_money_by_staff") || status.equals("invalid") || status.equals("exception_complete")) {// 退款完成时的操作
			payConfirmText.setTextColor(Color.BLACK);
			teleConsultText.setTextColor(Color.BLACK);
			this.commentLabel.setTextColor(Color.BLACK);
			statusIcon.setBackgroundResource(R.drawable.jd_step6);
		}
	}

	/**
	 * Confirmation shown after a payment. Touching outside does not close it, and its only button
	 * is handled by PayConfirmListener.
	 */
	final void showPaySuccessDialog() {
		final MyDialog dialog = new MyDialog(this);
		dialog.setMessage(appContext.getString(R.string.pay_success));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setButton(appContext.getString(R.string.confirm),
				new PayConfirmListener(this));
		dialog.hideCancelButton();
		dialog.show();
	}

	/**
	 * Copies the order's fields to the text views, then applies the status. updateStatus runs last
	 * because it may read the rating averages and open a dialog built from the same order.
	 */
	private void bindOrder() {
		this.doctorNameText.setText(order.getDoctor_name());
		this.dateText.setText(order.getAppointment_date());
		// Shows the dial price with the yuan string appended, for example "30" followed by
		// R.string.yuan.
		this.priceText.setText(order.getDoctor_dial_price()
				+ appContext.getString(R.string.yuan));
		this.periodText.setText(order.getExtra_time_interval());
		this.statusText.setText(order.getOrder_message());
		this.departmentText.setText(order.getDepartment_name());
		this.dialNumText.setText(order.getOrder_consult_mobile());
		this.updateStatus(order.getOrder_dial_status());
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_chat_with_doctor_byetelephone_orderstatus);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.chatWithDocTeleOrder_bt_toComment:// 去评论或去支付

			// canComment is true only for wait_to_comment. In that state the button opens
			// CommentActivity; in any other state it sends a pay request for this order id.
			if (this.canComment) {
				Bundle b = new Bundle();
				b.putSerializable("info", order);
				// CommentActivity reads message 1000 into its mode field.
				b.putInt("message", 1000);
				startActivityForResult(new Intent(this, CommentActivity.class)
						.putExtras(b), REQUEST_COMMENT);
			} else {// 去支付
				RequestParams rp = new RequestParams();
				rp.put("order_id", order.getOrder_id());
				// commentButton is passed to newOrder along with a plain ResponseCallback and an
				// OrderStatusPayCallback that holds this activity.
				HttpNetUtils.newOrder(commentButton, this, rp, new ResponseCallback(),
						new OrderStatusPayCallback(this));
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
		this.loadingLayout = (LinearLayout) this
				.findViewById(R.id.loading_ll_buffer);
		// The loading layout is hidden straight away, because this screen works from the passed
		// order and makes no request before the user acts.
		loadingLayout.setVisibility(View.GONE);
		this.statusIcon = (ImageView) this
				.findViewById(R.id.chatWithDocTeleOrder_iv_status);
		this.effectRating = (RatingBar) this
				.findViewById(R.id.chatWithDocTeleOrder_rb_effectRatingbar);
		this.serviceRating = (RatingBar) this
				.findViewById(R.id.chatWithDocTeleOrder_rb_serviceRaingBar);
		this.speedRating = (RatingBar) this
				.findViewById(R.id.chatWithDocTeleOrder_rb_speedRatingBar);
		this.commentText = (TextView) this
				.findViewById(R.id.chatWithDocTeleOrder_tv_commentText);
		this.dateText = (TextView) this
				.findViewById(R.id.chatWithDocTeleOrder_tv_Date);
		this.priceText = (TextView) this
				.findViewById(R.id.chatWithDocTeleOrder_tv_dialPrice);
		this.doctorNameText = (TextView) this
				.findViewById(R.id.chatWithDocTeleOrder_tv_docName);
		this.departmentText = (TextView) this
				.findViewById(R.id.chatWithDocTeleOrder_tv_className);
		this.statusText = (TextView) this
				.findViewById(R.id.chatWithDocTeleOrder_tv_orderStatus);
		this.periodText = (TextView) this
				.findViewById(R.id.chatWithDocTeleOrder_tv_period);
		this.teleConsultText = (TextView) this
				.findViewById(R.id.chatWithDocTeleOrder_tv_tvTelepConsult);
		this.commentLabel = (TextView) this
				.findViewById(R.id.chatWithDocTeleOrder_tv_tvcomment);
		this.payConfirmText = (TextView) this
				.findViewById(R.id.chatWithDocTeleOrder_tv_tvconfirmPay);
		this.commentLayout = (LinearLayout) this
				.findViewById(R.id.chatWithDocTeleOrder_ll_toComment);
		this.commentButton = (Button) this
				.findViewById(R.id.chatWithDocTeleOrder_bt_toComment);
		this.titleText = (TextView) this.findViewById(R.id.titlebar_tv_titleName);
		this.titleText.setText(R.string.consult_detail);
		this.dialNumText = (TextView) this
				.findViewById(R.id.chatWithDocTeleOrder_tv_dialNum);
		this.ratingLayout = (LinearLayout) this
				.findViewById(R.id.chatWithDocTeleOrder_ll_Ratingbar);
	}

	@Override
	protected void setListeners() {
		this.findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		this.commentButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		this.order = (InterrogationBean) getIntent().getSerializableExtra(
				"info");
		// Without an order in the intent, the views keep their layout defaults and updateStatus
		// never runs.
		if (null != order) {
			LogUtils.logDebug(TAG, order.toString());
			this.bindOrder();
		}
	}

	/** 显示已付款的提示对话框 */
	public void showPaidDialog() {
		final MyDialog dialog = new MyDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		// Both setCanceledOnTouchOutside(false) and setCancelable(false) are set, so neither an
		// outside touch nor the back key closes the dialog. Only its button, handled by
		// DialogDismissListener, does.
		dialog.setCancelable(false);
		// The message is the you_to string, the doctor name, has_paied_for_telephone and
		// warm_hint, joined without separators.
		dialog.setMessage(appContext.getString(R.string.you_to)
				+ order.getDoctor_name()
				+ appContext
						.getString(R.string.has_paied_for_telephone)
				+ appContext.getString(R.string.warm_hint));
		dialog.setButton(appContext.getString(R.string.i_know_it),
				new DialogDismissListener(this));
		dialog.hideCancelButton();
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, so a back press in CommentActivity leaves this
		// screen unchanged.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case REQUEST_COMMENT:
			// The result extras must hold effect_grade, attitude_grade and speed_grade as float
			// strings such as "4.5", plus comment_content. A missing grade makes parseFloat throw
			// NullPointerException, and a non-numeric one throws NumberFormatException.
			Bundle b=data.getExtras();
			this.effectRating.setRating(Float.parseFloat(b.getString("effect_grade")));
			this.serviceRating.setRating(Float.parseFloat(b.getString("attitude_grade")));
			this.speedRating.setRating(Float.parseFloat(b.getString("speed_grade")));
			this.commentText.setText(b.getString("comment_content"));
			// Gives the same end state as updateStatus's already_commented branch. In addition,
			// the comment section is hidden and the status text changes to has_commended.
			this.payConfirmText.setTextColor(Color.BLACK);
			this.teleConsultText.setTextColor(Color.BLACK);
			this.commentLabel.setTextColor(Color.BLACK);
			this.statusText.setText(R.string.has_commended);
			this.statusIcon.setBackgroundResource(R.drawable.jd_step6);
			this.commentLayout.setVisibility(View.GONE);
			this.ratingLayout.setVisibility(View.VISIBLE);
			break;
		}
		// super is called after the local handling, for every RESULT_OK result.
		super.onActivityResult(requestCode, resultCode, data);
	}

}
