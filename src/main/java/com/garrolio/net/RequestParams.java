package com.garrolio.net;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

/**
 * 请求参数 (loopj RequestParams); 有文件时以 multipart 上传
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

	public RequestParams() {
	}

	public RequestParams(Map<String, String> source) {
		super(source);
	}

	/** 添加要上传的文件 */
	public void putFile(String key, File file) {
		try {
			put(key, file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
}
