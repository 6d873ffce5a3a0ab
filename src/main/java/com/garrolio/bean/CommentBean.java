/*
 * Holds one user comment: its id, the commenter's mobile number, the comment text, a date string
 * and three separate grades for attitude, speed and effect. Each value is a private string reached
 * through a plain getter/setter pair, and toString prints them all on one line.
 */
package com.garrolio.bean;

import java.io.Serializable;

/**
 * 评论的bean对象
 *
 */
public class CommentBean implements Serializable {

	/**
	 * Fixed stream version for Java serialization; changing it makes instances written with the
	 * old value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -8191080888446971643L;
	// 评论的id
	private String comment_id;
	// 用户手机号
	private String user_mobile;
	// 评论内容
	private String Comment_content;
	// 评论时间
	private String extra_appointment_date;
	// 态度评分
	private String comment_attitude_grade;
	// 速度评分
	private String comment_speed_grade;
	// 效果评分
	private String comment_effect_grade;

	/**
	 * 
	 * @return 评论id
	 */
	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getUser_mobile() {
		return user_mobile;
	}

	public void setUser_mobile(String user_mobile) {
		this.user_mobile = user_mobile;
	}

	public String getComment_content() {
		return Comment_content;
	}

	/**
	 * The field is spelled with a capital C, so it differs from the parameter and needs no this
	 * qualifier; the getter and setter names still use the lowercase form.
	 */
	public void setComment_content(String comment_content) {
		Comment_content = comment_content;
	}

	public String getExtra_appointment_date() {
		return extra_appointment_date;
	}

	public void setExtra_appointment_date(String extra_appointment_date) {
		this.extra_appointment_date = extra_appointment_date;
	}

	/**
	 * Grades are stored as strings exactly as set, with no range or number check here, and a grade
	 * that was never set comes back as null.
	 */
	public String getComment_attitude_grade() {
		return comment_attitude_grade;
	}

	public void setComment_attitude_grade(String comment_attitude_grade) {
		this.comment_attitude_grade = comment_attitude_grade;
	}

	public String getComment_speed_grade() {
		return comment_speed_grade;
	}

	public void setComment_speed_grade(String comment_speed_grade) {
		this.comment_speed_grade = comment_speed_grade;
	}

	public String getComment_effect_grade() {
		return comment_effect_grade;
	}

	public void setComment_effect_grade(String comment_effect_grade) {
		this.comment_effect_grade = comment_effect_grade;
	}

	@Override
	public String toString() {
		return "CommentBean [comment_id=" + comment_id + ", user_mobile="
				+ user_mobile + ", Comment_content=" + Comment_content
				+ ", extra_appointment_date=" + extra_appointment_date
				+ ", comment_attitude_grade=" + comment_attitude_grade
				+ ", comment_speed_grade=" + comment_speed_grade
				+ ", comment_effect_grade=" + comment_effect_grade + "]";
	}

}
