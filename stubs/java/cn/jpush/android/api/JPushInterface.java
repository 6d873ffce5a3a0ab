// Stand-in for the push SDK under its readable name (LoginCallback, MyTabActivity): the same class
// state as d.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface extends d {

	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
		d.a(context, alias, tags);
	}
}
