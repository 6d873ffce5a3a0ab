// Stand-in for the WeChat SDK's API handle, short name b. There is no WeChat client here: it
// reports one installed, accepts each request and keeps the last one for a run to read.
package com.tencent.mm.sdk.openapi;

public class b implements IWXAPI {

	/** Supported API level the stand-in client reports (with timeline sharing). */
	public static final int SUPPORT_LEVEL = 0x21020001;

	/** Last app id registered and last request sent, for a run to read. */
	public static String registeredAppId;
	public static d lastRequest;

	b(String appId) {
	}

	/** WeChat installed. */
	public boolean a() {
		return true;
	}

	/** Register the app id. */
	public boolean a(String id) {
		registeredAppId = id;
		return true;
	}

	@Override
	public boolean registerApp(String id) {
		return a(id);
	}

	/** Supported API level. */
	public int b() {
		return SUPPORT_LEVEL;
	}

	/** Send a request. */
	public boolean a(d req) {
		if (req == null || req.b == null) {
			return false;
		}
		lastRequest = req;
		return true;
	}
}
