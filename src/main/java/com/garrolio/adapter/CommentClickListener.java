package com.garrolio.adapter;

import android.view.View;

import com.garrolio.bean.InterrogationBean;

/**
 * Routes the comment action to the listener's onDetail with the bound order.
 */
class CommentClickListener implements View.OnClickListener {
	private final InterrogationAdapter3 adapter;
	private final InterrogationBean bean;

	CommentClickListener(InterrogationAdapter3 adapter, InterrogationBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	public void onClick(View v) {
		adapter.listener.onDetail(bean);
	}
}
