package com.garrolio.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the age field a sane age: digits only, at most two (0-99).
 */
class AgeTextWatcher implements TextWatcher {
	final BasicInfoActivity activity;

	AgeTextWatcher(BasicInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		for (int i = s.length() - 1; i >= 0; i--) {
			if (!Character.isDigit(s.charAt(i)))
				s.delete(i, i + 1);
		}
		if (s.length() > 2)
			s.delete(2, s.length());
	}
}
