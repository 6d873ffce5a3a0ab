// Stand-in for the Weibo SDK's request listener (net.RequestListener): the service's reply or an error.
package weibo.sdk.android.net;

public interface RequestListener {

	void onComplete(String response);

	void onError(weibo.sdk.android.WeiboException error);
}
