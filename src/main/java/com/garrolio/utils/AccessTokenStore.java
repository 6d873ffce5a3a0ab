/*
 * Keeps one access token in a dedicated shared preferences file: saveToken writes the token string
 * and its expiry time, loadToken rebuilds a token from them, and clearToken empties the file.
 */
package com.garrolio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import weibo.sdk.android.Oauth2AccessToken;

/**
 * 保存AccessToken
 * 
 */
public class AccessTokenStore {

	public static void clearToken(Context context){
		SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android",Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		// This removes every key in the file, not only the two that saveToken writes.
		editor.clear();
		editor.commit();
	}

	public static void saveToken(Context context, Oauth2AccessToken token) {
		SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android",Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("access_token", token.getToken());
		// The expiry time is stored under the refresh_token key, and loadToken reads it from that
		// same key, so the two must change together.
		editor.putLong("refresh_token", token.getExpiresTime());
		editor.commit();
    }
    public static Oauth2AccessToken loadToken(Context context){
    	Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android",Context.MODE_APPEND);
        // With nothing saved, the token comes back with an empty string and an expiry of 0.
        token.setToken(pref.getString("access_token", ""));
        token.setExpiresTime(pref.getLong("refresh_token", 0));
        return token;
    }

}
