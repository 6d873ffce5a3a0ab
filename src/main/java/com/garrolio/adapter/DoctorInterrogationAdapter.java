/*
 * Binds each InterrogationBean to one row layout that holds two sub-layouts: order type "2" shows
 * the picture-and-text part, and any other type shows the telephone part. Each bind hides the
 * unused part and sets new click listeners. These listeners are small classes in this package that
 * read the package-visible activity, interrogations and listener fields back from the adapter.
 * Status strings on the bean decide which action label appears and which listener it gets: pay,
 * comment or none.
 */
package com.garrolio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.bean.InterrogationBean;
import com.garrolio.ui.InterrogationActionListener;
import com.garrolio.utils.MovementTagUtils;

import java.util.List;

public class DoctorInterrogationAdapter extends BaseAdapter {

	/**
	 * Package-visible so ChatOpenListener and StatusClickListener can start screens from it.
	 */
	Activity activity;
	/**
	 * StatusClickListener reads this list by position when clicked, so the list must still hold
	 * the same entries at that time.
	 */
	List<InterrogationBean> interrogations;
	private LayoutInflater inflater;
	/**
	 * Receives onPay from PayClickListener and onDetail from CommentClickListener.
	 */
	InterrogationActionListener listener;
	

	public DoctorInterrogationAdapter(List<InterrogationBean> interrogations,
			Context context, Activity activity, InterrogationActionListener listener) {
		this.interrogations = interrogations;
		// The inflater comes from context, while activity is kept separately for starting screens.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		this.listener = listener;

	}

	@Override
	public int getCount() {
		return interrogations.size();
	}

	@Override
	public Object getItem(int position) {
		return interrogations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DoctorInterrogationHolder holder;
		// All seventeen views are looked up once per new row. Both sub-layouts are cached because
		// a recycled row may switch between order types.
		if (convertView == null) {
			holder = new DoctorInterrogationHolder();
			convertView = inflater.inflate(R.layout.listitem_doctorinterro, null);
			holder.addTimeText = (TextView) convertView.findViewById(R.id.interroItem_tv_addtime);
			holder.departmentText = (TextView) convertView.findViewById(R.id.interroItem_tv_class);
			holder.doctorNameText = (TextView) convertView.findViewById(R.id.interroItem_tv_docName);
			holder.questionStatusText = (TextView) convertView.findViewById(R.id.interroItem_tv_status);
			holder.titleText = (TextView) convertView.findViewById(R.id.interroItem_tv_title);
			holder.commentedLayout = (LinearLayout) convertView.findViewById(R.id.interroPhoneItem_ll_isCommented);
			holder.starRating = (RatingBar) convertView.findViewById(R.id.interroPhoneItem_rb_ratingBar);
			holder.appointmentDateText = (TextView) convertView.findViewById(R.id.interroPhoneItem_tv_createdTime);
			holder.phoneDepartmentText = (TextView) convertView.findViewById(R.id.interroPhoneItem_tv_departmentName);
			holder.phoneDoctorText = (TextView) convertView.findViewById(R.id.interroPhoneItem_tv_doctorName);
			holder.orderStatusText = (TextView) convertView.findViewById(R.id.interroPhoneItem_tv_orderStatus);
			holder.payOrCommentText = (TextView) convertView.findViewById(R.id.interroPhoneItem_tv_payOrComment);
			holder.timeIntervalText = (TextView) convertView.findViewById(R.id.interroPhoneItem_tv_timeInterval);
			holder.telephoneLayout = (RelativeLayout) convertView.findViewById(R.id.interroItem_rl_telephone);
			holder.picTextLayout = (RelativeLayout) convertView.findViewById(R.id.interroItem_rl_picText);
			holder.doctorLayout = (LinearLayout) convertView.findViewById(R.id.interroItem_ll_docotor);
			holder.movementLayout = (LinearLayout) convertView.findViewById(R.id.interroItem_ll_movement);
			convertView.setTag(holder);
		} else {
			holder = (DoctorInterrogationHolder) convertView.getTag();
		}

		InterrogationBean bean = interrogations.get(position);
		// Comparing from the literal keeps a null order type on the telephone branch.
		if("2".equals(bean.getOrder_type())) {
			String orderQuestionStatus = bean.getOrder_question_status();

			// Both visibilities are set on every bind because a recycled row may last have shown
			// the other order type.
			holder.telephoneLayout.setVisibility(View.GONE);
			holder.picTextLayout.setVisibility(View.VISIBLE);
			holder.addTimeText.setText(bean.getOrder_created());
			holder.departmentText.setText(bean.getDepartment_name());
			holder.doctorNameText.setText(bean.getDoctor_name());
			holder.titleText.setText(bean.getQuestion_title());

			holder.doctorLayout.setVisibility(View.GONE);
			// A click on the row opens the text chat; the status label below gets its own
			// listener, which takes the clicks on it.
			convertView.setOnClickListener(new ChatOpenListener(this, bean));
			// wait_to_pay, patient_to_ask and wait_to_comment each show the label with their own
			// listener; any other status, null included, hides it.
			if ("wait_to_pay".equals(orderQuestionStatus)) {
				holder.questionStatusText.setText(R.string.now_topay);
				holder.questionStatusText.setVisibility(View.VISIBLE);
				holder.questionStatusText.setOnClickListener(new PayClickListener(this, bean));
			} else if ("patient_to_ask".equals(orderQuestionStatus)) {
				holder.questionStatusText.setText(R.string.new_reply);
				holder.questionStatusText.setVisibility(View.VISIBLE);
				// A new reply only shows the label; the empty listener overwrites any pay or
				// comment listener left from the row's earlier bean.
				holder.questionStatusText.setOnClickListener(new EmptyClickListener(this));
			} else if ("wait_to_comment".equals(orderQuestionStatus)) {
				holder.questionStatusText.setText(R.string.now_to_comment);
				holder.questionStatusText.setVisibility(View.VISIBLE);
				holder.questionStatusText.setOnClickListener(new CommentClickListener(this, bean));
			} else {
				holder.questionStatusText.setVisibility(View.GONE);
			}

			// Tags are cleared first so a recycled row doesn't keep the previous bean's tags; a
			// null tag list leaves the layout empty.
			holder.movementLayout.removeAllViews();
			if(bean.getMovement_tags() != null) {
				MovementTagUtils.showTags(activity, bean.getMovement_tags(), holder.movementLayout);
			}

		} else {
			String orderDialStatus = bean.getOrder_dial_status();

			holder.picTextLayout.setVisibility(View.GONE);
			holder.telephoneLayout.setVisibility(View.VISIBLE);

			holder.appointmentDateText.setText(bean.getAppointment_date());
			holder.phoneDepartmentText.setText(bean.getDepartment_name());
			holder.phoneDoctorText.setText(bean.getDoctor_name());
			holder.timeIntervalText.setText(bean.getExtra_time_interval());

			// Both action views start hidden, so only the status branch below that matches shows
			// one of them.
			holder.payOrCommentText.setVisibility(View.GONE);
			holder.commentedLayout.setVisibility(View.GONE);

			holder.orderStatusText.setText(bean.getOrder_message());
			// The listener holds the position, not the bean, and looks the bean up in
			// interrogations when clicked.
			convertView.setOnClickListener(new StatusClickListener(this, position));
			/**
			 * 1、代表待支付，点击进行支付2、代表已支付待评价，点击进行评价3、代表已经评价过的，要展示出来该评价
			 */
			if (orderDialStatus.equals("wait_to_pay")) {
				holder.payOrCommentText.setVisibility(View.VISIBLE);
				holder.payOrCommentText.setText(R.string.now_topay);
				// 进行支付操作
				holder.payOrCommentText.setOnClickListener(new TelephonePayClickListener(this, bean));
			} else if (orderDialStatus.equals("wait_to_comment")) {
				holder.payOrCommentText.setVisibility(View.VISIBLE);
				holder.payOrCommentText.setText(R.string.now_to_comment);
				// 评论操作
				holder.payOrCommentText.setOnClickListener(new TelephoneCommentClickListener(this, bean));
			} else if (orderDialStatus.equals("already_commented")) {
				holder.commentedLayout.setVisibility(View.VISIBLE);
				// The average grade must be float text, e.g. "4.0" fills four stars;
				// Float.parseFloat throws NumberFormatException on other text.
				holder.starRating.setRating(Float.parseFloat(bean.getExtra_grade_average()));
			} else {
				// Any other status leaves only the order message showing.
				holder.payOrCommentText.setVisibility(View.GONE);
			}
		}

		return convertView;
	}


}
