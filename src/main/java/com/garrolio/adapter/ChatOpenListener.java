/*
 * Handles a click on a picture-and-text row of DoctorInterrogationAdapter by opening
 * ChatWithDoctorByTextActivity. It passes one Bundle holding the row's InterrogationBean under
 * "info" and a true "message" flag.
 */
package com.garrolio.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garrolio.bean.InterrogationBean;
import com.garrolio.ui.ChatWithDoctorByTextActivity;

class ChatOpenListener implements View.OnClickListener {
	private final DoctorInterrogationAdapter adapter;
	private final InterrogationBean bean;

	ChatOpenListener(DoctorInterrogationAdapter adapter, InterrogationBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("message", true);
		bundle.putSerializable("info", bean);
		// The adapter's Activity is both the Intent's context and the component that starts the
		// new screen.
		adapter.activity.startActivity(new Intent(adapter.activity, ChatWithDoctorByTextActivity.class).putExtras(bundle));
	}
}
