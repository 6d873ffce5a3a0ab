// Stand-in for the Weibo SDK's entry (short name c): keeps the app key and redirect URL, and
// authorizes by opening the app's SinaGetTokenActivity on the authorize page, the listener waiting
// in c.f. There is no Weibo service here; authorizeUrl names the page a run serves instead.
package weibo.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garrolio.ui.SinaGetTokenActivity;

public class c {

	public static String authorizeUrl = "http://api.weibo.example/oauth2/authorize";
	/** The listener of the current authorization. */
	public static e f;

	private String appKey;
	private String redirectUrl;

	public static c a(String appKey, String redirectUrl) {
		c api = new c();
		api.appKey = appKey;
		api.redirectUrl = redirectUrl;
		return api;
	}

	/** Authorize. */
	public void a(Context context, e listener) {
		f = listener;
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
