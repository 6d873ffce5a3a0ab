package com.garrolio.net;

import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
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

	/** loopj 1.4.4 的 multipart 长度少算了每个文件后的 CRLF, 这里补上, 否则请求被截断、最后的部分丢失 */
	@Override
	public HttpEntity getEntity(ResponseHandlerInterface progressHandler) throws IOException {
		final HttpEntity entity = super.getEntity(progressHandler);
		final int files = fileParams.size();
		if (files == 0) {
			return entity;
		}
		return new HttpEntityWrapper(entity) {
			@Override
			public long getContentLength() {
				long length = entity.getContentLength();
				return length < 0 ? length : length + 2L * files;
			}
		};
	}
}
