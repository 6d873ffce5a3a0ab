/*
 * Parses the server's post-payment response and toasts its message; on a true result it also greys
 * out and disables the activity's add-doctor button.
 */
package com.garrolio.ui;

import android.graphics.Color;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.ToastUtils;

/**
 * 付款之后回调接口响应类
 * 
 */
class PaidDoctorLinkCallback extends ResponseCallback {

	/**
	 * Activity whose context and add-doctor button the response updates.
	 */
	final PayCallBackActivity activity;

	PaidDoctorLinkCallback(PayCallBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		ResponseVo rvo = JSON.parseObject(content, ResponseVo.class);
		if (rvo.isResult()) {
			ToastUtils.showToast(activity.appContext, rvo.getMessage());
			activity.addDoctorButton.setBackgroundResource(R.drawable.xx_graybutton);
			activity.addDoctorButton.setTextColor(Color.parseColor("#969696"));
			activity.addDoctorButton.setEnabled(false);
		} else {
			// On a false result the button keeps its current look and enabled state.
			ToastUtils.showToast(activity.appContext, rvo.getMessage() + "  ");
		}
	}
}
