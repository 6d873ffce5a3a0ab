// Stand-in for the WeChat SDK's API handle (IWXAPI: WechatReceiver, WeChatShareUtils, MoreFragment,
// HealthDictionDetailActivity). The object behind it is WXAPIStandIn.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	boolean isWXAppInstalled();

	boolean registerApp(String appId);

	int getWXAppSupportAPI();

	boolean sendReq(SendMessageToWX.Req req);
}
