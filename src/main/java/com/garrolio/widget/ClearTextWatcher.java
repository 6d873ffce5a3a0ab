/*
 * Keeps a clear button in step with a text field's content and empties the field when the button
 * is tapped. The constructor registers only the click listener; afterTextChanged runs only if this
 * object is also added to the field as a TextWatcher.
 */
package com.garrolio.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class ClearTextWatcher implements TextWatcher, View.OnClickListener {
	private ImageView clearButton;
	private EditText editText;
	public ClearTextWatcher(EditText editText,ImageView clearButton)
	{
	    this.editText=editText;
	    this.clearButton=clearButton;
	    this.clearButton.setOnClickListener(this);
	}
	@Override
	public void afterTextChanged(Editable s) {
		if(s.toString().length()>0)
		{
			clearButton.setVisibility(View.VISIBLE);
		} else {
		    clearButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void onClick(View v) 
	{
            // Setting empty text fires afterTextChanged on any registered watcher, so this watcher
            // then hides the button.
            editText.setText("");
	}
}
