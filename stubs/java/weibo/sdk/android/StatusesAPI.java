// Stand-in for the Weibo SDK's status API (StatusesAPI): posts a status, with or without a
// picture. There is no Weibo service here: it checks what the service checks (token, text, picture
// file), keeps the last status for a run to read, and answers the listener on the main thread.
package weibo.sdk.android;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class StatusesAPI {

	/** Last status posted, for a run to read. */
	public static String lastText;
	public static String lastPicPath;
	private static long nextId = 1;

	private Oauth2AccessToken token;

	public StatusesAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	/** Status with a picture. */
	public void upload(String text, String picPath, String lat, String lon, weibo.sdk.android.net.RequestListener listener) {
		post(text, picPath, listener);
	}

	/** Text status. */
	public void update(String text, String lat, String lon, weibo.sdk.android.net.RequestListener listener) {
		post(text, null, listener);
	}

	private void post(final String text, final String picPath, final weibo.sdk.android.net.RequestListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (token == null || !token.isSessionValid()) {
					listener.onError(new WeiboException("expired_token", 21327));
				} else if (text == null || text.length() == 0) {
					listener.onError(new WeiboException("content is null", 10016));
				} else if (picPath != null && !new File(picPath).isFile()) {
					listener.onError(new WeiboException("picture not found", 20006));
				} else {
					lastText = text;
					lastPicPath = picPath;
					listener.onComplete("{\"id\":" + (nextId++) + ",\"text\":\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")
							+ "\"}");
				}
			}
		});
	}
}
