/*
 * Holds three public string fields that callers assign directly; toString prints all three in
 * bracketed name=value form.
 */
package com.garrolio.bean;

import java.io.Serializable;

public class MovementBean implements Serializable{
	private static final long serialVersionUID = -2367958720827107028L;
	public String bg_color;
	public String text_color;
	public String tag_text;
	@Override
	public String toString() {
		return "MovementBean [bg_color=" + bg_color + ", text_color="
				+ text_color + ", tag_text=" + tag_text + "]";
	}
	
	
}
