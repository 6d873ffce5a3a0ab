/*
 * Carries one disease category as three strings (name, description and id), with getters, setters
 * and a toString. It implements Serializable with a fixed serialVersionUID, so changing that
 * constant breaks reading previously serialized instances.
 */
package com.garrolio.bean;

import java.io.Serializable;

public class CommonDiseaseBean implements Serializable {

	private static final long serialVersionUID = -2074984709268411602L;
	
	/**
	* 疾病分类名称
	*/
	private String class_name;
	
	/**
	* 疾病描述
	*/
	private String class_description;
	
	/**
	* 疾病id
	*/
	private String class_id;

	public String getClass_name() {
		return class_name;
	}

	public String getClass_description() {
		return class_description;
	}

	public String getClass_id() {
		return class_id;
	}

	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}

	public void setClass_description(String class_description) {
		this.class_description = class_description;
	}

	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

	/**
	 * Unset fields print as the text null.
	 */
	@Override
	public String toString() {
		return "CommonDiseaseBean [class_name=" + class_name
				+ ", class_description=" + class_description + ", class_id="
				+ class_id + "]";
	}
	
}
