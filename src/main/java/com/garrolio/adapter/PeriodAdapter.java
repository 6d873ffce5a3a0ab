/*
 * Shows a list of PeriodMessageBean time periods as one centered TextView per row, holding the
 * period's extra_time_interval text.
 */
package com.garrolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.bean.PeriodMessageBean;

import java.util.List;

/**
 * 时间段列表adapter
 *
 */
public class PeriodAdapter extends BaseAdapter{
	
	private List<PeriodMessageBean> periods;
	private Context context;

	public PeriodAdapter(List<PeriodMessageBean> periods,Context context){
		this.context = context;
		this.periods = periods;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return periods!=null ? periods.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return periods!=null ? periods.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new TextView is built on every call and convertView is ignored, so each row is created
		// fresh; setTextSize(14) uses scaled pixels.
		TextView timeText = new TextView(context);
		
		timeText.setTextSize(14);
		timeText.setGravity(Gravity.CENTER);
		
		PeriodMessageBean bean = periods.get(position);
		timeText.setText(bean.getExtra_time_interval());

		if(bean != null){
			// Available periods get blue text and the blue selector background; unavailable ones
			// get gray text and the gray button background.
			if(bean.isPeriod_available()){
				timeText.setTextColor(Color.parseColor("#0C9DFF"));
		    	timeText.setBackgroundResource(R.drawable.dhzxs_bluebutton_selector);
		    	timeText.setEnabled(false);
			}else{
				timeText.setTextColor(Color.parseColor("#969696"));
		    	timeText.setBackgroundResource(R.drawable.dhzxs_graybutton);
		    	timeText.setEnabled(true);
			}
		}
		
		return timeText;
	}

}
