package com.garrolio.ui;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LoadingDialogUtils;
import com.garrolio.utils.ToastUtils;

class SendMessageCallback extends ResponseCallback{
	final ChatWithDoctorByTextActivity activity;
	
	SendMessageCallback(ChatWithDoctorByTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int current, int count) {
		// Rounds to a whole percent as the order submit handler does. The base onProgress is not
		// called here.
		int percent = Math.round((float) current / (float) count * 100);
		LoadingDialogUtils.setLoadingText(activity.getString(R.string.hold_on) + percent + "%");
	}

	/**
	 * 访问失败的回调函数
	 */
	@Override
	public void onFailure(Throwable throwable, String msg) {
		// The message did not go out (PostCallback shows the error): as on a rejection, the
		// message just added is taken off the list.
		throwable.printStackTrace();
		activity.dialogList.remove(activity.dialogList.size() - 1);
		activity.messageAdapter.notifyDataSetChanged();
	}

	/**
	 * 访问成功时的回调函数
	 */
	@Override
	public void onSuccess(String t) {
		ResponseVo response = JSON.parseObject(t, ResponseVo.class);
		if (response.isResult()) {
			//添加问题成功
			ToastUtils.showToast(activity.appContext, response.getMessage() + "  ");
		} else {
			//添加问题失败
			ToastUtils.showToast(activity.appContext, response.getMessage() + "  ");
			//删除最新一条消息
			activity.dialogList.remove(activity.dialogList.size() - 1);
			// A rejection removes the last entry of dialogList, which must be the message this
			// request sent. An empty list or a null adapter would throw.
			activity.messageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFinish() {
		LoadingDialogUtils.dismissLoading();
		super.onFinish();
	}
}
