/*
 * Serializable record of five public String fields and two public booleans, which stay false until
 * assigned.
 */
package com.garrolio.bean;

import java.io.Serializable;

public class PayCallbackBean implements Serializable {
	private static final long serialVersionUID = -62182796274992100L;
	public String  user_id;
	public String  doctor_id;
	public String  doctor_name;
	public String  order_type;
	public boolean is_linked;
	public boolean is_payed;
	public String message;
}
