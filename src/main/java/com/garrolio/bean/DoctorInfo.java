/*
 * Holds one doctor's profile: identity and contact strings, department and hospital, two
 * consultation prices, introduction and specialty text, four rating averages, a photo, answer and
 * comment counts, service switches, a free-quota count and a list of tags. Most values are
 * strings, the yes/no states are primitive booleans and the quota is a primitive int, so those
 * default to false and 0 when never set. Every field is private and accessed through a
 * getter/setter pair, and toString prints a one-line dump.
 */
package com.garrolio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 医生信息对象
 *
 */
public class DoctorInfo implements Serializable {

	/**
	 * Fixed serialization version; changing it makes previously serialized DoctorInfo objects
	 * unreadable.
	 */
	private static final long serialVersionUID = 2356126317859884132L;

	/**
	 * 医生的id
	 */
	private String doctor_id;

	/**
	 * 医生职称
	 */
	private String doctor_jobtitle;

	/**
	 * 医生名字
	 */
	private String doctor_name;

	/**
	 * 医生电话
	 */
	private String doctor_mobile;

	/**
	 * 科室id
	 */
	private String department_id;

	/**
	 * 科室名称
	 */
	private String department_name;

	/**
	 * 医生医院
	 */
	private String doctor_hospital;

	/**
	 * 医生电话咨询价格
	 */
	private String doctor_dial_price;

	/**
	 * 医生留言咨询价格
	 */
	private String doctor_question_price;

	/**
	 * 医生个人简介
	 */
	private String doctor_introduction;

	/**
	 * 医生擅长
	 */
	private String doctor_goodat;

	/**
	 * 速度评分
	 */
	private String extra_speed_average;
	/**
	 * 效果评分
	 */
	private String extra_effect_average;
	/**
	 * 平均评分
	 */
	private String extra_grade_average;
	/**
	 * 态度评分
	 */
	private String extra_attitude_average;

	/**
	 * 医生头像
	 */
	private String doctor_photo;

	/**
	 * 是否是绑定好的，已绑定的医生不提供咨询服务，需要判断是否提供留言咨询和电话咨询服务
	 */
	private boolean extra_islinked;

	/**
	 * 判断有否免费回复时间
	 */
	private boolean extra_free_ask;

	/**
	 * 回答过的问题数量
	 */
	private String doctor_answer_count;

	/**
	 * 评论数量
	 */
	private String doctor_comment_count;

	/**
	 * 是否提供电话咨询
	 */
	private boolean doctor_dial_service;
	/**
	 * 是否提供留言咨询
	 */
	private boolean doctor_question_service;
	/**
	 * 免费服务次数
	 */
	private int quota_free_times;

	/**
	 * 运动习惯标签
	 */
	private List<MovementBean> movement_tags;

	/**
	 * Returns the list reference itself, so edits through it change this bean's tags; it is null
	 * when never set.
	 */
	public List<MovementBean> getMovement_tags() {
		return movement_tags;
	}

	public void setMovement_tags(List<MovementBean> movement_tags) {
		this.movement_tags = movement_tags;
	}

	/**
	 * Primitive int, so an unset quota reads as 0 rather than null and cannot be told apart from
	 * an explicit zero.
	 */
	public int getQuota_free_times() {
		return quota_free_times;
	}

	public void setQuota_free_times(int quota_free_times) {
		this.quota_free_times = quota_free_times;
	}

	/**
	 * Counts are strings as set, so parse them before comparing or summing, because string order
	 * puts "10" before "9".
	 */
	public String getDoctor_answer_count() {
		return doctor_answer_count;
	}

	public void setDoctor_answer_count(String doctor_answer_count) {
		this.doctor_answer_count = doctor_answer_count;
	}

	public String getDoctor_comment_count() {
		return doctor_comment_count;
	}

	public void setDoctor_comment_count(String doctor_comment_count) {
		this.doctor_comment_count = doctor_comment_count;
	}

	/**
	 * The dial and question service switches are independent primitive booleans, false until set;
	 * nothing here ties them to the prices or to extra_islinked.
	 */
	public boolean isDoctor_dial_service() {
		return doctor_dial_service;
	}

	public void setDoctor_dial_service(boolean doctor_dial_service) {
		this.doctor_dial_service = doctor_dial_service;
	}

	public boolean isDoctor_question_service() {
		return doctor_question_service;
	}

	public void setDoctor_question_service(boolean doctor_question_service) {
		this.doctor_question_service = doctor_question_service;
	}

	/**
	 * extra_free_ask is a separate flag from quota_free_times; setting one does not change the
	 * other.
	 */
	public boolean isExtra_free_ask() {
		return extra_free_ask;
	}

	public void setExtra_free_ask(boolean extra_free_ask) {
		this.extra_free_ask = extra_free_ask;
	}

	public boolean isExtra_islinked() {
		return extra_islinked;
	}

	public void setExtra_islinked(boolean extra_islinked) {
		this.extra_islinked = extra_islinked;
	}

	/**
	 * The photo value is a stored string; no path or address handling happens in this bean.
	 */
	public String getDoctor_photo() {
		return doctor_photo;
	}

	public void setDoctor_photo(String doctor_photo) {
		this.doctor_photo = doctor_photo;
	}

	/**
	 * doctor_id and department_id are plain strings set separately from department_name; nothing
	 * here checks that the name matches the id.
	 */
	public String getDoctor_id() {
		return doctor_id;
	}

	public String getDoctor_jobtitle() {
		return doctor_jobtitle;
	}

	public String getDoctor_name() {
		return doctor_name;
	}

	/**
	 * Returns the mobile number string as set, without formatting or validation.
	 */
	public String getDoctor_mobile() {
		return doctor_mobile;
	}

	public String getDepartment_id() {
		return department_id;
	}

	public String getDepartment_name() {
		return department_name;
	}

	public String getDoctor_hospital() {
		return doctor_hospital;
	}

	/**
	 * Prices are kept as strings, so any arithmetic or formatting needs parsing first; no currency
	 * or range check is made here.
	 */
	public String getDoctor_dial_price() {
		return doctor_dial_price;
	}

	public String getDoctor_question_price() {
		return doctor_question_price;
	}

	public String getDoctor_introduction() {
		return doctor_introduction;
	}

	public String getDoctor_goodat() {
		return doctor_goodat;
	}

	/**
	 * The four rating averages are independent strings; extra_grade_average is stored as given and
	 * is not computed from the other three here.
	 */
	public String getExtra_speed_average() {
		return extra_speed_average;
	}

	public String getExtra_effect_average() {
		return extra_effect_average;
	}

	public String getExtra_grade_average() {
		return extra_grade_average;
	}

	public String getExtra_attitude_average() {
		return extra_attitude_average;
	}

	public void setDoctor_id(String doctor_id) {
		this.doctor_id = doctor_id;
	}

	public void setDoctor_jobtitle(String doctor_jobtitle) {
		this.doctor_jobtitle = doctor_jobtitle;
	}

	public void setDoctor_name(String doctor_name) {
		this.doctor_name = doctor_name;
	}

	public void setDoctor_mobile(String doctor_mobile) {
		this.doctor_mobile = doctor_mobile;
	}

	public void setDepartment_id(String department_id) {
		this.department_id = department_id;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	public void setDoctor_hospital(String doctor_hospital) {
		this.doctor_hospital = doctor_hospital;
	}

	public void setDoctor_dial_price(String doctor_dial_price) {
		this.doctor_dial_price = doctor_dial_price;
	}

	public void setDoctor_question_price(String doctor_question_price) {
		this.doctor_question_price = doctor_question_price;
	}

	public void setDoctor_introduction(String doctor_introduction) {
		this.doctor_introduction = doctor_introduction;
	}

	public void setDoctor_goodat(String doctor_goodat) {
		this.doctor_goodat = doctor_goodat;
	}

	public void setExtra_speed_average(String extra_speed_average) {
		this.extra_speed_average = extra_speed_average;
	}

	public void setExtra_effect_average(String extra_effect_average) {
		this.extra_effect_average = extra_effect_average;
	}

	public void setExtra_grade_average(String extra_grade_average) {
		this.extra_grade_average = extra_grade_average;
	}

	public void setExtra_attitude_average(String extra_attitude_average) {
		this.extra_attitude_average = extra_attitude_average;
	}

	/**
	 * Builds a single line of name=value pairs; the booleans and the int print as true/false and
	 * digits, and null strings print as null.
	 */
	@Override
	public String toString() {
		return "DoctorInfo [doctor_id=" + doctor_id + ", doctor_jobtitle="
				+ doctor_jobtitle + ", doctor_name=" + doctor_name
				+ ", doctor_mobile=" + doctor_mobile + ", department_id="
				+ department_id + ", department_name=" + department_name
				+ ", doctor_hospital=" + doctor_hospital
				+ ", doctor_dial_price=" + doctor_dial_price
				+ ", doctor_question_price=" + doctor_question_price
				+ ", doctor_introduction=" + doctor_introduction
				+ ", doctor_goodat=" + doctor_goodat + ", extra_speed_average="
				+ extra_speed_average + ", extra_effect_average="
				+ extra_effect_average + ", extra_grade_average="
				+ extra_grade_average + ", extra_attitude_average="
				+ extra_attitude_average + ", doctor_photo=" + doctor_photo
				+ ", extra_islinked=" + extra_islinked + ", extra_free_ask="
				+ extra_free_ask + ", doctor_answer_count="
				+ doctor_answer_count + ", doctor_comment_count="
				+ doctor_comment_count + ", doctor_dial_service="
				+ doctor_dial_service + ", doctor_question_service="
				+ doctor_question_service + ", quota_free_times="
				+ quota_free_times + "]";
	}

}
