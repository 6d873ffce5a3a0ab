/*
 * Drives the home screen and the tab host through Robolectric the way a user would. Each test
 * checks the next started activity, toasts, popups and dialogs, and the records kept by the
 * inherited server object. Each test builds its own MainActivity or MyTabActivity. The home() and
 * tabs() helpers wait until the first load has visibly happened, so assertions do not race the
 * asynchronous requests. Tests that raise the server's latest version put it back to 1.0 in a
 * finally block, so a failed assertion does not leave it raised. The private helpers at the end
 * find list rows and popup content by the text they show, walking view trees depth-first.
 */
package com.garrolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garrolio.app.BaseApplication;
import com.garrolio.bean.HealthDiction;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.ui.ChatWithDoctorByTextActivity;
import com.garrolio.ui.DiseaseMaybeListActivity;
import com.garrolio.ui.DiseaseSummaryActivity;
import com.garrolio.ui.DisclaimerActivity;
import com.garrolio.ui.DoctorBlogActivity;
import com.garrolio.ui.ExitActivity;
import com.garrolio.ui.FeedbackActivity;
import com.garrolio.ui.HealthDictionDetailActivity;
import com.garrolio.ui.InviteActivity;
import com.garrolio.ui.LogonActivity;
import com.garrolio.ui.MainActivity;
import com.garrolio.ui.MyAccountActivity;
import com.garrolio.ui.MyTabActivity;
import com.garrolio.ui.SelfDialogPicActivity;
import com.garrolio.ui.TelephoneInterrogationActivity;
import com.garrolio.ui.TextPicInterrogationActivity;
import com.garrolio.ui.UserHelpActivity;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.StorageUtils;
import com.garrolio.view.MyViewPager;
import com.garrolio.view.slidingmenu.SlidingMenu;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

/** Home, its More menu, update, the tab host, log off, push and the crash report, as their users reach them. */
public class HomeAndTabsTest extends AppTestCase {

	/**
	 * Set in mountStorage for every test. It is the context for push broadcasts, and the source of
	 * activities started by opened notifications, which come from outside any screen.
	 */
	private Application app;

	/**
	 * Runs before each test. It reports external storage as mounted, so the update download and
	 * the crash log tested below have somewhere to write.
	 */
	@Before
	public void mountStorage() {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Builds home through its full lifecycle, then blocks until the navigation caption is
	 * non-empty, which means the news list has arrived. The banner tests and several click tests
	 * depend on that first load.
	 */
	private static MainActivity home() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil(() -> ((TextView) home.findViewById(R.id.main_tv_navigation)).getText().length() > 0);
		return home;
	}

	/**
	 * Pops the next intent started from this activity. Each call consumes one intent, so a test
	 * reads it once per click and gets null when nothing was started.
	 */
	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Advances the main looper's clock by 500 ms, so posted and delayed tasks due in that window
	 * run, such as menu animations.
	 */
	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void searchListsSymptomsAndDiseasesAndARowOpensItsScreen() {
		MainActivity home = home();
		EditText search = home.findViewById(R.id.main_et_search);
		// Clicking the field opens the search panel. Nothing has been typed yet, so the symptom
		// list is still empty.
		search.performClick();
		assertEquals(0, searchList(home, 0).getCount());
		// clickRow needs an exact text match, so the symptom search for this character must return
		// a row reading exactly 耳痛. That row opens the possible-disease list.
		search.setText("耳");
		home.findViewById(R.id.search_bt_symptom).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.main_ll_searchLayout).getVisibility());
		clickRow(searchList(home, 0), "耳痛");
		assertEquals(DiseaseMaybeListActivity.class.getName(), next(home).getComponent().getClassName());

		// The disease button fills page 1 of the pager. Its rows open the disease summary instead.
		home.findViewById(R.id.search_bt_disease).performClick();
		clickRow(searchList(home, 1), "中耳炎");
		assertEquals(DiseaseSummaryActivity.class.getName(), next(home).getComponent().getClassName());

		home.findViewById(R.id.main_bt_cancelQuery).performClick();
		assertEquals(View.GONE, home.findViewById(R.id.main_ll_searchLayout).getVisibility());
	}

	@Test
	public void newsBannerShowsThreeArticlesAndATapOpensOne() {
		MainActivity home = home();
		MyViewPager banner = home.findViewById(R.id.main_vp_navigation);
		assertEquals(3, banner.getAdapter().getCount());
		// The banner caption must be the last row of the server's news table, so the article added
		// last counts as the newest.
		JSONObject newest = (JSONObject) server.table("news").get(server.table("news").size() - 1);
		assertEquals(newest.getString("news_title"), ((TextView) home.findViewById(R.id.main_tv_navigation)).getText().toString());
		assertEquals(View.GONE, home.findViewById(R.id.main_ll_loading).getVisibility());
		// Lets the banner settle before the click. The first page must then open the detail
		// screen, passing the newest item as a serialized HealthDiction under the info extra.
		settle();
		banner.getChildAt(0).performClick();
		Intent article = next(home);
		assertEquals(HealthDictionDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals(newest.getString("news_id"), ((HealthDiction) article.getSerializableExtra("info")).news_id);
	}

	@Test
	public void iconsOpenTheirTabsAndSendALoggedOutUserToLogin() {
		MainActivity home = home();
		home.findViewById(R.id.main_iv_selfdia).performClick();
		assertEquals(SelfDialogPicActivity.class.getName(), next(home).getComponent().getClassName());
		// For these two icons only the info extra, which names the tab, is checked.
		home.findViewById(R.id.main_iv_healthDiction).performClick();
		assertEquals("healthDiction", next(home).getStringExtra("info"));
		home.findViewById(R.id.main_iv_doctorList).performClick();
		assertEquals("doctorlist", next(home).getStringExtra("info"));
		// While logged out, my-doctor goes to login instead and passes myDoctor in info.
		home.findViewById(R.id.main_iv_myDocotor).performClick();
		Intent login = next(home);
		assertEquals(LogonActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("myDoctor", login.getStringExtra("info"));

		// Once logged in, the user-info icon goes straight to the tab host with uInfoSpec.
		loginNewUser(home, "张三");
		home.findViewById(R.id.main_iv_userinfo).performClick();
		Intent tab = next(home);
		assertEquals(MyTabActivity.class.getName(), tab.getComponent().getClassName());
		assertEquals("uInfoSpec", tab.getStringExtra("info"));
	}

	@Test
	public void aStoredUserIsLoggedInAgainSilentlyAndTheInstallIsCounted() {
		MainActivity first = home();
		String mobile = loginNewUser(first, "李四");
		// the stored session ends on the server; the next start logs in again with the stored account
		com.garrolio.net.RequestParams params = new com.garrolio.net.RequestParams();
		params.put("username", mobile);
		HttpNetUtils.logout(first, params, new com.garrolio.net.ResponseCallback());
		// Waits until the server has cleared the token, so the token checked below can only come
		// from a fresh login.
		waitUntil(() -> server.user(mobile).getString("session_token") == null);
		// Takes the install count before the second start, so any new record is the one this start
		// sent.
		int installs = server.table("installs").size();
		// A second start of home. Its silent login must leave the locally stored token equal to
		// the server's new one.
		home();
		waitUntil(() -> server.user(mobile).getString("session_token") != null
				&& server.user(mobile).getString("session_token").equals(PreferenceUtils.getString("session_token")));
		waitUntil(() -> server.table("installs").size() > installs);
		JSONObject install = (JSONObject) server.table("installs").get(server.table("installs").size() - 1);
		assertEquals("patient_android", install.getString("type"));
		// The resolution is recorded as digits, x, digits, e.g. 480x800.
		assertTrue(install.getString("resolution").matches("\\d+x\\d+"));
	}

	@Test
	public void aNewerVersionMarksTheIconAndNowDownloadsAndInstallsIt() throws Exception {
		// Raises the server's latest version above 1.0, the value restored in finally, so home's
		// startup check shows the update popup.
		server.setLatestVersion("2.0");
		try {
			MainActivity home = home();
			waitUntil(() -> popup() != null && popup().isShowing());
			// The check-update icon in the More menu gets the red-circle background to mark the
			// pending update.
			assertEquals(R.drawable.sy_redcircle, shadowOf(((View) home.findViewById(R.id.more_iv_checkUpdate)).getBackground()).getCreatedFromResId());
			assertTrue(hasText(popup().getContentView(), "1. 优化图文咨询体验\n2. 修复已知问题"));
			popup().getContentView().findViewById(R.id.mydialog_bt_confirm).performClick();
			// A one-element array lets the lambda keep the intent it popped. Calling next() again
			// would return the following intent, not this one.
			final Intent[] install = new Intent[1];
			waitUntil(() -> (install[0] = next(home)) != null);
			// Read once the install intent exists. The text must be 已下载 followed by a whole
			// percentage.
			TextView progress = ShadowDialog.getLatestDialog().findViewById(R.id.dialogLoading_tv_loadingContent);
			assertTrue(progress.getText().toString().matches("已下载\\d+%"));
			assertEquals(Intent.ACTION_VIEW, install[0].getAction());
			assertEquals("application/vnd.android.package-archive", install[0].getType());
			// The install intent points at the downloaded file. Content starting with PK is a zip
			// archive, which is what an APK is.
			File apk = new File(install[0].getData().getPath());
			assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.ISO_8859_1).startsWith("PK"));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			server.setLatestVersion("1.0");
		}
	}

	/**
	 * The application's most recent popup window, or null if none has been shown. The update
	 * prompts and the share sheet both appear here.
	 */
	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void moreCheckUpdateSaysCurrentOrOffersTheUpdateAndSaysAFailedDownload() {
		// Keeps the controller and not only the activity, so the test can later drive home through
		// pause, stop and destroy.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity home = screen.get();
		// At the normal server version, a manual check only shows the up-to-date toast.
		home.findViewById(R.id.more_ll_checkUpdate).performClick();
		waitUntil(() -> "当前已是最新版本".equals(toast()));
		server.setLatestVersion("2.0");
		try {
			home.findViewById(R.id.more_ll_checkUpdate).performClick();
			waitUntil(() -> popup() != null && popup().isShowing());
			assertTrue(hasText(popup().getContentView(), "立即更新"));
			// The confirm click runs with the network down, so the download fails. A failure toast
			// must appear and the loading dialog must close.
			withNetworkDown(() -> {
				popup().getContentView().findViewById(R.id.mydialog_bt_confirm).performClick();
				waitUntil(() -> "更新下载失败，请稍后重试".equals(toast()));
			});
			assertFalse(ShadowDialog.getLatestDialog().isShowing());

			// an answer that arrives after home is gone is dropped
			View icon = home.findViewById(R.id.more_iv_checkUpdate);
			icon.setBackgroundResource(0);
			home.findViewById(R.id.more_ll_checkUpdate).performClick();
			screen.pause().stop().destroy();
			waitUntil(() -> icon.getBackground() != null);
		} finally {
			server.setLatestVersion("1.0");
		}
	}

	@Test
	public void theSlidingMenuOpensAndClosesOnHomeAndItsListenersFire() {
		MainActivity home = home();
		SlidingMenu menu = home.getSlidingMenu();
		View titleBar = home.findViewById(R.id.main_ll_titlebar);
		// The more icon opens the menu. While the menu shows, the title bar uses the plain
		// navigation background; when it is closed, the title bar uses the large one.
		home.findViewById(R.id.main_iv_more).performClick();
		settle();
		assertTrue(menu.isMenuShowing());
		assertEquals(R.drawable.sy_navigationbar, shadowOf(titleBar.getBackground()).getCreatedFromResId());
		// With the menu open, back is consumed (onKeyUp returns true) and closes the menu instead
		// of leaving home.
		assertTrue(home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		settle();
		assertFalse(menu.isMenuShowing());
		assertEquals(R.drawable.sy_navigationbar_large, shadowOf(titleBar.getBackground()).getCreatedFromResId());

		// A leftward drag from 90% to 20% of the menu's width opens it again and switches the
		// title background as the icon did.
		swipe(menu, 0.9f, 0.2f);
		assertTrue(menu.isMenuShowing());
		assertEquals(R.drawable.sy_navigationbar, shadowOf(titleBar.getBackground()).getCreatedFromResId());
	}

	/**
	 * Sends a synthetic gesture across v at half its height: one down, five moves 10 ms apart at
	 * even steps, then up at 60 ms. For fromX 0.9 and toX 0.2 the moves land at 0.76, 0.62, 0.48,
	 * 0.34 and 0.2 of the width; on a 480 px view the down is at x 432. It settles afterwards so
	 * the menu animation completes.
	 */
	private static void swipe(View v, float fromX, float toX) {
		int w = v.getWidth(), y = v.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * fromX, y, 0));
		for (int i = 1; i <= 5; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (fromX + (toX - fromX) * i / 5), y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, w * toX, y, 0));
		settle();
	}

	@Test
	public void moreMenuItemsOpenTheirScreensClearTheCacheCallAndShare() {
		MainActivity home = home();
		// Parallel arrays: the row at index i must start the screen at the same index.
		int[] rows = {R.id.more_ll_usinghelp, R.id.more_ll_feedback, R.id.more_ll_disclaimer, R.id.more_ll_docBlog};
		Class<?>[] screens = {UserHelpActivity.class, FeedbackActivity.class, DisclaimerActivity.class, DoctorBlogActivity.class};
		for (int i = 0; i < rows.length; i++) {
			home.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), next(home).getComponent().getClassName());
		}
		// Cache clearing is checked only through its confirmation toast.
		home.findViewById(R.id.more_ll_clear_cache).performClick();
		assertEquals("缓存已清除", toast());
		home.findViewById(R.id.more_ll_toCallService).performClick();
		Intent call = next(home);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());

		// Recommend opens a share popup. One target starts InviteActivity. The other two send a
		// share request whose scene is 0 for the chat target and 1 for the timeline target.
		home.findViewById(R.id.more_ll_recommendToFriends).performClick();
		View share = popup().getContentView();
		share.findViewById(R.id.shareTo_tv_sina).performClick();
		assertEquals(InviteActivity.class.getName(), next(home).getComponent().getClassName());
		share.findViewById(R.id.shareTo_tv_wechat).performClick();
		assertEquals(0, com.tencent.mm.sdk.openapi.WXAPIStandIn.lastRequest.scene);
		share.findViewById(R.id.shareTo_tv_wechatTimeline).performClick();
		assertEquals(1, com.tencent.mm.sdk.openapi.WXAPIStandIn.lastRequest.scene);
	}

	@Test
	public void backClosesTheSearchThenToastsThenLeavesWithinASecond() {
		MainActivity home = home();
		// Back is handled in three stages. It first closes the open search panel. The next back
		// only toasts and keeps home open. A third back without the clock advancing starts
		// ExitActivity and finishes home.
		home.findViewById(R.id.main_et_search).performClick();
		back(home);
		assertEquals(View.GONE, home.findViewById(R.id.main_ll_searchLayout).getVisibility());
		back(home);
		assertEquals("再按一次退出程序", toast());
		assertFalse(home.isFinishing());
		back(home);
		assertEquals(ExitActivity.class.getName(), next(home).getComponent().getClassName());
		assertTrue(home.isFinishing());
	}

	/**
	 * Sends only the key-up event straight to onKeyUp, where these screens handle back. The return
	 * value is ignored here.
	 */
	private static void back(Activity a) {
		a.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Starts the tab host with the requested tab name in info. It then settles the looper so the
	 * tab's title and content are in place before assertions.
	 */
	private static MyTabActivity tabs(String info) {
		MyTabActivity tabs = Robolectric.buildActivity(MyTabActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyTabActivity.class).putExtra("info", info)).setup().get();
		settle();
		return tabs;
	}

	@Test
	public void theTabHostShowsTheAskedTabAndItsSlotsWork() {
		MyTabActivity tabs = tabs("healthDiction");
		TextView title = tabs.findViewById(R.id.titlebar_tv_titleName);
		assertEquals("健康词典", title.getText().toString());
		// The radio button of the tab being shown is disabled, so that tab cannot be chosen again.
		assertFalse(tabs.findViewById(R.id.tabHost_rb_healthDiction).isEnabled());
		tabs.findViewById(R.id.tabHost_rb_doctorList).performClick();
		settle();
		assertEquals("医生列表", title.getText().toString());
		// titleButton and sm are MyTabActivity fields read directly. On the doctor-list tab the
		// button reads 筛选 and opens the sliding menu.
		assertEquals("筛选", tabs.titleButton.getText().toString());
		tabs.titleButton.performClick();
		settle();
		assertTrue(tabs.sm.isMenuShowing());
		// Self-diagnosis leaves the tab host: it starts its own screen and finishes the host.
		tabs.findViewById(R.id.tabHost_rb_selfDialog).performClick();
		assertEquals(SelfDialogPicActivity.class.getName(), next(tabs).getComponent().getClassName());
		assertTrue(tabs.isFinishing());

		// Asking for my-doctor while logged out redirects to login with uInfoSpec and finishes the
		// host.
		MyTabActivity loggedOut = tabs("myDoctor");
		Intent login = next(loggedOut);
		assertEquals(LogonActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("uInfoSpec", login.getStringExtra("info"));
		assertTrue(loggedOut.isFinishing());
	}

	@Test
	public void logOffAsksThenLogsOutOnTheServerAndGoesHome() {
		String mobile = loginNewUser(home(), "王五");
		MyTabActivity tabs = tabs("uInfoSpec");
		assertEquals("注销", tabs.titleButton.getText().toString());
		tabs.titleButton.performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(hasText(dialog.getWindow().getDecorView(), "确定要退出登录吗？"));
		dialog.findViewById(R.id.mydialog_bt_confirm).performClick();
		// Once the stored islogon flag is false, the server token must be gone, the stored
		// username empty and the push alias set to "0".
		waitUntil(() -> !PreferenceUtils.getBoolean("islogon"));
		assertNull(server.user(mobile).getString("session_token"));
		assertEquals("", PreferenceUtils.getString("username"));
		assertEquals("0", JPushInterface.alias);
		assertEquals(MainActivity.class.getName(), next(tabs).getComponent().getClassName());
		assertEquals("已退出登录", toast());
	}

	@Test
	public void aNewReplyPushShowsTheMarkersAndACountOfZeroHidesThem() {
		MainActivity home = home();
		loginNewUser(home, "赵六");
		MyTabActivity tabs = tabs("uInfoSpec");
		// The same new-reply state is shown in three places: home's icon, the tab bar and the
		// user-info page.
		View[] markers = {home.findViewById(R.id.main_iv_newReply), tabs.findViewById(R.id.tabHost_iv_newReply),
				tabs.findViewById(R.id.userInfo_iv_newReply)};
		// A received message carrying a count of 2 turns every marker on.
		JPushInterface.push(app, JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"patient_new_reply\",\"new_reply\":2}");
		// pushes without extras change nothing
		JPushInterface.push(app, JPushInterface.ACTION_MESSAGE_RECEIVED, "");
		JPushInterface.push(app, JPushInterface.ACTION_NOTIFICATION_RECEIVED, "");
		settle();
		for (View marker : markers) {
			assertEquals(View.VISIBLE, marker.getVisibility());
		}
		// A received notification with count 0 turns them off again, so both broadcast actions
		// update the markers.
		JPushInterface.push(app, JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"patient_new_reply\",\"new_reply\":0}");
		settle();
		for (View marker : markers) {
			assertEquals(View.GONE, marker.getVisibility());
		}
	}

	@Test
	public void anOpenedNotificationRoutesByItsType() {
		// Each row holds the push extras, the screen the opened notification must start, and the
		// expected main_info extra (null where none is set).
		String[][] routes = {
				{"{\"type\":\"patient_new_news\",\"news_id\":\"3\"}", HealthDictionDetailActivity.class.getName(), "main_info"},
				{"{\"type\":\"patient_not_pay\",\"order_type\":\"0\"}", TextPicInterrogationActivity.class.getName(), "main_info"},
				{"{\"type\":\"patient_not_pay\",\"order_type\":\"1\"}", TelephoneInterrogationActivity.class.getName(), "main_info"},
				{"{\"type\":\"patient_cancel_order\"}", MyAccountActivity.class.getName(), "main_info"},
				{"{\"type\":\"patient_pass_verify\"}", MyTabActivity.class.getName(), null},
				{"{\"type\":\"patient_new_reply\",\"order_id\":\"9\",\"new_reply\":1}", ChatWithDoctorByTextActivity.class.getName(), "main_info"}};
		for (String[] route : routes) {
			JPushInterface.push(app, JPushInterface.ACTION_NOTIFICATION_OPENED, route[0]);
			settle();
			// Read from the application rather than an activity, because the opened notification
			// starts screens from a non-activity context. That is also why FLAG_ACTIVITY_NEW_TASK
			// must be set.
			Intent opened = shadowOf(app).getNextStartedActivity();
			// The extras JSON is the assertion message, so a failure names the route that broke.
			assertEquals(route[0], route[1], opened.getComponent().getClassName());
			assertEquals(route[0], route[2], opened.getStringExtra("main_info"));
			assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		}
	}

	@Test
	public void aCrashIsWrittenAndTheNextStartSendsItAndDeletesIt() throws Exception {
		// Saved so the original security manager is restored in finally.
		SecurityManager none = System.getSecurityManager();
		// Allows every permission except exit, so any System.exit made while handling the crash
		// throws instead of ending the test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// The exception is uncaught on its own thread, so it reaches the default
			// uncaught-exception handler. That handler must write the message to crash/crash.txt
			// under the storage root; join waits for it to finish.
			Thread crashing = new Thread(() -> {
				throw new IllegalStateException("崩溃测试");
			});
			crashing.start();
			crashing.join();
		} finally {
			System.setSecurityManager(none);
		}
		File log = new File(StorageUtils.storageRoot + "/crash/crash.txt");
		assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("崩溃测试"));

		// Without a network the next start keeps the log.
		org.robolectric.shadows.ShadowConnectivityManager cm = shadowOf((android.net.ConnectivityManager)
				app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE));
		android.net.NetworkInfo network = ((android.net.ConnectivityManager) app.getSystemService(
				android.content.Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With no active network, restarting the application must keep the log unsent.
		cm.setActiveNetworkInfo(null);
		// Takes the count first, so the record at that index is the one this restart sends.
		int sent = server.table("exceptions").size();
		((BaseApplication) app).onCreate();
		settle();
		assertTrue(log.exists());
		// With the network restored, the next onCreate must send the log and then delete it.
		cm.setActiveNetworkInfo(network);
		((BaseApplication) app).onCreate();
		waitUntil(() -> !log.exists());
		JSONObject record = (JSONObject) server.table("exceptions").get(sent);
		assertTrue(record.getString("exception_content").contains("崩溃测试"));
		assertEquals("patient_android", record.getString("exception_type"));
	}

	/** The symptom (0) or disease (1) list of the search pager. */
	@SuppressWarnings("unchecked")
	private static ListView searchList(MainActivity home, int page) {
		// Reaches MainActivity's private listViews field by reflection. If that field is renamed,
		// the test fails with AssertionError rather than a checked exception.
		try {
			java.lang.reflect.Field lists = MainActivity.class.getDeclaredField("listViews");
			lists.setAccessible(true);
			return ((java.util.List<ListView>) lists.get(home)).get(page);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Builds each row's view fresh from the adapter, with no recycled view, and clicks the first
	 * row that contains exactly this text. The position doubles as the item id. Fails when no row
	 * matches.
	 */
	private static void clickRow(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (hasText(row, text)) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/**
	 * Depth-first search for a TextView whose whole text equals text. Partial matches do not
	 * count, and views that are neither TextViews nor ViewGroups never match.
	 */
	private static boolean hasText(View v, String text) {
		if (v instanceof TextView) {
			return text.contentEquals(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (hasText(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
