/*
 * Shows a paged list of the user's earlier questions. loadPage asks getSingleRecords for the page
 * in pageIndex. ChatLoadCallback passes the rows to showChatList, which builds a new adapter for
 * page 1 or appends for later pages, then ends the pull-to-refresh animation. Pull and item-click
 * handling are separate listener classes that receive this activity.
 */
package com.garrolio.ui;

import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrolio.R;
import com.garrolio.adapter.RecordsAdapter;
import com.garrolio.bean.ContentBeansList;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;

import java.util.List;

public class ChatActivity extends BaseActivity {
	List<ContentBeansList> chatList;
	/**
	 * Page numbers start at 1, and page 1 means the list is rebuilt from scratch.
	 */
	int pageIndex = 1;

	private PullToRefreshListView listView;
	private RecordsAdapter chatAdapter;

	void showChatList(List<ContentBeansList> chatList) {
		// 第一页时重建列表，否则追加
		if (pageIndex == 1) {
			this.chatList = chatList;
			chatAdapter = new RecordsAdapter(this.chatList, appContext);
			listView.setAdapter(chatAdapter);
		} else {
			// Appending changes the same list the adapter holds, so notifyDataSetChanged is enough
			// to show the new rows.
			this.chatList.addAll(chatList);
			chatAdapter.notifyDataSetChanged();
		}

		listView.onRefreshComplete();
	}

	final void loadPage() {
		RequestParams params = new RequestParams();
		// The page is sent as a decimal string, so pageIndex 2 becomes "2".
		params.put("page", new StringBuilder(String.valueOf(pageIndex))
				.toString());
		HttpNetUtils.getSingleRecords(this, params,
				new ChatLoadCallback(this));
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_chat);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {

		// finish
		case R.id.titlebar_bt_back:
			if (!isFinishing())
				finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void findViews() {
		listView = (PullToRefreshListView) findViewById(R.id.chat_lv_content);
		// The shared activity_chat layout's commit row is hidden because this list is read-only.
		findViewById(R.id.chat_rl_commitQuestion).setVisibility(View.GONE);
		((TextView) findViewById(R.id.titlebar_tv_titleName))
				.setText(R.string.my_old_question);

		listView.getRefreshableView().setDividerHeight(8);
		// Mode.BOTH allows pulling from both the top and the bottom of the list.
		listView.setMode(Mode.BOTH);
		listView.setPadding(8, 8, 8, 8);
	}

	@Override
	protected void setListeners() {
		listView.setOnRefreshListener(new ChatPullListener(this));
		listView.setOnItemClickListener(new ChatItemClickListener(this));
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		this.loadPage();
	}

}
