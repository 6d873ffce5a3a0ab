/*
 * Binds account transactions to rows showing order type, creation time, price and movement tags,
 * reusing row views through TransactionViewHolder tags. A null list counts as empty.
 */
package com.garrolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.bean.TransactionBean;
import com.garrolio.utils.MovementTagUtils;

import java.util.List;

public class TransactionAdapter extends BaseAdapter{

	//交易列表
	private List<TransactionBean> transactions;
	private Context context;
	
	public TransactionAdapter(List<TransactionBean> transactions,Context context){
		this.transactions = transactions;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return transactions!=null ? transactions.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return transactions!=null ? transactions.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TransactionViewHolder holder = null;
		// Inflates listitem_myaccount and looks up its views only for new rows; recycled rows take
		// the holder back from the tag.
		if(convertView == null){
			holder = new TransactionViewHolder();
			convertView = View.inflate(context, R.layout.listitem_myaccount, null);
			holder.numText = (TextView) convertView.findViewById(R.id.myAccountItem_tv_num);
			holder.timeText = (TextView) convertView.findViewById(R.id.myAccountItem_tv_time);
			holder.typeText = (TextView) convertView.findViewById(R.id.myAccountItem_tv_type);
			holder.movementLayout = (LinearLayout) convertView.findViewById(R.id.myAccountItem_ll_movement);
			convertView.setTag(holder);
		}else{
			holder = (TransactionViewHolder) convertView.getTag();
		}
		
		TransactionBean bean = transactions.get(position);
		holder.typeText.setText(bean.getOrder_type());
		holder.timeText.setText(bean.getOrder_created());
		// The price string is shown as given, with no formatting.
		holder.numText.setText(bean.getOrder_price());
		
		// Clearing first keeps the previous transaction's tags out of a recycled row; null
		// movement_tags leave the layout empty, otherwise MovementTagUtils fills it using this
		// context.
		holder.movementLayout.removeAllViews();
		if(bean.getMovement_tags() != null){
			MovementTagUtils.showTags(context, bean.getMovement_tags(), holder.movementLayout);
		}
		
		return convertView;
	}

			


}
