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

/**
 * Lists consultation orders: type "2" shows the picture-text section, any other type the telephone
 * section, each with its own status action.
 */
public class DoctorInterrogationAdapter extends BaseAdapter {

	Activity activity;
	List<InterrogationBean> interrogations;
	private LayoutInflater inflater;
	InterrogationActionListener listener;
	

	public DoctorInterrogationAdapter(List<InterrogationBean> interrogations,
			Context context, Activity activity, InterrogationActionListener listener) {
		this.interrogations = interrogations;
		// Views come from this inflater; activity is kept apart for starting screens from row
		// taps.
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
		if (convertView == null) {
			holder = new DoctorInterrogationHolder();
			convertView = inflater.inflate(R.layout.listitem_doctorinterro, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.interroItem_tv_addtime);
			holder.departmentText = (TextView) convertView.findViewById(R.id.interroItem_tv_class);
			holder.hospitalText = (TextView) convertView.findViewById(R.id.interroItem_tv_docName);
			holder.jobTitleText = (TextView) convertView.findViewById(R.id.interroItem_tv_status);
			holder.goodAtText = (TextView) convertView.findViewById(R.id.interroItem_tv_title);
			holder.tagLayout = (LinearLayout) convertView.findViewById(R.id.interroPhoneItem_ll_isCommented);
			holder.starRating = (RatingBar) convertView.findViewById(R.id.interroPhoneItem_rb_ratingBar);
			holder.consultText = (TextView) convertView.findViewById(R.id.interroPhoneItem_tv_createdTime);
			holder.timeText = (TextView) convertView.findViewById(R.id.interroPhoneItem_tv_departmentName);
			holder.feeText = (TextView) convertView.findViewById(R.id.interroPhoneItem_tv_doctorName);
			holder.countText = (TextView) convertView.findViewById(R.id.interroPhoneItem_tv_orderStatus);
			holder.statusText = (TextView) convertView.findViewById(R.id.interroPhoneItem_tv_payOrComment);
			holder.remarkText = (TextView) convertView.findViewById(R.id.interroPhoneItem_tv_timeInterval);
			holder.topLayout = (RelativeLayout) convertView.findViewById(R.id.interroItem_rl_telephone);
			holder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.interroItem_rl_picText);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.interroItem_ll_docotor);
			holder.movementLayout = (LinearLayout) convertView.findViewById(R.id.interroItem_ll_movement);
			convertView.setTag(holder);
		} else {
			holder = (DoctorInterrogationHolder) convertView.getTag();
		}

		// Each branch sets both sections' visibility and the row listener, since a recycled row
		// may have shown the other order type.
		InterrogationBean bean = interrogations.get(position);
		// The literal comes first, so a null order type falls to the telephone branch.
		if("2".equals(bean.getOrder_type())) {
			String orderQuestionStatus = bean.getOrder_question_status();

			holder.topLayout.setVisibility(View.GONE);
			holder.bottomLayout.setVisibility(View.VISIBLE);
			holder.nameText.setText(bean.getOrder_created());
			holder.departmentText.setText(bean.getDepartment_name());
			holder.hospitalText.setText(bean.getDoctor_name());
			holder.goodAtText.setText(bean.getQuestion_title());

			holder.contentLayout.setVisibility(View.GONE);
			convertView.setOnClickListener(new ChatOpenListener(this, bean));
			// Literal-first comparisons mean a null question status just hides the status view.
			if ("wait_to_pay".equals(orderQuestionStatus)) {
				holder.jobTitleText.setText(R.string.now_topay);
				holder.jobTitleText.setVisibility(View.VISIBLE);
				holder.jobTitleText.setOnClickListener(new PayClickListener(this, bean));
			} else if ("patient_to_ask".equals(orderQuestionStatus)) {
				holder.jobTitleText.setText(R.string.new_reply);
				holder.jobTitleText.setVisibility(View.VISIBLE);
				// An empty listener replaces any pay or comment listener left on a recycled row.
				holder.jobTitleText.setOnClickListener(new EmptyClickListener(this));
			} else if ("wait_to_comment".equals(orderQuestionStatus)) {
				holder.jobTitleText.setText(R.string.now_to_comment);
				holder.jobTitleText.setVisibility(View.VISIBLE);
				holder.jobTitleText.setOnClickListener(new CommentClickListener(this, bean));
			} else {
				holder.jobTitleText.setVisibility(View.GONE);
			}

			// Old tags are cleared first because a recycled row may still show another order's
			// tags; a null tag list leaves it empty.
			holder.movementLayout.removeAllViews();
			if(bean.getMovement_tags() != null) {
				MovementTagUtils.showTags(activity, bean.getMovement_tags(), holder.movementLayout);
			}

		} else {
			// equals is called on this value below, so telephone orders need a non-null dial
			// status.
			String orderDialStatus = bean.getOrder_dial_status();

			holder.bottomLayout.setVisibility(View.GONE);
			holder.topLayout.setVisibility(View.VISIBLE);

			holder.consultText.setText(bean.getAppointment_date());
			holder.timeText.setText(bean.getDepartment_name());
			holder.feeText.setText(bean.getDoctor_name());
			holder.remarkText.setText(bean.getExtra_time_interval());

			// Status view and rating area start hidden and only the matching status below shows
			// one.
			holder.statusText.setVisibility(View.GONE);
			holder.tagLayout.setVisibility(View.GONE);

			holder.countText.setText(bean.getOrder_message());
			convertView.setOnClickListener(new StatusClickListener(this, position));
			/**
			 * 1、代表待支付，点击进行支付2、代表已支付待评价，点击进行评价3、代表已经评价过的，要展示出来该评价
			 */
			if (orderDialStatus.equals("wait_to_pay")) {
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText(R.string.now_topay);
				// 进行支付操作
				holder.statusText.setOnClickListener(new TelephonePayClickListener(this, bean));
			} else if (orderDialStatus.equals("wait_to_comment")) {
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText(R.string.now_to_comment);
				// 评论操作
				holder.statusText.setOnClickListener(new TelephoneCommentClickListener(this, bean));
			} else if (orderDialStatus.equals("already_commented")) {
				holder.tagLayout.setVisibility(View.VISIBLE);
				// The average grade is parsed from a string; a null or non-numeric value throws.
				holder.starRating.setRating(Float.parseFloat(bean.getExtra_grade_average()));
			} else {
				holder.statusText.setVisibility(View.GONE);
			}
		}

		return convertView;
	}


}
