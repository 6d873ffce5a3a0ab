package com.garrolio.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garrolio.R;
import com.garrolio.bean.ContentBean;
import com.garrolio.bean.InterrogationBean;
import com.garrolio.utils.ChatItemHelper;

import java.util.List;

/**
 * 聊天列表: the bubbles of one question's dialog. contents is the bean's own dialog list, so the
 * screen adds to it and only calls notifyDataSetChanged.
 */
public class ChatAdapter extends BaseAdapter {

	private final InterrogationBean interrogation;
	private final Context context;
	private final Handler handler;
	List<ContentBean> contents;
	/** Voice file deleted with a row while playing; nothing sets it. */
	String voicePath;

	public ChatAdapter(InterrogationBean interrogation, Context context, Handler handler) {
		this.interrogation = interrogation;
		this.context = context;
		this.handler = handler;
		this.contents = interrogation.getDialog();
	}

	@Override
	public int getCount() {
		return contents == null ? 0 : contents.size();
	}

	@Override
	public Object getItem(int position) {
		return contents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatItemHolder holder;
		if (convertView == null) {
			holder = new ChatItemHolder();
			convertView = View.inflate(context, R.layout.listitem_chatwithdoc, null);
			ChatItemHelper.bindChatItemViews(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ChatItemHolder) convertView.getTag();
		}
		String doctorPhoto = interrogation.getDoctor() != null ? interrogation.getDoctor().getDoctor_photo() : null;
		// The list view is the one view all rows share: the helper keeps the loading and playing
		// rows in its tags.
		ChatItemHelper.bindChatItem(contents, position, handler, parent, holder, doctorPhoto);
		// Questions not yet sent can be taken out again.
		ContentBean content = contents.get(position);
		if (!interrogation.isHasSend() && !content.isExtra_doctor_reply()) {
			holder.deleteNotSended.setVisibility(View.VISIBLE);
			holder.deleteNotSended.setOnClickListener(new ContentDeleteListener(this, content));
		} else {
			holder.deleteNotSended.setVisibility(View.GONE);
		}
		return convertView;
	}
}
