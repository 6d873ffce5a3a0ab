/*
 * Holds one question-and-reply exchange in a patient consultation. The question side has its text,
 * title, creation time, file ids, names, thumbnails, durations and type code, and the reply side
 * has its text, time, voice and picture ids, thumbnail and duration. It also keeps a flag for
 * doctor editing and an attached UpLoadFile. Every value is a string except the boolean flag and
 * the UpLoadFile object, and all fields are private behind getter/setter pairs. Because the class
 * implements Serializable, the nested UpLoadFile is written along with it.
 */
package com.garrolio.bean;

import java.io.Serializable;

/**
 * 绑定患者儿科：问题与回复的信息
 *
 */
public class ContentBean implements Serializable{

	/**
	 * Fixed serialization version; keep it unchanged, since any change makes old serialized
	 * instances unreadable.
	 */
	private static final long serialVersionUID = -4993538613024349859L;

	/**
	* 问题与回复信息
	*/
	
	// 是否由医生编辑
	private boolean extra_doctor_reply;
	// 类型：图片、音频、文字
	private String extra_type;
	// 题目内容
	private String question_content;
	// 回复内容
	private String reply_content;
	// 问题创建时间
	private String question_created;
	// 问题文件id
	private String question_voice;
	// 问题文件类型：1 为音频 2 为图片
	private String question_pic_type;
	// 问题文件名称
	private String question_pic_name;
	// 问题文件名称
	private String question_voice_name;
	// 回复文件id
	private String reply_voice;
	// 回复时间
	private String reply_created;
	// 回复图片id
	private String reply_pic;
	// 回复图片名称
	private String reply_smallpic;
	// 回复图片/音频时长
	private String reply_voicelong;
	
	/**
	 * Counterparts of reply_pic, reply_smallpic and reply_voicelong on the question side; like
	 * those, they hold plain strings with no format check.
	 */
	private String question_pic;
	
	private String question_smallpic;
	
	private String question_voicelong;
	// 问题标题
	private String question_title;
	
	/**
	 * 咨询问题上传文件的bean
	 */
	private UpLoadFile uploadFile;
	
	/**
	 * Defaults to false when never set, since it is a primitive boolean; the accessor uses the is
	 * prefix rather than get.
	 */
	public boolean isExtra_doctor_reply() {
		return extra_doctor_reply;
	}

	public void setExtra_doctor_reply(boolean extra_doctor_reply) {
		this.extra_doctor_reply = extra_doctor_reply;
	}

	public String getExtra_type() {
		return extra_type;
	}

	public void setExtra_type(String extra_type) {
		this.extra_type = extra_type;
	}

	public String getQuestion_content() {
		return question_content;
	}

	public void setQuestion_content(String question_content) {
		this.question_content = question_content;
	}

	public String getReply_content() {
		return reply_content;
	}

	public void setReply_content(String reply_content) {
		this.reply_content = reply_content;
	}

	
	public String getQuestion_created() {
		return question_created;
	}

	public void setQuestion_created(String question_created) {
		this.question_created = question_created;
	}

	public String getQuestion_voice() {
		return question_voice;
	}

	public void setQuestion_voice(String question_voice) {
		this.question_voice = question_voice;
	}

	/**
	 * The type code is a string, so a check against it has to compare text, for example
	 * "1".equals(getQuestion_pic_type()), and not an int.
	 */
	public String getQuestion_pic_type() {
		return question_pic_type;
	}

	public void setQuestion_pic_type(String question_pic_type) {
		this.question_pic_type = question_pic_type;
	}

	public String getQuestion_pic_name() {
		return question_pic_name;
	}

	public void setQuestion_pic_name(String question_pic_name) {
		this.question_pic_name = question_pic_name;
	}

	public String getQuestion_voice_name() {
		return question_voice_name;
	}

	public void setQuestion_voice_name(String question_voice_name) {
		this.question_voice_name = question_voice_name;
	}

	public String getReply_voice() {
		return reply_voice;
	}

	public void setReply_voice(String reply_voice) {
		this.reply_voice = reply_voice;
	}

	public String getReply_created() {
		return reply_created;
	}

	public void setReply_created(String reply_created) {
		this.reply_created = reply_created;
	}

	public String getReply_pic() {
		return reply_pic;
	}

	public void setReply_pic(String reply_pic) {
		this.reply_pic = reply_pic;
	}

	public String getReply_smallpic() {
		return reply_smallpic;
	}

	public void setReply_smallpic(String reply_smallpic) {
		this.reply_smallpic = reply_smallpic;
	}

	/**
	 * Durations are stored as strings with no parsing or number check here.
	 */
	public String getReply_voicelong() {
		return reply_voicelong;
	}

	public void setReply_voicelong(String reply_voicelong) {
		this.reply_voicelong = reply_voicelong;
	}

	public String getQuestion_pic() {
		return question_pic;
	}

	public void setQuestion_pic(String question_pic) {
		this.question_pic = question_pic;
	}

	public String getQuestion_smallpic() {
		return question_smallpic;
	}

	public void setQuestion_smallpic(String question_smallpic) {
		this.question_smallpic = question_smallpic;
	}

	public String getQuestion_voicelong() {
		return question_voicelong;
	}

	public void setQuestion_voicelong(String question_voicelong) {
		this.question_voicelong = question_voicelong;
	}

	public String getQuestion_title() {
		return question_title;
	}

	public void setQuestion_title(String question_title) {
		this.question_title = question_title;
	}

	
	
	/**
	 * Returns the stored reference itself, so changes made through it show up in this bean.
	 */
	public UpLoadFile getUploadFile() {
		return uploadFile;
	}

	/**
	 * When Java serialization writes this bean it also writes uploadFile, so a non-null value must
	 * itself be serializable or writing fails with NotSerializableException.
	 */
	public void setUploadFile(UpLoadFile uploadFile) {
		this.uploadFile = uploadFile;
	}

	/**
	 * Builds a one-line dump of the fields in declaration order, nesting uploadFile's own
	 * toString; null fields print as null.
	 */
	@Override
	public String toString() {
		return "ContentBean [extra_doctor_reply=" + extra_doctor_reply
				+ ", extra_type=" + extra_type + ", question_content="
				+ question_content + ", reply_content=" + reply_content
				+ ", question_created=" + question_created
				+ ", question_voice=" + question_voice
				+ ", question_pic_type=" + question_pic_type
				+ ", question_pic_name=" + question_pic_name
				+ ", question_voice_name=" + question_voice_name
				+ ", reply_voice=" + reply_voice + ", reply_created="
				+ reply_created + ", reply_pic=" + reply_pic
				+ ", reply_smallpic=" + reply_smallpic + ", reply_voicelong="
				+ reply_voicelong + ", question_pic=" + question_pic
				+ ", question_smallpic=" + question_smallpic
				+ ", question_voicelong=" + question_voicelong
				+ ", uploadFile=" + uploadFile + "]";
	}
	
}
