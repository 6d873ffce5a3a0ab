// Stand-in for the WeChat SDK's API handle under its readable name (WechatReceiver). The object
// behind it is b.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	boolean registerApp(String appId);
}
