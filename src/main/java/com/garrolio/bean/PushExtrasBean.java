/*
 * Carries the extra values of one push message: nine String fields and one int, each reached
 * through a getter and setter with no checks or conversion. There is no toString override, so
 * printing an instance gives Object's class-name-and-hash form rather than its contents.
 */
package com.garrolio.bean;

import java.io.Serializable;

public class PushExtrasBean implements Serializable {
	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 214382672771363056L;
	private String user_balance;
	private String type;
	private String docotor_name;
	private String extra_charge_num;
	private String order_id;
	private String order_type;
	private String question_id;
	private String doctor_id;
	/**
	 * A primitive int, so an instance whose value was never set reads 0 rather than null, unlike
	 * the String fields.
	 */
	private int new_reply;
	private String news_id;

	public String getDocotor_name() {
		return docotor_name;
	}

	public String getDoctor_id() {
		return doctor_id;
	}

	public String getExtra_charge_num() {
		return extra_charge_num;
	}

	public int getNew_reply() {
		return new_reply;
	}

	public String getNews_id() {
		return news_id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_type() {
		return order_type;
	}

	public String getQuestion_id() {
		return question_id;
	}

	public String getType() {
		return type;
	}

	public String getUser_balance() {
		return user_balance;
	}

	public void setDocotor_name(String docotor_name) {
		this.docotor_name = docotor_name;
	}

	public void setDoctor_id(String doctor_id) {
		this.doctor_id = doctor_id;
	}

	public void setExtra_charge_num(String extra_charge_num) {
		this.extra_charge_num = extra_charge_num;
	}

	public void setNew_reply(int new_reply) {
		this.new_reply = new_reply;
	}

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUser_balance(String user_balance) {
		this.user_balance = user_balance;
	}

}
