// Stand-in for the WeChat SDK's send-message request (SendMessageToWX.Req): a transaction, the message and
// the scene (0 chat, 1 timeline).
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req {

		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
