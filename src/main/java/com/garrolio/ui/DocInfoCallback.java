/*
 * Builds or extends DocInfoInterroActivity's interrogation list from one page of server data. With
 * no adapter, the parsed page becomes the list and a new adapter is set; with an adapter, the page
 * is appended and the view refreshed. Pull-down sets the adapter to null, so the response that
 * follows replaces the list.
 */
package com.garrolio.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garrolio.adapter.DoctorInterrogationAdapter;
import com.garrolio.bean.InterrogationBean;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

import java.util.List;

class DocInfoCallback extends ResponseCallback {
	final DocInfoInterroActivity activity;

	DocInfoCallback(DocInfoInterroActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(String responseStr) {
		ResponseVo vo = JSON.parseObject(responseStr, ResponseVo.class);
		if (vo.isResult()) {
			List<InterrogationBean> temp = JSON.parseArray(vo.getInfo(),
					InterrogationBean.class);
			// A null page still ends the refresh; the empty-list notice appears only when nothing
			// has been shown yet.
			if (temp != null) {
				if (activity.adapter == null) {
					activity.interrogations = temp;
					activity.adapter = new DoctorInterrogationAdapter(
							activity.interrogations, activity.appContext,
							activity, new DocInfoActionListener(this));
					activity.interroListView.setAdapter(activity.adapter);
				} else {
					activity.interrogations.addAll(temp);
					activity.adapter.notifyDataSetChanged();
				}
				activity.interroListView.onRefreshComplete();
			} else {
				activity.interroListView.onRefreshComplete();
				if (activity.adapter == null) {
					activity.noQuestionStore.setVisibility(View.VISIBLE);
				}
			}
		} else {
			ToastUtils.showToast(activity.appContext, vo.getMessage() + "  ");
			LogUtils.logDebug(activity.simpleName, vo.getMessage() + "--");
		}
		super.onSuccess(responseStr);
	}

	@Override
	public void onStart() {
		// The loading placeholder hides as soon as the request starts.
		activity.loadingLayout.setVisibility(View.GONE);
		super.onStart();
	}
}
