/*
 * Feeds a list with CommentBean rows, each showing three star ratings, the user mobile, the
 * content and a date. getView reuses a row through the CommentHolder kept in its tag. It then
 * picks a background from the row's place in the list and fills the widgets from the bean at that
 * position.
 */
package com.garrolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.bean.CommentBean;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private Context context;
	private List<CommentBean> comments;

	public CommentAdapter(List<CommentBean> comments, Context context) {
		this.comments = comments;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Needs a non-null list; the caller's list reference is kept, so later edits to it show
		// after notifyDataSetChanged.
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentHolder holder;
		// Only a new row pays for inflating and the six findViewById lookups; a recycled row gets
		// its holder back from the tag.
		if (convertView == null) {
			holder = new CommentHolder();
			convertView = View.inflate(context, R.layout.listitem_docinfo_commentlist, null);
			holder.effectBar = (RatingBar) convertView.findViewById(R.id.commmentItem_rb_effectRatingbar);
			holder.serviceBar = (RatingBar) convertView.findViewById(R.id.commmentItem_rb_serviceRaingBar);
			holder.speedBar = (RatingBar) convertView.findViewById(R.id.commmentItem_rb_speedRatingBar);
			holder.timeView = (TextView) convertView.findViewById(R.id.commmentItem_tv_addTime);
			holder.contentView = (TextView) convertView.findViewById(R.id.commmentItem_tv_content);
			holder.userView = (TextView) convertView.findViewById(R.id.commmentItem_tv_username);
			convertView.setTag(holder);
		} else {
			holder = (CommentHolder) convertView.getTag();
		}
		
		// With two or more comments the first row gets the top frame, the last the down frame and
		// the rest the middle frame, e.g. 3 comments give top, middle, down; a lone comment gets
		// the single frame.
		if(comments.size() > 1){
			if (position == 0) {
				convertView.setBackgroundResource(R.drawable.gsframe_top_selector);
			} else if (position == comments.size() - 1) {
				convertView.setBackgroundResource(R.drawable.gsframe_down_selector);
			} else {
				convertView.setBackgroundResource(R.drawable.gsframe_middle_selector);
			}
		} else {
			convertView.setBackgroundResource(R.drawable.ss_frame_selector);
		}
		
		
		CommentBean comment = comments.get(position);
		// Each grade must be float text, e.g. "4.5" fills four and a half stars; Float.parseFloat
		// throws NumberFormatException on other text.
		holder.effectBar.setRating(Float.parseFloat(comment.getComment_effect_grade()));
		holder.serviceBar.setRating(Float.parseFloat(comment.getComment_attitude_grade()));
		holder.speedBar.setRating(Float.parseFloat(comment.getComment_speed_grade()));
		holder.userView.setText(comment.getUser_mobile());
		holder.contentView.setText(comment.getComment_content());
		holder.timeView.setText(comment.getExtra_appointment_date());
		
		return convertView;
	}

}
