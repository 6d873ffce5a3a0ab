/*
 * Builds cache file names and server addresses from a string's Java hashCode. Names are a dot, the
 * hash and an extension, so an address whose hash is -1234 gives .-1234.mp3 as a voice name.
 * ChatItemHelper uses generate for image files and getVoiceFileName for voice files.
 */
package com.garrolio.utils;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

/**
 * 根据URL哈希的值为文件命名的命名生成器，防止文件命名重复
 */
public class HashFileNameGenerator implements FileNameGenerator
{

	public static String getVoiceFileName(String voiceUrl) {
		return "." + String.valueOf(voiceUrl.hashCode()) + ".mp3";
	}
	
	@Override
	public String generate(String imageUri) {
		String hashCodeString = String.valueOf(imageUri.hashCode());
		if(isNotPng(imageUri)){
			return "." + hashCodeString + ".jpg";
		}else{
			return "." + hashCodeString + ".png";
		}
	}
	
	public String getJpgFileName(String imageUri){
		return "." + String.valueOf(imageUri.hashCode()) + ".jpg";
	}
	
	public String getPicUrl(String hashCodeString, String imageUri){
		if(isNotPng(imageUri)){
			return "http://www.clinic-app.example/user/upload/pic/" + hashCodeString + ".jpg";
		}else{
			return "http://www.clinic-app.example/user/upload/pic/" + hashCodeString + ".png";
		}
	}

	public boolean isNotPng(String imageUri) {
		// Compares the text after the last dot, ignoring case. With no dot, lastIndexOf returns
		// -1, so the whole string is compared.
		return !"png".equalsIgnoreCase(imageUri.substring(imageUri.lastIndexOf(".") + 1, imageUri.length()));
	}
	
	public String getJpgUrl(String hashCodeString){
		return "http://www.clinic-app.example/user/upload/pic/" + hashCodeString + ".jpg";
	}
	
	public String getVoiceUrl(String hashCodeString){
		// Returns the voice file name that getVoiceFileName derives from the built address.
		return getVoiceFileName("http://www.clinic-app.example/user/upload/voice/" + hashCodeString + ".mp3");
	}	

}
