// Stand-in for the Weibo SDK's authorize listener (WeiboAuthListener).
package weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {

	/** Cancelled. */
	void onCancel();

	/** Complete: access_token, expires_in. */
	void onComplete(Bundle values);

	/** Page error. */
	void onError(WeiboDialogError error);

	/** Service error. */
	void onWeiboException(WeiboException error);
}
