/*
 * Holds one disease record as strings: ids for the disease, symptom and category, an ICD code,
 * name and morbidity, and text sections for description, cause, symptoms, diagnosis, treatment and
 * prevention. It also keeps admin ids, a status and an adult/child flag. A second set of disease_-
 * and class_-prefixed fields sits beside the plain ones and is set and read separately, with no
 * copying between the two sets. Equality is the inherited identity check, and toString dumps most
 * fields for logging.
 */
package com.garrolio.bean;

import java.io.Serializable;

/**
 * 疾病
 *
 */
public class DiseaseListBean implements Serializable {

	/**
	 * Fixed serialization version; altering it rejects instances serialized with the previous
	 * value.
	 */
	private static final long serialVersionUID = -6018504797706470703L;

	/**
	 * 疾病编号
	 */
	private String disease_id;
	/**
	 * 表现
	 */
	private String symptom_id;
	/**
	 * 分类
	 */
	private String class_id;
	/**
	 * icd
	 */
	private String icd;
	/**
	 * 疾病名字
	 */
	private String disease_name;
	/**
	 * 发病比例
	 */
	private String morbidity;
	/**
	 * 描述
	 */
	private String description;
	/**
	 * 病因
	 */
	private String reason;
	/**
	 * 症状
	 */
	private String symptom;
	/**
	 * 诊断
	 */
	private String diagnosis;
	/**
	 * 治疗
	 */
	private String cure;
	/**
	 * 预防
	 */
	private String prevent;
	/**
	 * 高发
	 */
	private String gaofa;

	/**
	 * admin_id
	 */
	private String admin_id;
	/**
	 * active_admin_id
	 */
	private String edit_admin_id;
	/**
	 * 状态 {1：有效：0：删除}
	 */
	private String status;
	/**
	 * 儿童成人标识 {1：成人：0：儿童}
	 */
	private String sex;

	// 错误
	private String error;

	/**
	 * Separate from disease_id; the two are set independently and nothing here links them.
	 */
	private String id;
	
	
	/**
	 * Prefixed variants of disease_id and class_id; each has its own accessors and is not derived
	 * from the unprefixed field.
	 */
	private String disease_disease_id;
	
	private String class_class_id;
	
	private String class_description;
	
	private String department_name;
	
	/**
	 * Prefixed text sections that mirror cure, description, diagnosis, morbidity, prevent, reason
	 * and symptom; calling a setter on one set leaves the matching field in the other set
	 * unchanged.
	 */
	private String disease_cure;
	private String disease_description;
	private String disease_diagnosis;
	private String disease_morbidity;

	private String disease_prevent;
	private String disease_reason;
	private String disease_symptom;
	
	/**
	 * Explicit no-argument constructor; all fields start as null until their setters run.
	 */
	public DiseaseListBean() {
		super();
	}

	public String getId() {
		return id;
	}

	public String getError() {
		return error;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setError(String error) {
		this.error = error;
	}

	/**
	 * Getters return the stored string reference directly, with no trimming or default applied, so
	 * an unset field gives null.
	 */
	public String getDisease_id() {
		return disease_id;
	}

	public String getSymptom_id() {
		return symptom_id;
	}

	public String getClass_id() {
		return class_id;
	}

	public String getIcd() {
		return icd;
	}

	public String getDisease_name() {
		return disease_name;
	}

	public String getMorbidity() {
		return morbidity;
	}

	public String getDescription() {
		return description;
	}

	public String getReason() {
		return reason;
	}

	public String getSymptom() {
		return symptom;
	}

	public String getDiagnosis() {
		return diagnosis;
	}

	public String getCure() {
		return cure;
	}

	public String getPrevent() {
		return prevent;
	}

	public String getGaofa() {
		return gaofa;
	}

	public String getAdmin_id() {
		return admin_id;
	}

	public String getEdit_admin_id() {
		return edit_admin_id;
	}

	public String getStatus() {
		return status;
	}

	public String getSex() {
		return sex;
	}

	public void setDisease_id(String disease_id) {
		this.disease_id = disease_id;
	}

	public void setSymptom_id(String symptom_id) {
		this.symptom_id = symptom_id;
	}

	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

	public void setIcd(String icd) {
		this.icd = icd;
	}

	public void setDisease_name(String disease_name) {
		this.disease_name = disease_name;
	}

	public void setMorbidity(String morbidity) {
		this.morbidity = morbidity;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setSymptom(String symptom) {
		this.symptom = symptom;
	}

	public void setDiagnosis(String diagnosis) {
		this.diagnosis = diagnosis;
	}

	public void setCure(String cure) {
		this.cure = cure;
	}

	public void setPrevent(String prevent) {
		this.prevent = prevent;
	}

	public void setGaofa(String gaofa) {
		this.gaofa = gaofa;
	}

	public void setAdmin_id(String admin_id) {
		this.admin_id = admin_id;
	}

	public void setEdit_admin_id(String edit_admin_id) {
		this.edit_admin_id = edit_admin_id;
	}

	/**
	 * Status and the adult/child flag hold their codes as strings, so compare them by text, for
	 * example "1".equals(getStatus()), and not numerically; an unset value is null.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getDisease_disease_id() {
		return disease_disease_id;
	}

	public String getClass_class_id() {
		return class_class_id;
	}

	public String getClass_description() {
		return class_description;
	}

	public String getDepartment_name() {
		return department_name;
	}

	public void setDisease_disease_id(String disease_disease_id) {
		this.disease_disease_id = disease_disease_id;
	}

	public void setClass_class_id(String class_class_id) {
		this.class_class_id = class_class_id;
	}

	public void setClass_description(String class_description) {
		this.class_description = class_description;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	public String getDisease_cure() {
		return disease_cure;
	}

	public String getDisease_description() {
		return disease_description;
	}

	public String getDisease_diagnosis() {
		return disease_diagnosis;
	}

	public String getDisease_morbidity() {
		return disease_morbidity;
	}

	public String getDisease_prevent() {
		return disease_prevent;
	}

	public String getDisease_reason() {
		return disease_reason;
	}

	public String getDisease_symptom() {
		return disease_symptom;
	}

	public void setDisease_cure(String disease_cure) {
		this.disease_cure = disease_cure;
	}

	public void setDisease_description(String disease_description) {
		this.disease_description = disease_description;
	}

	public void setDisease_diagnosis(String disease_diagnosis) {
		this.disease_diagnosis = disease_diagnosis;
	}

	public void setDisease_morbidity(String disease_morbidity) {
		this.disease_morbidity = disease_morbidity;
	}

	public void setDisease_prevent(String disease_prevent) {
		this.disease_prevent = disease_prevent;
	}

	public void setDisease_reason(String disease_reason) {
		this.disease_reason = disease_reason;
	}

	public void setDisease_symptom(String disease_symptom) {
		this.disease_symptom = disease_symptom;
	}


	/**
	 * Delegates to Object, so two beans are equal only when they are the same instance. Two
	 * records with the same disease_id that were built separately are unequal, and List.contains,
	 * List.remove or a HashSet will treat them as different.
	 */
	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}

	/**
	 * Identity hash from Object, consistent with equals; a bean keeps the same hash even after its
	 * fields change, so mutating it inside a HashSet does not lose it.
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * Concatenates the listed fields into one line; a null field prints as the text null.
	 */
	@Override
	public String toString() {
		return "DiseaseListBean [disease_id=" + disease_id + ", symptom_id="
				+ symptom_id + ", class_id=" + class_id + ", icd=" + icd
				+ ", disease_name=" + disease_name + ", morbidity=" + morbidity
				+ ", description=" + description + ", reason=" + reason
				+ ", symptom=" + symptom + ", diagnosis=" + diagnosis
				+ ", cure=" + cure + ", prevent=" + prevent + ", gaofa="
				+ gaofa + ", admin_id=" + admin_id + ", edit_admin_id="
				+ edit_admin_id + ", status=" + status + ", sex=" + sex
				+ ", error=" + error + ", id=" + id + ", disease_disease_id="
				+ disease_disease_id + ", class_class_id=" + class_class_id
				+ ", class_description=" + class_description
				+ ", department_name=" + department_name + "]";
	}

	
}
