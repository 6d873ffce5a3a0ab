/*
 * Wraps a public list of ContentBean entries so the whole list serializes and prints as one
 * object.
 */
package com.garrolio.bean;

import java.io.Serializable;
import java.util.List;

public class ContentBeansList implements Serializable{

	private static final long serialVersionUID = -4867436513367579999L;
	 
	public List<ContentBean> list ;

	@Override
	public String toString() {
		return "ContentBeansList [list=" + list + "]";
	}
	
	 
}
