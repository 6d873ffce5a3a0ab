package com.garrolio.ui.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garrolio.bean.HealthDiction;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

import java.util.List;

class HealthDictionCallback extends ResponseCallback {
	final HealthDictionFragment fragment;

	HealthDictionCallback(HealthDictionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String response) {
		ResponseVo vo = JSON.parseObject(response, ResponseVo.class);
		// When result is false, only the server message is shown and the list is left as it was.
		if(vo.isResult()){
			List<HealthDiction> dictions = JSON.parseArray(vo.getInfo(), HealthDiction.class);
			fragment.refreshDictions(dictions);
		}else{
			ToastUtils.showToast(fragment.getActivity(), vo.getMessage()+"  ");
			LogUtils.logDebug("HealthDictionFragment", vo.getMessage()+"--");
		}
		super.onSuccess(response);
	}

	@Override
	public void onFinish() {
		// Runs after every request, so the loading layout is always replaced by the list and a
		// pull ends even on a false result or a failure.
		fragment.loadingLayout.setVisibility(View.GONE);
		fragment.listView.setVisibility(View.VISIBLE);
		fragment.listView.onRefreshComplete();
		super.onFinish();
	}
}
