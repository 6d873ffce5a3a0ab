package com.garrolio.net;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 网络请求的回调 (loopj AsyncHttpResponseHandler). 在主线程创建时回调都在主线程执行.
 */
public class ResponseCallback extends AsyncHttpResponseHandler {
}
