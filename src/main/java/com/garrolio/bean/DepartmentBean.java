/*
 * Describes a department node with a name, an id and a public children list of the same type,
 * forming a tree; toString recurses through every child.
 */
package com.garrolio.bean;

import java.io.Serializable;
import java.util.List;

public class DepartmentBean implements Serializable{

	private static final long serialVersionUID = -5111816302655744477L;
	
	/**
	* 科室类别名称
	*/
	public String department_name;
	
	/**
	 * 科室id
	 */
	public String department_id;
	
	public List<DepartmentBean> children ;

	@Override
	public String toString() {
		return "DepartmentBean [department_name=" + department_name
				+ ", department_id=" + department_id + ", children=" + children
				+ "]";
	}

	
}
