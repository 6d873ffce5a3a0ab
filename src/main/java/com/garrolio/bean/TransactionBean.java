/*
 * Holds one transaction's type, creation time and price as strings, plus a list of MovementBean
 * tags, through getters and setters.
 */
package com.garrolio.bean;

import java.io.Serializable;
import java.util.List;

public class TransactionBean implements Serializable {

	private static final long serialVersionUID = 4268666509210791801L;

	private String order_type;
	private String order_created;
	private String order_price;

	private List<MovementBean> movement_tags;
	/**
	 * Returns the stored list itself, so changes made through it alter this bean.
	 */
	public List<MovementBean> getMovement_tags() {
		return movement_tags;
	}

	public String getOrder_created() {
		return order_created;
	}

	public String getOrder_price() {
		return order_price;
	}

	public String getOrder_type() {
		return order_type;
	}

	public void setMovement_tags(List<MovementBean> movement_tags) {
		this.movement_tags = movement_tags;
	}

	public void setOrder_created(String order_created) {
		this.order_created = order_created;
	}

	public void setOrder_price(String order_price) {
		this.order_price = order_price;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	@Override
	public String toString() {
		// Leaves out movement_tags, so printed transactions show only the three string fields even
		// when tags are present.
		return "TransactionBean [order_type=" + order_type
				+ ", order_created=" + order_created + ", order_price="
				+ order_price + "]";
	}
	
}
