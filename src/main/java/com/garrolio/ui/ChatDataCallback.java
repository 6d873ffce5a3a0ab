/*
 * Handles the reply that loads the consultation for the text chat screen. On a true result it
 * parses the info JSON into the activity's interrogation. If that parses to an object, it hides
 * the talk hint, sets the order buttons from the order question status, builds the chat adapter on
 * the first load and adds the end footer. On a false result it shows and logs the server message,
 * and in every case onFinish hides the loading layout.
 */
package com.garrolio.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.adapter.ChatAdapter;
import com.garrolio.bean.InterrogationBean;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.ChatItemHelper;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

class ChatDataCallback extends ResponseCallback{
	final ChatWithDoctorByTextActivity activity;
	
	ChatDataCallback(ChatWithDoctorByTextActivity activity) {
		this.activity = activity;
	}

	/**
	 * 访问成功时的回调函数
	 */
	@Override
	public void onSuccess(String t) {
		ResponseVo response = JSON.parseObject(t, ResponseVo.class);
		if (response.isResult()) {
			//获取问诊信息成功
			activity.interrogation = JSON.parseObject(response.getInfo(), InterrogationBean.class);
			if (activity.interrogation != null) {
				activity.findViewById(R.id.chatWithDoc_tv_talkHint).setVisibility(View.GONE);
				ChatItemHelper.setOrderButtonState(activity.interrogation.getOrder_question_status(), activity.modeButton, activity.bottomLayout, activity.questionOverLayout, activity.toRatingLayout, activity.requestCloseLayout);
				// The adapter and dialogList are set only on the first successful load, so a later
				// reload keeps the existing adapter and list.
				if (activity.messageAdapter == null) {
					// 注册adapter
					activity.messageAdapter = new ChatAdapter(activity.interrogation, activity.appContext, activity.handler);
					activity.listView.setAdapter(activity.messageAdapter);
					activity.dialogList = activity.interrogation.getDialog();
				}
				// The footer is added only while the list holds fewer than two footer views, which
				// keeps repeated loads from adding it again.
				if (activity.listView.getRefreshableView().getFooterViewsCount() < 2) {
					//添加末尾提醒
					activity.listView.getRefreshableView().addFooterView(activity.footView);
				}
			}
		} else {
			//获取问诊信息失败
			ToastUtils.showToast(activity.appContext, response.getMessage() + "  ");
			LogUtils.logDebug(activity.TAG, response.getMessage() + "--");
		}
	}

	@Override
	public void onFinish() {
		activity.loadingLayout.setVisibility(View.GONE);
		super.onFinish();
	}
}
