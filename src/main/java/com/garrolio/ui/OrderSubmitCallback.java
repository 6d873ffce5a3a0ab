/*
 * Drives the loading dialog and the chat screen while a question order is submitted. onStart shows
 * the dialog, onProgress writes the upload percent into it, and onFinish hides the contact icon
 * and dismisses it. A true result stores the returned order_id on the interrogation, marks it
 * sent, refreshes the list, hides the title editor, adds the end footer and moves the buttons to
 * the wait_to_pay state. A false result shows and logs the message.
 */
package com.garrolio.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.ChatItemHelper;
import com.garrolio.utils.LoadingDialogUtils;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class OrderSubmitCallback extends ResponseCallback{
	final ChatWithDoctorByTextActivity activity;
	
	OrderSubmitCallback(ChatWithDoctorByTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int current, int count) {
		super.onProgress(current, count);
		// The ratio is rounded to a whole percent, in any locale. For example, 37 of 150 gives
		// 24.66, which shows as 25%, and 29 of 100 shows as 29%.
		int percent = Math.round((float) current / (float) count * 100);
		LoadingDialogUtils.setLoadingText(activity.getString(R.string.hold_on) + percent + "%");
	}

	/**
	 * 访问成功时的回调函数
	 */
	@Override
	public void onSuccess(String t) {
		// The value kept under the doctor's id is blanked before the reply is parsed, so it is
		// cleared whether the submit was accepted or not.
		PreferenceUtils.putString(activity.doctorInfo.getDoctor_id(), "");
		ResponseVo response = JSON.parseObject(t, ResponseVo.class);
		if (response.isResult()) {
			try {
				//添加问题成功，更新Activity数据
				JSONObject object = new JSONObject(response.getInfo());
				activity.interrogation.setOrder_id(object.getString("order_id"));
				activity.interrogation.setHasSend(true);
				if (activity.messageAdapter != null) {
					activity.messageAdapter.notifyDataSetChanged();
				}
				//隐藏编辑区域
				activity.titleEditView.setVisibility(View.GONE);
				//添加末尾提醒
				activity.listView.getRefreshableView().addFooterView(activity.footView);
				//改变按钮显示内容
				ChatItemHelper.setOrderButtonState("wait_to_pay", activity.modeButton, activity.bottomLayout, activity.questionOverLayout, activity.toRatingLayout, activity.requestCloseLayout);
			} catch (JSONException e) {
			}
		} else {
			//添加问题失败
			ToastUtils.showToast(activity.appContext, response.getMessage() + "  ");
			LogUtils.logDebug(activity.TAG, response.getMessage() + "--");
		}
	}

	@Override
	public void onStart() {
		LoadingDialogUtils.showLoading(activity);
		super.onStart();
	}

	@Override
	public void onFinish() {
		// The contact icon is hidden on every finish, after success or failure alike.
		activity.contractIcon.setVisibility(View.GONE);
		LoadingDialogUtils.dismissLoading();
		super.onFinish();
	}
}
