/*
 * Holds one period as an id, an interval string and an availability flag, reached through getters
 * and setters; toString prints all three.
 */
package com.garrolio.bean;

import java.io.Serializable;

/**
 * @desp 时间段实体类
 */
public class PeriodMessageBean implements Serializable {
	private static final long serialVersionUID = -5660793109021645454L;
	private String period_id;
	private String extra_time_interval;
	/**
	 * A primitive boolean, so a bean never given a value through setPeriod_available reports
	 * false; unlike the String fields, it cannot be null.
	 */
	private boolean period_available;
	public String getExtra_time_interval() {
		return extra_time_interval;
	}
	public String getPeriod_id() {
		return period_id;
	}
	public boolean isPeriod_available() {
		return period_available;
	}
	public void setExtra_time_interval(String extra_time_interval) {
		this.extra_time_interval = extra_time_interval;
	}
	public void setPeriod_available(boolean period_available) {
		this.period_available = period_available;
	}
	public void setPeriod_id(String period_id) {
		this.period_id = period_id;
	}
	
	@Override
	public String toString() {
		return "PeriodMessageBean [period_id=" + period_id
				+ ", extra_time_interval=" + extra_time_interval
				+ ", period_available=" + period_available + "]";
	}
}
