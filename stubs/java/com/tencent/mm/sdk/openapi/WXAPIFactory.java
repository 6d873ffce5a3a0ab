// Stand-in for the WeChat SDK's factory (WXAPIFactory: WechatReceiver, WeChatShareUtils, MoreFragment,
// HealthDictionDetailActivity).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new WXAPIStandIn(appId);
	}

	/** Creates the API handle (appId, check signature). */
	public static IWXAPI createWXAPI(Context context, String appId, boolean check) {
		return new WXAPIStandIn(appId);
	}
}
