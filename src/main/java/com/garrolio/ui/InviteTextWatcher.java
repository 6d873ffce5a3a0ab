/*
 * Updates the remaining-character counter and the send button of the invite editor on every text
 * change.
 */
package com.garrolio.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class InviteTextWatcher implements TextWatcher {
	final InviteActivity outerActivity;
	
	InviteTextWatcher(InviteActivity inviteActivity) {
		this.outerActivity = inviteActivity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only the trimmed text is counted, so leading and trailing spaces are free; with no
		// healthDiction, the limit is set to 120.
		int length = outerActivity.contentEdit.getText().toString().trim().length();
		if (outerActivity.healthDiction == null) {
			outerActivity.maxTextLength = 120;
		}
		if (length > outerActivity.maxTextLength) {
			outerActivity.countText.setTextColor(Color.RED);
			outerActivity.modeButton.setEnabled(false);
		} else {
			outerActivity.modeButton.setEnabled(true);
		}
		// For example, with a limit of 120, 125 characters shows -5 and disables the button, while
		// 100 characters shows 20 and enables it.
		outerActivity.countText.setText(String.valueOf(outerActivity.maxTextLength - length));
	}
	
}
