/*
 * Cancel button of the update dialog from MoreUpdateCallback; a click dismisses all popups and
 * starts no download.
 */
package com.garrolio.ui.fragment;

import android.view.View;

import com.garrolio.utils.PopupUtils;

class UpdateCancelClickListener implements View.OnClickListener{
	final MoreUpdateCallback owner;

	UpdateCancelClickListener(MoreUpdateCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		PopupUtils.dismissAll();
	}

}
