/*
 * Holds a user's id, name, sex, age and balance as strings, plus lists of TransactionBean records
 * and MovementQuotaBean quotas, through plain getters and setters.
 */
package com.garrolio.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {

	private static final long serialVersionUID = -3736800689993414750L;
	private String user_id;
	private String user_name;
	private String user_sex;
	private String user_age;
	private String balance;
	/**
	 * Serializing a UserInfo writes every TransactionBean in this list, and each one's
	 * MovementBean tags with it.
	 */
	private List<TransactionBean> records;
	private List<MovementQuotaBean> movement_quotas;

	public String getBalance() {
		return balance;
	}
	public List<MovementQuotaBean> getMovement_quotas() {
		return movement_quotas;
	}
	
	public List<TransactionBean> getRecords() {
		return records;
	}

	public String getUser_age() {
		return user_age;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getUser_sex() {
		return user_sex;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}
	public void setMovement_quotas(List<MovementQuotaBean> movement_quotas) {
		this.movement_quotas = movement_quotas;
	}
	/**
	 * Stores the caller's list reference, not a copy.
	 */
	public void setRecords(List<TransactionBean> records) {
		this.records = records;
	}

	public void setUser_age(String user_age) {
		this.user_age = user_age;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setUser_sex(String user_sex) {
		this.user_sex = user_sex;
	}

	@Override
	public String toString() {
		// Prints only sex, age, balance and records. user_id, user_name and movement_quotas are
		// left out, and each record prints through TransactionBean.toString, which itself drops
		// that record's tags.
		return "UserInfo [user_sex=" + user_sex + ", user_age=" + user_age
				+ ", balance=" + balance + ", records=" + records + "]";
	}
	

}
