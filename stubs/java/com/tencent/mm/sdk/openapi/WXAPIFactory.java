// Stand-in for the WeChat SDK's factory under its readable name (WechatReceiver); e.a is the short form.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new b(appId);
	}
}
