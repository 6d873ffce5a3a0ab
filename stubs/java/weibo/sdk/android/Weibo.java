// Stand-in for the Weibo SDK's entry (Weibo): keeps the app key and redirect URL, and
// authorizes by opening the app's SinaGetTokenActivity on the authorize page, the listener waiting
// in Weibo.authListener. There is no Weibo service here; authorizeUrl names the page a run serves instead.
package weibo.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garrolio.ui.SinaGetTokenActivity;

public class Weibo {

	public static String authorizeUrl = "http://api.weibo.example/oauth2/authorize";
	/** The listener of the current authorization. */
	public static WeiboAuthListener authListener;

	private String appKey;
	private String redirectUrl;

	public static Weibo getInstance(String appKey, String redirectUrl) {
		Weibo api = new Weibo();
		api.appKey = appKey;
		api.redirectUrl = redirectUrl;
		return api;
	}

	/** Authorize. */
	public void authorize(Context context, WeiboAuthListener listener) {
		authListener = listener;
		SinaGetTokenActivity.callbackUrl = redirectUrl;
		String url = authorizeUrl + "?client_id=" + Uri.encode(appKey) + "&response_type=token&redirect_uri="
				+ Uri.encode(redirectUrl) + "&display=mobile";
		Intent intent = new Intent(context, SinaGetTokenActivity.class).putExtra("info", url);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
