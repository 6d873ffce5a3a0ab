/*
 * Holds one symptom record in six fields, with getters, setters and a toString that prints every
 * field.
 */
package com.garrolio.bean;

import java.io.Serializable;

public class Symptom implements Serializable {
	private static final long serialVersionUID = -3160873432655422380L;

	private String symptom_id;// 症状挑选编号

	private String symptom_name;// 症状名称

	private String description;

	/**
	 * A boxed Integer, as are admin_id and sex, so each stays null until set; unboxing a null one
	 * into an int throws NullPointerException.
	 */
	private Integer status;// 状态

	private Integer admin_id;// 管理员编号

	private Integer sex;

	/**
	 * Static, so it reads the class constant without needing an instance; it is the only static
	 * method in the class.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Integer getAdmin_id() {
		return admin_id;
	}

	public String getDescription() {
		return description;
	}

	public Integer getSex() {
		return sex;
	}

	public Integer getStatus() {
		return status;
	}

	public String getSymptom_id() {
		return symptom_id;
	}

	public String getSymptom_name() {
		return symptom_name;
	}

	public void setAdmin_id(Integer admin_id) {
		this.admin_id = admin_id;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setSymptom_id(String symptom_id) {
		this.symptom_id = symptom_id;
	}

	public void setSymptom_name(String symptom_name) {
		this.symptom_name = symptom_name;
	}

	@Override
	public String toString() {
		return "Symptom [symptom_id=" + symptom_id + ", symptom_name="
				+ symptom_name + ", description=" + description + ", status="
				+ status + ", admin_id=" + admin_id + ", sex=" + sex + "]";
	}

	
}
