/*
 * Handles the server reply for the user's own profile. On a good result it hides the loading
 * layer, copies age, sex and name into the activity's fields and edit boxes, saves them to
 * preferences and hands the parsed UserInfo to the activity. On a bad result it shows and logs the
 * server message. The base callback runs after either branch.
 */
package com.garrolio.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.bean.ResponseVo;
import com.garrolio.bean.UserInfo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.ToastUtils;

/**
 * 个人信息获取响应类
 * 
 */
class BasicInfoResponseHandler extends ResponseCallback {

	final BasicInfoActivity activity;

	BasicInfoResponseHandler(BasicInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		ResponseVo rvo = JSON.parseObject(content, ResponseVo.class);
		if (rvo.isResult()) {
			activity.findViewById(R.id.loading_ll_buffer).setVisibility(View.GONE);
			UserInfo info = JSON.parseObject(rvo.getInfo().toString(), UserInfo.class);
			activity.age = info.getUser_age();
			activity.ageEdit.setText(activity.age);
			// Sex is matched against the man_boy string resource. Any other value, including null,
			// falls to the else branch and stores gender "0" with the woman label.
			if (activity.appContext.getResources().getString(R.string.man_boy).equals(info.getUser_sex())) {
				activity.gender = "1";
				activity.genderEdit.setText(R.string.man);
			} else {
				activity.gender = "0";
				activity.genderEdit.setText(R.string.woman);
			}
			activity.nameEdit.setText(info.getUser_name());
			PreferenceUtils.putString("user_age", activity.age);
			PreferenceUtils.putString("user_sex", activity.gender);
			PreferenceUtils.putString("user_name", info.getUser_name());
			activity.applyUserInfo(info);
		} else {
			ToastUtils.showToast(activity.appContext, rvo.getMessage() + "  ");
			LogUtils.logDebug(activity.simpleName, rvo.getMessage() + "--"); }
		super.onSuccess(content);
	}
}
