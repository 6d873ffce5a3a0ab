/*
 * Groups one day's phone-appointment schedule: a weekday string, a date string and a list of
 * PeriodMessageBean entries holding the information for each time slot.
 */
package com.garrolio.bean;

import java.io.Serializable;
import java.util.List;

public class DoctorTelePeriodBean implements Serializable {

	private static final long serialVersionUID = 6137642202658688925L;

	/**
	* 星期
	*/
	private String extra_day_of_week;

	/**
	* 日期
	*/
	private String extra_appointment_date;

	/**
	* 各个时段的信息
	*/
	private List<PeriodMessageBean> period_message;

	public String getExtra_day_of_week() {
		return extra_day_of_week;
	}

	public String getExtra_appointment_date() {
		return extra_appointment_date;
	}

	/**
	 * Returns the stored list reference, so changes through it alter this bean; the list is null
	 * until set.
	 */
	public List<PeriodMessageBean> getPeriod_message() {
		return period_message;
	}

	public void setExtra_day_of_week(String extra_day_of_week) {
		this.extra_day_of_week = extra_day_of_week;
	}

	public void setExtra_appointment_date(String extra_appointment_date) {
		this.extra_appointment_date = extra_appointment_date;
	}

	public void setPeriod_message(List<PeriodMessageBean> period_message) {
		this.period_message = period_message;
	}

	/**
	 * Prints the weekday, the date and the list, which renders each entry through its own
	 * toString.
	 */
	@Override
	public String toString() {
		return "DoctorTelePeriodBean [extra_day_of_week=" + extra_day_of_week
				+ ", extra_appointment_date=" + extra_appointment_date
				+ ", period_message=" + period_message + "]";
	}

}
