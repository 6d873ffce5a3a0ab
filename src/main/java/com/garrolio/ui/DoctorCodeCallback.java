package com.garrolio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DoctorCodeCallback extends ResponseCallback {
	final DoctorCodeActivity activity;

	DoctorCodeCallback(DoctorCodeActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(String responseStr) {
		ResponseVo vo = JSON.parseObject(responseStr, ResponseVo.class);
		if (vo.isResult()) {
			try {
				JSONObject obj = new JSONObject(vo.getInfo());
				activity.doctorId = obj.getString("doctor_id");
				// A true is_linked means the link already exists and no
				// request is sent.
				activity.linked = obj.getBoolean("is_linked");
			} catch (JSONException e1) {
				// On a parse error, the earlier doctorId and linked values are used below.
				e1.printStackTrace();
			}
			Bundle b = new Bundle();
			b.putBoolean("is_linked", activity.linked);
			b.putString("doctor_id", activity.doctorId);
			b.putString("link_type", "1");
			// Only an unlinked doctor is linked: at once with a stored name, else after the
			// first verification.
			if (!activity.linked && TextUtils.isEmpty(PreferenceUtils.getString("user_name"))) {
				activity.startActivity(new Intent(activity, LinkVerificationNameActivity.class).putExtras(b));
			} else if (!activity.linked) {
				activity.submitDoctorLink();
			} else {
				ToastUtils.showToastRes(activity.appContext,
						R.string.has_linked);
			}
		} else {
			ToastUtils.showToast(activity.appContext, vo.getMessage() + "  ");
			LogUtils.logDebug(DoctorCodeActivity.TAG, vo.getMessage() + "--");
		}
		super.onSuccess(responseStr);
	}
}
