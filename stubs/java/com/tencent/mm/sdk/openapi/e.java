// Stand-in for the WeChat SDK's factory, short name e (WeChatShareUtils, MoreFragment,
// HealthDictionDetailActivity).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class e {

	/** Creates the API handle (appId, check signature). */
	public static b a(Context context, String appId, boolean check) {
		return new b(appId);
	}
}
