// Stand-in for the Weibo SDK's service error (short name g), made from a message and an error code.
package weibo.sdk.android;

public class g extends Exception {

	public g(String message, int code) {
		super(message);
	}
}
