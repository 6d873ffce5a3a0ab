// Stand-in for the Weibo SDK's authorize page error (WeiboDialogError).
package weibo.sdk.android;

public class WeiboDialogError extends Exception {

	public WeiboDialogError(String message) {
		super(message);
	}
}
