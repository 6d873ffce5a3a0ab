// Stand-in for the WeChat SDK's send-message request, short name d: a transaction, the message and
// the scene (0 chat, 1 timeline).
package com.tencent.mm.sdk.openapi;

public class d {

	public String a;
	public WXMediaMessage b;
	public int c_3;
}
