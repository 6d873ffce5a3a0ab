// Stand-in for the Weibo SDK's authorize page error (short name f).
package weibo.sdk.android;

public class f extends Exception {

	public f(String message) {
		super(message);
	}
}
