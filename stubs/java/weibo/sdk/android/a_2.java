// Stand-in for the Weibo SDK's OAuth2 access token (short name a_2): the token and its expiry
// time in ms; valid while the token is set and the expiry (0 = none given) lies ahead.
package weibo.sdk.android;

public class a_2 {

	private String token = "";
	private long expiresTime;

	public a_2() {
	}

	/** expiresIn: seconds from now, as the authorize redirect gives it. */
	public a_2(String token, String expiresIn) {
		this.token = token;
		if (expiresIn != null && !expiresIn.equals("") && !expiresIn.equals("0")) {
			expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		}
	}

	/** Session valid. */
	public boolean a() {
		return token != null && token.length() > 0
				&& (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
	}

	public String b() {
		return token;
	}

	public long c() {
		return expiresTime;
	}

	public void a(String token) {
		this.token = token;
	}

	public void a(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
