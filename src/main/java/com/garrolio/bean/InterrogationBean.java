/*
 * Holds one order record as plain fields with getters and setters, with no logic beyond storing
 * and returning values. Most values are kept as strings, including prices, balance, averages and
 * dates, so any numeric or date handling happens in the calling code. The record nests a
 * DoctorInfo, a list of ContentBean entries and a list of MovementBean tags. It also carries two
 * boolean flags with fixed starting values. toString renders every field, nested objects included,
 * as one brace-delimited line.
 */
package com.garrolio.bean;

import java.io.Serializable;
import java.util.List;

public class InterrogationBean implements Serializable {
	/**
	 * Fixed stream version id: if it changes, instances serialized under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -9143834213070143173L;
	/**
	 * Every String field here is stored exactly as given, with no parsing or validation, and stays
	 * null until its setter is called.
	 */
	private String order_id;
	private String order_dial_status;
	private String order_question_status;
	private String order_type;
	/**
	 * Kept as a String like the price and average fields, so any arithmetic needs an explicit
	 * parse in the calling code, which must handle null and non-numeric text.
	 */
	private String user_balance;
	private String order_created;
	private String extra_time_interval;
	private String doctor_dial_price;
	private String appointment_date;
	private String extra_dial_duration;
	private String extra_speed_average;
	private String extra_effect_average;
	private String extra_grade_average;
	private String extra_attitude_average;
	private String doctor_name;
	private String department_name;
	private String comment_content;
	private String order_message;
	private String question_query_close;
	/**
	 * Serializing this bean also serializes doctor and each element of dialog, so those types must
	 * be Serializable or writeObject throws NotSerializableException.
	 */
	private DoctorInfo doctor;
	private List<ContentBean> dialog;
	
	/**
	 * Starts true, unlike hasSendToServer, so a freshly built bean reports isHasSend() as true
	 * until setHasSend(false) is called.
	 */
	private boolean hasSend=true;
	private String question_title;
	private String doctor_question_price;
	private String order_consult_mobile;
	private List<MovementBean> movement_tags;
	/**
	 * Starts false, so a new bean reports isHasSendToServer() as false until the setter changes
	 * it.
	 */
	private boolean hasSendToServer=false;

	public String getAppointment_date() {
		return appointment_date;
	}

	public String getComment_content() {
		return comment_content;
	}

	public String getDepartment_name() {
		return department_name;
	}

	/**
	 * Returns the stored list itself, not a copy, so callers that add or remove entries change
	 * this bean's dialog.
	 */
	public List<ContentBean> getDialog() {
		return dialog;
	}

	public DoctorInfo getDoctor() {
		return doctor;
	}

	public String getDoctor_dial_price() {
		return doctor_dial_price;
	}

	public String getDoctor_name() {
		return doctor_name;
	}

	public String getDoctor_question_price() {
		return doctor_question_price;
	}

	public String getExtra_attitude_average() {
		return extra_attitude_average;
	}

	public String getExtra_dial_duration() {
		return extra_dial_duration;
	}

	public String getExtra_effect_average() {
		return extra_effect_average;
	}

	public String getExtra_grade_average() {
		return extra_grade_average;
	}

	public String getExtra_speed_average() {
		return extra_speed_average;
	}

	public String getExtra_time_interval() {
		return extra_time_interval;
	}

	/**
	 * Shares the list the same way getDialog does: the returned list is the one held by this bean,
	 * or null if none was set.
	 */
	public List<MovementBean> getMovement_tags() {
		return movement_tags;
	}

	public String getOrder_consult_mobile() {
		return order_consult_mobile;
	}

	public String getOrder_created() {
		return order_created;
	}

	public String getOrder_dial_status() {
		return order_dial_status;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_message() {
		return order_message;
	}

	public String getOrder_question_status() {
		return order_question_status;
	}

	public String getOrder_type() {
		return order_type;
	}

	public String getQuestion_query_close() {
		return question_query_close;
	}

	public String getQuestion_title() {
		return question_title;
	}

	public String getUser_balance() {
		return user_balance;
	}

	/**
	 * The two boolean flags use the is prefix for their getters, while every other field uses get.
	 */
	public boolean isHasSend() {
		return hasSend;
	}

	public boolean isHasSendToServer() {
		return hasSendToServer;
	}

	public void setAppointment_date(String appointment_date) {
		this.appointment_date = appointment_date;
	}

	public void setComment_content(String comment_content) {
		this.comment_content = comment_content;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up
	 * here.
	 */
	public void setDialog(List<ContentBean> dialog) {
		this.dialog = dialog;
	}

	public void setDoctor(DoctorInfo doctor) {
		this.doctor = doctor;
	}

	public void setDoctor_dial_price(String doctor_dial_price) {
		this.doctor_dial_price = doctor_dial_price;
	}

	public void setDoctor_name(String doctor_name) {
		this.doctor_name = doctor_name;
	}

	public void setDoctor_question_price(String doctor_question_price) {
		this.doctor_question_price = doctor_question_price;
	}

	public void setExtra_attitude_average(String extra_attitude_average) {
		this.extra_attitude_average = extra_attitude_average;
	}

	public void setExtra_dial_duration(String extra_dial_duration) {
		this.extra_dial_duration = extra_dial_duration;
	}

	public void setExtra_effect_average(String extra_effect_average) {
		this.extra_effect_average = extra_effect_average;
	}

	public void setExtra_grade_average(String extra_grade_average) {
		this.extra_grade_average = extra_grade_average;
	}

	public void setExtra_speed_average(String extra_speed_average) {
		this.extra_speed_average = extra_speed_average;
	}

	public void setExtra_time_interval(String extra_time_interval) {
		this.extra_time_interval = extra_time_interval;
	}

	/**
	 * Plain assignment with no side effects: setting this flag leaves hasSendToServer unchanged.
	 */
	public void setHasSend(boolean hasSend) {
		this.hasSend = hasSend;
	}

	public void setHasSendToServer(boolean hasSendToServer) {
		this.hasSendToServer = hasSendToServer;
	}

	public void setMovement_tags(List<MovementBean> movement_tags) {
		this.movement_tags = movement_tags;
	}

	public void setOrder_consult_mobile(String order_consult_mobile) {
		this.order_consult_mobile = order_consult_mobile;
	}

	public void setOrder_created(String order_created) {
		this.order_created = order_created;
	}

	public void setOrder_dial_status(String order_dial_status) {
		this.order_dial_status = order_dial_status;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setOrder_message(String order_message) {
		this.order_message = order_message;
	}

	public void setOrder_question_status(String order_question_status) {
		this.order_question_status = order_question_status;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	public void setQuestion_query_close(String question_query_close) {
		this.question_query_close = question_query_close;
	}

	public void setQuestion_title(String question_title) {
		this.question_title = question_title;
	}

	public void setUser_balance(String user_balance) {
		this.user_balance = user_balance;
	}

	@Override
	public String toString() {
		// Builds the text by plain concatenation, so null fields print as null instead of
		// throwing. doctor, dialog and movement_tags contribute their own toString output, and
		// MovementBean prints its three fields in brackets.
		return "{order_id=" + order_id + ", order_dial_status="
				+ order_dial_status + ", order_question_status="
				+ order_question_status + ", order_type=" + order_type
				+ ", user_balance=" + user_balance + ", order_created="
				+ order_created + ", extra_time_interval="
				+ extra_time_interval + ", doctor_dial_price="
				+ doctor_dial_price + ", appointment_date=" + appointment_date
				+ ", extra_dial_duration=" + extra_dial_duration
				+ ", extra_speed_average=" + extra_speed_average
				+ ", extra_effect_average=" + extra_effect_average
				+ ", extra_grade_average=" + extra_grade_average
				+ ", extra_attitude_average=" + extra_attitude_average
				+ ", doctor_name=" + doctor_name + ", department_name="
				+ department_name + ", comment_content=" + comment_content
				+ ", order_message=" + order_message
				+ ", question_query_close=" + question_query_close
				+ ", doctor=" + doctor + ", dialog=" + dialog + ", hasSend="
				+ hasSend + ", question_title=" + question_title
				+ ", doctor_question_price=" + doctor_question_price
				+ ", order_consult_mobile=" + order_consult_mobile
				+ ", movement_tags=" + movement_tags + ", hasSendToServer="
				+ hasSendToServer + "}";
	}

}
