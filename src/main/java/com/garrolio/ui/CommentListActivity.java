/*
 * Lists the comments left for one doctor in a pull-to-refresh list. initData takes the doctor id
 * from the "info" string extra. If the id is non-empty, loadComments requests the page held in
 * page. The reply goes to CommentListCallback, and pulls go to CommentListRefreshListener.
 */
package com.garrolio.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrolio.R;
import com.garrolio.adapter.CommentAdapter;
import com.garrolio.bean.CommentBean;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;

import java.util.List;

/**评论列表*/
public class CommentListActivity extends BaseActivity {

	final String TAG = CommentListActivity.class.getSimpleName();
	private TextView titleText;
	private String doctorId;
	PullToRefreshListView listView;
	List<CommentBean> comments;// 评论
	List<CommentBean> newComments;
	CommentAdapter adapter;
	LinearLayout loadingLayout;
	/**
	 * Starts at 1. loadComments sends it as a decimal string, so page 2 is sent as "2".
	 */
	int page = 1;

	final void loadComments() {
		RequestParams rp = new RequestParams();
		rp.put("doctor_id", doctorId);
		rp.put("page", page + "");
		HttpNetUtils.commentEvaluate(this, rp, new CommentListCallback(this));
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_commentlist_detail);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {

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
		this.titleText = (TextView) this.findViewById(R.id.titlebar_tv_titleName);
		this.listView = (PullToRefreshListView) this
				.findViewById(R.id.commentListDetail_lv_comment);
		this.loadingLayout = (LinearLayout) findViewById(R.id.loading_ll_buffer);
		// Mode.BOTH allows pulling from both the top and the bottom of the list, and both are
		// reported to the one refresh listener.
		listView.setMode(Mode.BOTH);
	}

	@Override
	protected void setListeners() {
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		listView.setOnRefreshListener(new CommentListRefreshListener(this));
	}

	@Override
	protected void initData() {
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.comment_detail);
		doctorId = getIntent().getStringExtra("info");
		// A null or empty id skips the request entirely.
		if (!TextUtils.isEmpty(doctorId))
			this.loadComments();
	}

}
