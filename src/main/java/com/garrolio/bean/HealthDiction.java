package com.garrolio.bean;

import java.io.Serializable;

/***
 * 
 * @describe 首页轮播图 信息实体类
 *
 */
public class HealthDiction implements Serializable {

	/**
	 * Keep this value fixed. All fields are public and set directly. extra_is_collected starts
	 * false until changed.
	 */
	private static final long serialVersionUID = 3146212203804323611L;
	// 疾病编号
	public String disease_id;
   // 标题
	public String news_title;
	// 大图图片名称
	public String news_pic;
	//新闻编号
	public String news_id;
	// 描述
	public String news_description;
	// 小图图片名称
	public String news_smallpic;
	// 疾病名称
	public String disease_name;
	// 疾病特征
	public String tj;
	// 跳转链接地址
	public String url;
	// 是否收藏
	public boolean extra_is_collected = false;
}
