package com.garrolio.config;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.garrolio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import weibo.sdk.android.Oauth2AccessToken;

/**
 * 全局共享的状态
 */
public class AppConfig {
	/** 微博的 token */
	public static Oauth2AccessToken accessToken;

	/** 菜单里检查更新的图标 */
	public static ImageView checkUpdateIcon;

	/** 新回复的标记: 首页, 底部标签, 个人中心 */
	public static View firstTabView;
	public static View secondTabView;
	public static View thirdTabView;

	/** 屏幕分辨率 */
	public static String resolution;

	/** 注册成功后要关闭的登录界面 */
	public static Activity previousActivity;

	/** 收藏的管理模式 */
	public static boolean manageMode = false;

	/** 找回密码: 验证码已发送, 剩余的秒数 */
	public static boolean verCodeSent = false;
	public static int countDown;

	public static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.icon).showImageForEmptyUri(R.drawable.icon).showImageOnFail(R.drawable.icon)
			.cacheInMemory(true).cacheOnDisc(true).build();

	/** 筛选: 展开的分组, 选中的地区/科室/医院 (-1 为无) */
	public static int expandedAreaGroup = -1;
	public static int expandedClassGroup = -1;
	public static int selectedAreaGroup = -1;
	public static int selectedAreaChild = -1;
	public static int selectedClassGroup = -1;
	public static int selectedClassChild = -1;
	public static int selectedHospital = -1;
}
