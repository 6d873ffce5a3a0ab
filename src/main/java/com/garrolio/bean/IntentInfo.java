/*
 * Bundles lists of diseases, symptoms and news items, a request URL, a position, an id, a current
 * flag and disease beans into one Serializable object, exposed as public fields.
 */
package com.garrolio.bean;

import java.io.Serializable;
import java.util.List;

public class IntentInfo implements Serializable {

	private static final long serialVersionUID = -7941842931447844996L;

	public List<String> diseaseList;

	public List<Symptom> symList;

	public String requestUrl;
	
	public String position;

	public List<HealthDiction> dictions;

	public int id;

	public boolean isCurrent;
	// 半身图上一次显示疾病的bean
	public DiseaseListBean diseaseListBean;
	
	public List<DiseaseListBean> gaoDiseaseList;
	
	public List<DiseaseListBean> otherDiseaseList;
	

}
