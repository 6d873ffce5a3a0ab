/*
 * Shows the conversation for one question, passing the InterrogationBean from the "info" extra and
 * a ChatDetailHandler to ChatAdapter. The commit button opens a popup whose two rows are
 * relabelled as override and keep old info. Either row ends the screen with RESULT_OK, the
 * question and an is_override flag aimed at ChatWithDoctorByTextActivity. Cancel only closes the
 * popup, and the title back button finishes without setting a result.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrolio.R;
import com.garrolio.adapter.ChatAdapter;
import com.garrolio.bean.InterrogationBean;
import com.garrolio.utils.PopupUtils;
import com.garrolio.utils.PullToRefreshHelper;

/**
 * 聊天详细界面
 * 
 */
public class ChatDetailActivity extends BaseActivity {

	private PullToRefreshListView listView;
	private Handler refreshHandler;
	private InterrogationBean question;
	private TextView cameraText;
	private TextView galleryText;
	private View popupView;

	private void finishWithResult(boolean override) {
		// Popups are dismissed first so none is left attached to the window of the finishing
		// activity.
		PopupUtils.dismissAll();

		Bundle bundle = new Bundle();
		bundle.putSerializable("info", question);
		// is_override is true for the first popup row and false for the second.
		bundle.putBoolean("is_override", override);
		Intent intent = new Intent(this, ChatWithDoctorByTextActivity.class);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);

		if (!isFinishing())
			finish();
	}

	private void initHandler() {
		refreshHandler = new ChatDetailHandler(this);
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_chat);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {

		case R.id.chat_tv_commitQuestion:
			PopupUtils.showWideDropDown(popupView,
					findViewById(R.id.titlebar_bt_back));
			break;

		case R.id.chatWithDoc_tv_camera:
			// The camera row is relabelled as "override old info", so it returns true.
			this.finishWithResult(true);
			break;

		case R.id.chatWithDoc_tv_gallery:
			this.finishWithResult(false);
			break;

		case R.id.chatWithDoc_tv_cancel:
			PopupUtils.dismissAll();
			break;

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
		((TextView) findViewById(R.id.titlebar_tv_titleName))
				.setText(R.string.my_old_question);
		// Hides the loading buffer view from the shared activity_chat layout.
		findViewById(R.id.loading_ll_buffer).setVisibility(View.GONE);
		PullToRefreshHelper.setupPullToRefresh(listView, appContext);

		// The picture-source popup layout is reused, with its camera and gallery rows relabelled
		// as override choices.
		popupView = View
				.inflate(appContext, R.layout.chat_withdoc_pic_way, null);
		cameraText = (TextView) popupView.findViewById(R.id.chatWithDoc_tv_camera);
		cameraText.setText(R.string.override_old_info);
		galleryText = (TextView) popupView.findViewById(R.id.chatWithDoc_tv_gallery);
		galleryText.setText(R.string.notoverride_old_info);

	}

	@Override
	protected void setListeners() {
		findViewById(R.id.chat_tv_commitQuestion).setOnClickListener(this);
		cameraText.setOnClickListener(this);
		galleryText.setOnClickListener(this);
		popupView.findViewById(R.id.chatWithDoc_tv_cancel).setOnClickListener(this);
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The handler must exist before the adapter is built, since the adapter receives it.
		initHandler();
		question = (InterrogationBean) getIntent().getSerializableExtra("info");
		listView.setAdapter(new ChatAdapter(question, appContext,
				refreshHandler));
	}

}
