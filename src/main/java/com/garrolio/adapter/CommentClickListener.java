/*
 * Forwards a click on a row's comment label to the adapter's InterrogationActionListener.onDetail,
 * passing that row's InterrogationBean.
 */
package com.garrolio.adapter;

import android.view.View;

import com.garrolio.bean.InterrogationBean;

class CommentClickListener implements View.OnClickListener {
	private final DoctorInterrogationAdapter adapter;
	private final InterrogationBean bean;

	CommentClickListener(DoctorInterrogationAdapter adapter, InterrogationBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	public void onClick(View v) {
		adapter.listener.onDetail(bean);
	}
}
