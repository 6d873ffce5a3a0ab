// Stand-in for the Weibo SDK's request listener (short name net.g): the service's reply or an error.
package weibo.sdk.android.net;

public interface g {

	void a(String response);

	void a(weibo.sdk.android.g error);
}
