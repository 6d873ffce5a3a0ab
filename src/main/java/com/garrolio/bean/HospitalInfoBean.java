/*
 * Serializable pair of public hospital id and name strings, with no accessors.
 */
package com.garrolio.bean;

import java.io.Serializable;

/**
 * 医院
 *
 */
public class HospitalInfoBean implements Serializable{

	private static final long serialVersionUID = 7211254056007553329L;
	
	public String hospital_id ;
	
	public String hospital_name;
}
