/*
 * Shows the clear button only while the field has focus and holds at least one character;
 * otherwise GONE hides it and frees its layout space.
 */
package com.garrolio.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class ClearFocusListener implements View.OnFocusChangeListener {

	private ImageView clearButton;
	
	private EditText editText;
	
	public ClearFocusListener(EditText editText,ImageView clearButton)
	{
		this.clearButton=clearButton;
		this.editText=editText;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus&&editText.getText().toString().length()>0)
		{
			clearButton.setVisibility(View.VISIBLE);
		} else {
			clearButton.setVisibility(View.GONE);
		}
	}

}
