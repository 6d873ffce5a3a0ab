// Stand-in for the Weibo SDK's authorize listener (short name e).
package weibo.sdk.android;

import android.os.Bundle;

public interface e {

	/** Cancelled. */
	void a();

	/** Complete: access_token, expires_in. */
	void a(Bundle values);

	/** Page error. */
	void a(f error);

	/** Service error. */
	void a(g error);
}
