/*
 * Handles the actions of one interrogation for DocInfoInterroActivity, reaching the activity
 * through the DocInfoCallback that built the adapter: detail opens CommentActivity with the bean,
 * and pay starts payment for it.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.os.Bundle;

import com.garrolio.bean.InterrogationBean;

class DocInfoActionListener implements InterrogationActionListener {
	final DocInfoCallback owner;

	DocInfoActionListener(DocInfoCallback act) {
		owner = act;
	}

	public void onDetail(InterrogationBean bean) {
		Bundle b = new Bundle();
		b.putSerializable("info", bean);
		owner.activity.startActivity(new Intent(owner.activity, CommentActivity.class)
				.putExtras(b));
	}

	public void onPay(InterrogationBean bean, boolean isLast) {
		DocInfoInterroActivity.startPayment(owner.activity, bean);
	}
}
