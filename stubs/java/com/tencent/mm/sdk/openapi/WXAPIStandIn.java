// Stand-in for the WeChat SDK's API handle (behind IWXAPI). There is no WeChat client here: it
// reports one installed, accepts each request and keeps the last one for a run to read.
package com.tencent.mm.sdk.openapi;

public class WXAPIStandIn implements IWXAPI {

	/** Supported API level the stand-in client reports (with timeline sharing). */
	public static final int SUPPORT_LEVEL = 0x21020001;

	/** Last app id registered and last request sent, for a run to read. */
	public static String registeredAppId;
	public static SendMessageToWX.Req lastRequest;

	WXAPIStandIn(String appId) {
	}

	/** WeChat installed. */
	public boolean isWXAppInstalled() {
		return true;
	}

	/** Register the app id. */
	@Override
	public boolean registerApp(String id) {
		registeredAppId = id;
		return true;
	}

	/** Supported API level. */
	public int getWXAppSupportAPI() {
		return SUPPORT_LEVEL;
	}

	/** Send a request. */
	public boolean sendReq(SendMessageToWX.Req req) {
		if (req == null || req.message == null) {
			return false;
		}
		lastRequest = req;
		return true;
	}
}
