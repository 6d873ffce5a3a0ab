/*
 * Serializable tree node: an id and a name string plus a children list of the same type, allowing
 * nesting to any depth.
 */
package com.garrolio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @desp省市区实体类
 */
public class ProvinceBean implements Serializable{
	
	private static final long serialVersionUID = 3994640190649611140L;
	public String province_id;
    public String province_name;
    public List<ProvinceBean> children;
	
}
