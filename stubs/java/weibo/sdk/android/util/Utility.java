// Stand-in for the Weibo SDK's URL helper (util.Utility): the parameters of a URL's query and
// fragment, decoded, in a Bundle.
package weibo.sdk.android.util;

import android.net.Uri;
import android.os.Bundle;

public class Utility {

	public static Bundle parseUrl(String url) {
		Bundle bundle = new Bundle();
		Uri uri = Uri.parse(url);
		put(bundle, uri.getEncodedQuery());
		put(bundle, uri.getEncodedFragment());
		return bundle;
	}

	private static void put(Bundle bundle, String params) {
		if (params == null) {
			return;
		}
		for (String pair : params.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				bundle.putString(Uri.decode(pair.substring(0, i)), Uri.decode(pair.substring(i + 1)));
			}
		}
	}
}
