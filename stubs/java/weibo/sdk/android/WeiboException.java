// Stand-in for the Weibo SDK's service error (WeiboException), made from a message and an error code.
package weibo.sdk.android;

public class WeiboException extends Exception {

	public WeiboException(String message, int code) {
		super(message);
	}
}
