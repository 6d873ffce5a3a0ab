package com.garrolio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import weibo.sdk.android.a_2;

/**
 * 保存AccessToken
 * 
 */
public class AccessTokenStore {

	public static void clearToken(Context context){
		SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android",Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}

	public static void saveToken(Context context, a_2 token) {
		SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android",Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("access_token", token.b());
		editor.putLong("refresh_token", token.c());
		editor.commit();
    }
    public static a_2 loadToken(Context context){
    	a_2 token = new a_2();
        SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android",Context.MODE_APPEND);
        token.a(pref.getString("access_token", ""));
        token.a(pref.getLong("refresh_token", 0));
        return token;
    }

}
