/*
 * Binds telephone consultation orders to rows showing date, department, doctor, time slot and
 * order message, plus an action chosen by the order's dial status. Pay and comment taps go to the
 * InterrogationActionListener passed in. A tap on the row opens the order status screen from the
 * given activity, and these listeners read the adapter's package-private fields.
 */
package com.garrolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.bean.InterrogationBean;
import com.garrolio.ui.InterrogationActionListener;
import com.garrolio.ui.TelephoneInterrogationActivity;

import java.util.List;

public class TelephoneInterrogationAdapter extends BaseAdapter{
	
	private Context context;
	
	/**
	 * Package-private so InterrogationDetailClickListener can look up the bean by row index at
	 * click time.
	 */
	List<InterrogationBean> interrogations;
	
	TelephoneInterrogationActivity activity;
	InterrogationActionListener listener;
	
	public TelephoneInterrogationAdapter(List<InterrogationBean> interrogations,Context context,
			TelephoneInterrogationActivity activity,InterrogationActionListener listener){
		this.context = context;
		this.interrogations = interrogations;
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return interrogations!=null ? interrogations.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return interrogations!=null ? interrogations.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InterrogationViewHolder holder = null;
		if(convertView == null){
			holder = new InterrogationViewHolder();
			convertView = View.inflate(context, R.layout.listitem_interrogation_telephone, null);
			holder.commentedLayout = (LinearLayout) convertView.findViewById(R.id.interroPhoneItem_ll_isCommented);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.interroPhoneItem_rb_ratingBar);
			holder.createdTimeText = (TextView) convertView.findViewById(R.id.interroPhoneItem_tv_createdTime);
			holder.departmentText = (TextView) convertView.findViewById(R.id.interroPhoneItem_tv_departmentName);
			holder.doctorText = (TextView) convertView.findViewById(R.id.interroPhoneItem_tv_doctorName);
			holder.orderStatusText = (TextView) convertView.findViewById(R.id.interroPhoneItem_tv_orderStatus);
			holder.payOrCommentText = (TextView) convertView.findViewById(R.id.interroPhoneItem_tv_payOrComment);
			holder.timeIntervalText = (TextView) convertView.findViewById(R.id.interroPhoneItem_tv_timeInterval);
			convertView.setTag(holder);
		}else{
			holder = (InterrogationViewHolder) convertView.getTag();
		}
		
		InterrogationBean bean = interrogations.get(position);
		
		holder.createdTimeText.setText(bean.getAppointment_date());
		holder.departmentText.setText(bean.getDepartment_name());
		holder.doctorText.setText(bean.getDoctor_name());
		holder.timeIntervalText.setText(bean.getExtra_time_interval());
		// order_dial_status must be non-null, since equals is called on it; unknown values leave
		// both action views hidden.
		String flag = bean.getOrder_dial_status();
		// Both optional views are hidden first so a recycled row does not keep the pay, comment or
		// rating view of its previous order.
		holder.payOrCommentText.setVisibility(View.GONE);
		holder.commentedLayout.setVisibility(View.GONE);
		// wait_to_pay shows the pay text and wait_to_comment the comment text, each with a new
		// listener for this bean; already_commented shows the rating layout instead.
		if(flag.equals("wait_to_pay")){
			holder.payOrCommentText.setVisibility(View.VISIBLE);
			holder.payOrCommentText.setText(R.string.now_topay);
			holder.payOrCommentText.setOnClickListener(new InterrogationPayClickListener(this, bean));
	    }else if(flag.equals("wait_to_comment")){
	    	holder.payOrCommentText.setVisibility(View.VISIBLE);
	    	holder.payOrCommentText.setText(R.string.now_to_comment);
	    	holder.payOrCommentText.setOnClickListener(new InterrogationCommentClickListener(this, bean));
	    }else if(flag.equals("already_commented")){
	    	holder.commentedLayout.setVisibility(View.VISIBLE);
	    	// extra_grade_average must parse as a float, otherwise parseFloat throws.
	    	holder.ratingBar.setRating(Float.parseFloat(bean.getExtra_grade_average()));
	    }else{
	    	holder.payOrCommentText.setVisibility(View.GONE);
	    }
		holder.orderStatusText.setText(bean.getOrder_message());
		
		// The row listener takes the position rather than the bean and resolves the bean when
		// clicked.
		convertView.setOnClickListener(new InterrogationDetailClickListener(this, position));
		
		return convertView;
	}

	
}
