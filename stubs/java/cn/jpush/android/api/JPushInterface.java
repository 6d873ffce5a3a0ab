// Stand-in for the push SDK (JPushInterface, as BaseApplication, MainActivity, MyTabActivity, LoginCallback and
// MyJpushReceiver call it).
// There is no push service here: it keeps what the app sets, and push(...) hands a message to the
// app's receiver as a broadcast, the way the service's client would.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

	/** Broadcast actions (declared for MyJpushReceiver in the manifest). */
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_UNREGISTER = "cn.jpush.android.intent.UNREGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	/** Extra key of the JSON extras. */
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	/** What the app has set, for a run to read. */
	public static boolean debug;
	public static boolean started;
	public static int latestNotifications;
	public static String alias;
	public static Set<String> tags = new HashSet<String>();

	/** Debug mode. */
	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	/** Init. */
	public static void init(Context context) {
		started = true;
	}

	/** Keep only the latest n notifications. */
	public static void setLatestNotificationNumber(Context context, int n) {
		latestNotifications = n;
	}

	/** Resume the service. */
	public static void resumePush(Context context) {
		started = true;
	}

	/** Set alias and tags; null leaves a value as it is. */
	public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags, Object callback) {
		if (newAlias != null) {
			alias = newAlias;
		}
		if (newTags != null) {
			tags = new HashSet<String>(newTags);
		}
	}

	public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags) {
		setAliasAndTags(context, newAlias, newTags, null);
	}

	/** Delivers a push to the app: action is one of the names above, extras the JSON under EXTRA_EXTRA. */
	public static void push(Context context, String action, String extras) {
		Intent intent = new Intent(action);
		intent.addCategory(context.getPackageName());
		intent.setPackage(context.getPackageName());
		if (extras != null) {
			intent.putExtra(EXTRA_EXTRA, extras);
		}
		context.sendBroadcast(intent);
	}
}
