/*
 * Serializable holder of two public String fields, set and read directly.
 */
package com.garrolio.bean;

import java.io.Serializable;

public class MovementQuotaBean implements Serializable{

	private static final long serialVersionUID = 9001972766990990013L;
	public String movement_name;
	public String quota_num;
}
