/*
 * Cancel button of the payment confirmation popup. A click closes every popup and sends nothing.
 */
package com.garrolio.http;

import android.view.View;

import com.garrolio.utils.PopupUtils;

class PayCancelClickListener implements View.OnClickListener {
	final OrderPayCallback parent;

	PayCancelClickListener(OrderPayCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		PopupUtils.dismissAll();
	}

}
