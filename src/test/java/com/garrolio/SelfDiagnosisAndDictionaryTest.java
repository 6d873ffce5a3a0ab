/*
 * Drives the app's self-diagnosis, disease, health-dictionary and favourites screens under
 * Robolectric the way a user would. Each screen is opened with start(), the intent it fires is
 * followed with next() or nextIntent(), and views are tapped with click() or clickRow(). start(),
 * next() and click() idle the main looper so that posted work runs before the asserts. Local
 * symptom and disease lookups read the bundled SQLite database, which is copied into place before
 * each test. Server-backed steps are polled with waitUntil and confirmed by reading the server's
 * news and collections tables.
 */
package com.garrolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garrolio.adapter.DiseaseListAdapter;
import com.garrolio.adapter.DiseaseNameAdapter;
import com.garrolio.adapter.StringListAdapter;
import com.garrolio.adapter.SymptomAdapter;
import com.garrolio.bean.DiseaseListBean;
import com.garrolio.bean.HealthDiction;
import com.garrolio.bean.IntentInfo;
import com.garrolio.bean.Symptom;
import com.garrolio.database.DiseaseDao;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.net.RequestParams;
import com.garrolio.net.ResponseCallback;
import com.garrolio.ui.DiseaseDetailActivity;
import com.garrolio.ui.DiseaseListActivity;
import com.garrolio.ui.DiseaseMaybeListActivity;
import com.garrolio.ui.DiseaseSummaryActivity;
import com.garrolio.ui.HeadDiseaseListActivity;
import com.garrolio.ui.HealthDictionDetailActivity;
import com.garrolio.ui.InviteActivity;
import com.garrolio.ui.LogonActivity;
import com.garrolio.ui.MyStoreActivity;
import com.garrolio.ui.MyTabActivity;
import com.garrolio.ui.SelfDialogPicActivity;
import com.garrolio.ui.SelfDialogTextActivity;
import com.garrolio.utils.FileUtils;
import com.garrolio.utils.PreferenceUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Self-diagnosis (picture, head areas, text categories, search, server lists), diseases, health dictionary, favourites. */
public class SelfDiagnosisAndDictionaryTest extends AppTestCase {

	/** The splash's copy of the bundled database, done once as SplashActivity does it. */
	@Before
	public void bundledDatabase() throws Exception {
		// File.length() is 0 both for a missing file and for an empty one, so the copy runs in
		// either case and an existing non-empty database is kept.
		File db = new File("/data/data/com.garrolio/app_database/Good_doctor.sqlite3");
		if (db.length() == 0) {
			// The app_database folder has to exist before the copy can create the file inside it.
			db.getParentFile().mkdirs();
			FileUtils.copyToFile(RuntimeEnvironment.getApplication().getAssets().open("Good_doctor.sqlite3"), db);
		}
	}

	/**
	 * The picture screen opens on the male front figure. The sex button and the front/back button
	 * each flip one side of the view, and after the first flip the sex button's label names the
	 * other sex. Tapping the male back waist area leads through symptoms and possible diseases to
	 * a summary, and the summary's cure block opens the detail pager on its treatment page.
	 */
	@Test
	public void bodyPartLeadsToSymptomsDiseasesSummaryAndTheChosenDetailTab() {
		SelfDialogPicActivity pic = start(SelfDialogPicActivity.class, null);
		assertShown(pic, R.id.selfDialog_rl_manfront);
		click(pic, R.id.selfDialog_bt_isMan);
		assertShown(pic, R.id.selfDialog_rl_womanfront);
		assertEquals("男", text(pic, R.id.selfDialog_bt_isMan));
		// Front/back keeps the current sex (woman front becomes woman back), and the next sex tap
		// gives man back, so the two toggles are independent.
		click(pic, R.id.selfDialog_bt_isFront);
		assertShown(pic, R.id.selfDialog_rl_womanback);
		click(pic, R.id.selfDialog_bt_isMan);
		assertShown(pic, R.id.selfDialog_rl_manback);

		// next() builds the list screen from the intent the picture screen actually fired, so the
		// area's extras reach it.
		click(pic, R.id.selfDialogPic_iv_mb_waist_back);
		DiseaseListActivity symptoms = next(pic, DiseaseListActivity.class);
		assertTrue(shows(symptoms, "腰背症状", "腰痛", "腰部酸胀"));
		clickRow(symptoms, "腰痛");
		DiseaseMaybeListActivity maybe = next(symptoms, DiseaseMaybeListActivity.class);
		assertTrue(shows(maybe, "腰椎间盘突出症", "强直性脊柱炎"));

		clickRow(maybe, "强直性脊柱炎");
		DiseaseSummaryActivity summary = next(maybe, DiseaseSummaryActivity.class);
		assertEquals("强直性脊柱炎", text(summary, R.id.titlebar_tv_titleName));
		assertEquals("风湿免疫科", text(summary, R.id.diseaseSummary_tv_departName));
		// The summary text is indented with two tab characters ahead of the disease name.
		assertTrue(text(summary, R.id.diseaseSummary_tv_summary).startsWith("\t\t强直性脊柱炎"));
		// A gone loading buffer shows that the summary finished loading.
		assertEquals(View.GONE, summary.findViewById(R.id.loading_ll_buffer).getVisibility());

		click(summary, R.id.diseaseSummary_ll_cure);
		DiseaseDetailActivity detail = next(summary, DiseaseDetailActivity.class);
		// Pager index 2 is the third page; the cure block selects it rather than the first page.
		assertEquals(2, ((ViewPager) detail.findViewById(R.id.diseaseDetail_vp_viewpager)).getCurrentItem());
		// The treatment text is a longer paragraph, so it is matched with contains rather than
		// equality.
		assertTrue(visibleTexts(detail).stream().anyMatch(t -> t.contains("非甾体抗炎药")));
	}

	/**
	 * The front head area opens a list of eight sub-areas, and choosing one of them opens that
	 * sub-area's symptom list.
	 */
	@Test
	public void headOpensItsEightAreasAndAnAreaItsSymptoms() {
		SelfDialogPicActivity pic = start(SelfDialogPicActivity.class, null);
		click(pic, R.id.selfDialogPic_iv_mf_head);
		HeadDiseaseListActivity head = next(pic, HeadDiseaseListActivity.class);
		assertTrue(shows(head, "眼部", "耳部", "口腔", "鼻部", "唇部", "皮肤", "面部", "头部"));
		clickRow(head, "耳部");
		DiseaseListActivity symptoms = next(head, DiseaseListActivity.class);
		assertTrue(shows(symptoms, "耳部症状", "耳痛", "耳鸣"));
	}

	@Test
	public void textCategoriesOpenTheirSymptomsGenitalsOfBothSexesNeckWithThroat() {
		// A controller is used instead of start() so the text screen can be paused and stopped
		// while the next screen is up, then brought back.
		ActivityController<SelfDialogTextActivity> screen = Robolectric.buildActivity(SelfDialogTextActivity.class).setup();
		SelfDialogTextActivity text = screen.get();
		click(text, R.id.selfDialogText_bt_apparatus);
		// Pausing and stopping before the next screen is built mirrors the text screen going into
		// the background.
		screen.pause().stop();
		DiseaseListActivity genitals = next(text, DiseaseListActivity.class);
		assertTrue(shows(genitals, "生殖器症状", "尿频尿急", "阴囊肿痛", "白带异常"));
		// restart → start → resume is the lifecycle order Android runs when a stopped activity
		// returns to the front.
		screen.restart().start().resume();
		click(text, R.id.selfDialogText_bt_neck);
		assertTrue(shows(next(text, DiseaseListActivity.class), "颈部症状", "颈部僵硬疼痛", "咽喉疼痛"));
		// On this screen the title bar's mode button finishes the activity.
		click(text, R.id.titlebar_bt_mode);
		assertTrue(text.isFinishing());
	}

	@Test
	public void searchOnTheTextScreenListsSymptomsAndDiseasesAndOpensThem() {
		SelfDialogTextActivity text = start(SelfDialogTextActivity.class, null);
		// The field is tapped first so the search layout is open before the query is typed.
		click(text, R.id.selfDialogText_et_search);
		((TextView) text.findViewById(R.id.selfDialogText_et_search)).setText("痛");
		// The symptom tab is the one showing before any tab button is pressed.
		assertTrue(shows(text, "耳痛", "牙痛"));
		clickRow(text, "牙痛");
		// nextIntent only reads the intent without building the screen; the "info" extra carries
		// the chosen Symptom.
		Intent maybe = nextIntent(text, DiseaseMaybeListActivity.class);
		assertEquals("牙痛", ((Symptom) maybe.getSerializableExtra("info")).getSymptom_name());

		click(text, R.id.search_bt_disease);
		assertTrue(shows(text, "偏头痛", "痛风"));
		clickRow(text, "痛风");
		Intent summary = nextIntent(text, DiseaseSummaryActivity.class);
		// The summary intent carries the DiseaseListBean with the local database's id for the
		// chosen disease.
		assertEquals("32", ((DiseaseListBean) summary.getSerializableExtra("info")).getDisease_id());
		// a word without hits leaves no row to tap, on either tab
		((TextView) text.findViewById(R.id.selfDialogText_et_search)).setText("qqq");
		assertFalse(visibleTexts(text).contains("痛风"));
		click(text, R.id.search_bt_symptom);
		assertFalse(visibleTexts(text).contains("牙痛"));

		// Cancelling hides the whole search layout and also empties the field.
		click(text, R.id.selfDialogText_bt_cancelQuery);
		assertEquals(View.GONE, text.findViewById(R.id.selfDialogText_ll_searchLayout).getVisibility());
		assertEquals("", text(text, R.id.selfDialogText_et_search));

		// the name lists take a null list as no rows
		ListView names = new ListView(text);
		// ListView.setAdapter reads the adapter's count, so each call already makes that adapter
		// cope with a null list; the final assert checks only the last adapter's count.
		names.setAdapter(new SymptomAdapter(null, text));
		names.setAdapter(new DiseaseNameAdapter(null, text));
		names.setAdapter(new StringListAdapter(null, text));
		assertEquals(0, names.getCount());
	}

	/**
	 * The common and seasonal blocks each load their own class of diseases from the server, and
	 * neither list contains the other's diseases.
	 */
	@Test
	public void commonAndSeasonalBlocksEachOpenTheirOwnClassFromTheServer() {
		SelfDialogTextActivity text = start(SelfDialogTextActivity.class, null);
		assertTrue(shows(text, "常见疾病", "春季多发病"));

		click(text, R.id.selfDialogText_rl_seasonal);
		DiseaseListActivity seasonal = next(text, DiseaseListActivity.class);
		assertTrue(shows(seasonal, "当季高发疾病", "过敏性鼻炎", "手足口病"));
		assertFalse(visibleTexts(seasonal).contains("高血压"));
		// A gone loading buffer shows that the server list has arrived.
		assertEquals(View.GONE, seasonal.findViewById(R.id.loading_ll_buffer).getVisibility());

		// getNextStartedActivity removes the intent it returns, so this next() sees the intent
		// fired by the second tap, not the first.
		click(text, R.id.selfDialogText_rl_commDiseases);
		DiseaseListActivity common = next(text, DiseaseListActivity.class);
		assertTrue(shows(common, "常见疾病", "高血压"));
		assertFalse(visibleTexts(common).contains("过敏性鼻炎"));

		clickRow(common, "高血压");
		DiseaseSummaryActivity summary = next(common, DiseaseSummaryActivity.class);
		assertTrue(shows(summary, "高血压", "心血管内科"));
	}

	@Test
	public void maybeDiseasesScreenShowsItsTwoGroupHeaders() {
		// The symptom is read from the bundled database by name, so it carries the real id that
		// diseases are linked to.
		Symptom backPain = new DiseaseDao(RuntimeEnvironment.getApplication()).searchSymptomsByName("腰痛").get(0);
		DiseaseMaybeListActivity maybe = start(DiseaseMaybeListActivity.class, backPain);
		assertTrue(shows(maybe, "可能患有的疾病", "常见疾病", "其他疾病"));
		List<String> texts = visibleTexts(maybe);
		// Each group header must sit above its rows: common header, a common disease, other
		// header, then an other disease. Each of these texts was already shown to be present, so
		// indexOf is never -1 here.
		assertTrue(texts.indexOf("常见疾病") < texts.indexOf("腰椎间盘突出症"));
		assertTrue(texts.indexOf("腰椎间盘突出症") < texts.indexOf("其他疾病"));
		assertTrue(texts.indexOf("其他疾病") < texts.indexOf("强直性脊柱炎"));

		// exactly one high-incidence disease: the other group still gets its own header
		IntentInfo info = new IntentInfo();
		info.gaoDiseaseList = new ArrayList<>(Arrays.asList(new DiseaseListBean()));
		info.otherDiseaseList = new ArrayList<>(Arrays.asList(new DiseaseListBean()));
		// Rows are listed high-incidence first, then the others, which is the order the adapter
		// splits them by.
		ArrayList<DiseaseListBean> rows = new ArrayList<>(info.gaoDiseaseList);
		rows.addAll(info.otherDiseaseList);
		DiseaseListAdapter adapter = new DiseaseListAdapter(maybe, info, rows);
		// Different header ids for positions 0 and 1 put each of the two rows under its own
		// header.
		assertNotEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
		assertEquals(1, adapter.getPositionForSection(1)); // the index's second section: the other group

		// a symptom that no disease lists opens the screen without rows
		Symptom unlinked = new Symptom();
		// Only the id is set on this Symptom; the screen still shows its title but no group
		// header.
		unlinked.setSymptom_id("0");
		DiseaseMaybeListActivity none = start(DiseaseMaybeListActivity.class, unlinked);
		assertTrue(shows(none, "可能患有的疾病"));
		assertFalse(visibleTexts(none).contains("常见疾病"));
	}

	@Test
	public void favouriteOfALocalDiseaseNeedsLoginThenIsKeptOnTheServer() {
		DiseaseListBean local = new DiseaseDao(RuntimeEnvironment.getApplication()).searchDiseasesByName("结膜炎").get(0);
		DiseaseSummaryActivity summary = start(DiseaseSummaryActivity.class, local);
		// On the summary screen the title bar's mode button is the favourite action; without a
		// login it opens LogonActivity instead.
		click(summary, R.id.titlebar_bt_mode);
		nextIntent(summary, LogonActivity.class);

		// The server's record of the user who just logged in gives the id that collections are
		// stored under.
		String me = server.user(loginNewUser(summary, "收藏者")).getString("user_id");
		click(summary, R.id.titlebar_bt_mode);
		// Type "1" is how addCollection below marks a disease favourite.
		waitUntil(() -> collected(me, "1", local.getDisease_id()));
		waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void healthDictionaryTabPagesUpAndReloadsDownAndOpensAnArticle() {
		// The "healthDiction" extra makes the tab screen show the health dictionary list.
		MyTabActivity tab = Robolectric.buildActivity(MyTabActivity.class, new Intent().putExtra("info", "healthDiction")).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) tab.findViewById(R.id.healthDiction_lv_content);
		// The first page holds 10 rows.
		waitUntil(() -> rows(list) == 10);
		// Row 0 shows the server's entry 11, and a pull up brings the list to 12 rows. So the list
		// runs newest first while the server table runs oldest first.
		String newest = server.table("news").getJSONObject(11).getString("news_title");
		assertEquals(newest, rowText(list, 0, R.id.healthDictionItem_tv_title));
		assertTrue(shows(tab, newest));
		// Pulling up from the end loads the remaining 2 articles (10 → 12); pulling down from the
		// start reloads the first page only (back to 10).
		pull(list, true);
		waitUntil(() -> rows(list) == 12);
		pull(list, false);
		// The refreshing indicator must also have ended, not just the row count.
		waitUntil(() -> rows(list) == 10 && !list.isRefreshing());

		clickRow(list, 0);
		Intent article = nextIntent(tab, HealthDictionDetailActivity.class);
		assertEquals(newest, ((HealthDiction) article.getSerializableExtra("info")).news_title);
	}

	@Test
	public void healthDictionaryTabEndsAFailedPullAndAPullUpAfterAFailedFirstPageListsArticles() {
		// A one-element array lets the lambda store the activity, because a lambda cannot assign a
		// local variable.
		MyTabActivity[] tab = new MyTabActivity[1];
		withNetworkDown(() -> {
			tab[0] = Robolectric.buildActivity(MyTabActivity.class, new Intent().putExtra("info", "healthDiction")).setup().get();
			PullToRefreshListView list = (PullToRefreshListView) tab[0].findViewById(R.id.healthDiction_lv_content);
			// A gone loading buffer shows that the failed first load has finished.
			waitUntil(() -> tab[0].findViewById(R.id.loading_ll_buffer).getVisibility() == View.GONE);
			pull(list, false);
			// A pull-down that fails must still leave the refreshing state.
			waitUntil(() -> !list.isRefreshing());
		});
		PullToRefreshListView list = (PullToRefreshListView) tab[0].findViewById(R.id.healthDiction_lv_content);
		// With the network back, the pull up after a failed first page lists 2 rows. The first of
		// them is server entry 1, matching the newest-first order seen in the previous test.
		pull(list, true);
		waitUntil(() -> rows(list) == 2);
		assertEquals(news(1).news_title, rowText(list, 0, R.id.healthDictionItem_tv_title));
	}

	@Test
	public void articleLoadsAndItsStarCollectsAndUncollectsOnTheServer() {
		HealthDiction news = news(0);
		HealthDictionDetailActivity article = start(HealthDictionDetailActivity.class, news);
		WebView web = (WebView) article.findViewById(R.id.healthDicDetail_wv_content);
		// The WebView is pointed at the server's GetNews address for this article's id.
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url.endsWith("Common/GetNews&news_id=" + news.news_id));
		// Robolectric's WebView loads no pages, so the app's client is told by hand that the page
		// finished, and it then hides the buffer.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(View.GONE, article.findViewById(R.id.loading_ll_buffer).getVisibility());

		// The star needs a login first; after logging in, one tap collects the article as type "2"
		// and a second tap removes it.
		click(article, R.id.healthDicDetail_iv_store);
		nextIntent(article, LogonActivity.class);
		String me = server.user(loginNewUser(article, "读者")).getString("user_id");
		click(article, R.id.healthDicDetail_iv_store);
		waitUntil(() -> collected(me, "2", news.news_id) && "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		click(article, R.id.healthDicDetail_iv_store);
		waitUntil(() -> !collected(me, "2", news.news_id) && "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void sharingAnArticleHandsWeChatARequestWithTheArticlesTitleAndLink() {
		HealthDiction news = news(1);
		HealthDictionDetailActivity article = start(HealthDictionDetailActivity.class, news);
		click(article, R.id.healthDicDetail_iv_share);
		// The share sheet is a PopupWindow, and Robolectric's application shadow records the
		// latest one shown.
		PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(sheet.isShowing());
		sheet.getContentView().findViewById(R.id.shareTo_tv_wechat).performClick();
		// lastRequest holds the request the app's WeChat option last sent.
		com.tencent.mm.sdk.openapi.SendMessageToWX.Req req = com.tencent.mm.sdk.openapi.WXAPIStandIn.lastRequest;
		assertEquals(news.news_title, req.message.title);
		assertTrue(req.message.mediaObject.webpageUrl.endsWith("Common/GetNews&news_id=" + news.news_id));
		assertEquals(0, req.scene);

		click(article, R.id.healthDicDetail_iv_share);
		// The Weibo option opens InviteActivity with the article under the "message" extra instead
		// of sending a request.
		sheet.getContentView().findViewById(R.id.shareTo_tv_sina).performClick();
		Intent weibo = nextIntent(article, InviteActivity.class);
		assertEquals(news.news_title, ((HealthDiction) weibo.getSerializableExtra("message")).news_title);
	}

	@Test
	public void favouritesHaveTwoTabsAndManageModeDeletesOnTheServerAndInTheList() {
		// The tab screen only supplies an activity for the login and the server calls.
		MyTabActivity tab = start(MyTabActivity.class, "healthDiction");
		String me = server.user(loginNewUser(tab, "管理者")).getString("user_id");
		// one after another: the list shows the newest first
		addCollection(tab, "disease_id", "20");
		waitUntil(() -> collected(me, "1", "20"));
		addCollection(tab, "disease_id", "22");
		waitUntil(() -> collected(me, "1", "22"));
		addCollection(tab, "news_id", "3");
		waitUntil(() -> collected(me, "2", "3"));

		MyStoreActivity store = start(MyStoreActivity.class, null);
		ViewGroup pages = (ViewGroup) store.findViewById(R.id.myStore_vp_content);
		// Page 0 of the pager holds disease favourites and page 1 holds articles.
		PullToRefreshListView diseases = (PullToRefreshListView) pages.getChildAt(0);
		waitUntil(() -> rows(diseases) == 2);
		assertEquals("颈椎病", rowText(diseases, 0, R.id.diseaseListItem_tv_name));
		assertEquals("高血压", rowText(diseases, 1, R.id.diseaseListItem_tv_name));
		// The mode button toggles manage mode, and its label changes between the two states.
		click(store, R.id.titlebar_bt_mode);
		assertEquals("完成", text(store, R.id.titlebar_bt_mode));
		// row() builds the row through the adapter's getView, so the delete listener set there
		// runs on this click.
		row(diseases, 1).findViewById(R.id.diseaseListItem_iv_delete).performClick();
		// Deleting row 1 removes disease 20 on the server and shrinks the list to one row; 22
		// stays.
		waitUntil(() -> !collected(me, "1", "20") && rows(diseases) == 1);
		assertTrue(collected(me, "1", "22"));
		click(store, R.id.titlebar_bt_mode);
		assertEquals("管理", text(store, R.id.titlebar_bt_mode));

		clickRow(diseases, 0);
		assertEquals("22", ((DiseaseListBean) nextIntent(store, DiseaseSummaryActivity.class).getSerializableExtra("info"))
				.getDisease_id());
		click(store, R.id.myStore_bt_healthDiction);
		PullToRefreshListView articles = (PullToRefreshListView) pages.getChildAt(1);
		waitUntil(() -> rows(articles) == 1);
		assertEquals(news(2).news_title, rowText(articles, 0, R.id.diseaseListItem_tv_name));
		clickRow(articles, 0);
		HealthDiction opened = (HealthDiction) nextIntent(store, HealthDictionDetailActivity.class).getSerializableExtra("info");
		assertEquals("3", opened.news_id);
		// Articles opened from favourites arrive already flagged as collected.
		assertTrue(opened.extra_is_collected);
	}

	// ------------------------------------------------------------------ helpers

	private static <T extends Activity> T start(Class<T> type, java.io.Serializable info) {
		// The "info" extra is added only for a non-null value; the tests that need no extra pass
		// null.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		if (info != null) {
			intent.putExtra("info", info);
		}
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		// setup() runs create, start and resume; idling afterwards runs the work those steps
		// posted to the main looper.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return activity;
	}

	private static Intent nextIntent(Activity from, Class<?> type) {
		// Returns null when no activity was started, in which case the class-name check throws
		// rather than reporting a mismatch.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		T activity = Robolectric.buildActivity(type, nextIntent(from, type)).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return activity;
	}

	private static void click(Activity activity, int id) {
		// performClick returns true only when a click listener is set, so this also proves the
		// view is wired.
		assertTrue(activity.findViewById(id).performClick());
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void assertShown(Activity activity, int id) {
		assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
	}

	/** Waits until all the texts are on screen. */
	private static boolean shows(Activity activity, String... texts) {
		try {
			waitUntil(() -> visibleTexts(activity).containsAll(Arrays.asList(texts)));
		} catch (AssertionError e) {
			// The visible texts are rethrown in the error message to show what was actually on
			// screen.
			throw new AssertionError("shown: " + visibleTexts(activity));
		}
		// Returning true lets the call sit inside assertTrue.
		return true;
	}

	/** Taps the list row that shows the text, as a finger does. */
	private static void clickRow(Activity activity, String text) {
		View row = find(activity.getWindow().getDecorView(), text);
		// Walks up from the matching text to the view directly inside the AdapterView, which is
		// the row.
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		// Taking the position from the row itself keeps it right when the list has header views.
		int position = list.getPositionForView(row);
		assertTrue(list.performItemClick(row, position, list.getItemIdAtPosition(position)));
	}

	private static View find(View view, String text) {
		// A view that is not visible, together with its whole subtree, is skipped, so text in gone
		// layouts never matches.
		if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		// Misses inside children return null, and only the root decor view, which has no parent,
		// turns a miss into a failure.
		if (view.getParent() == null) {
			throw new AssertionError("not on screen: " + text);
		}
		return null;
	}

	/** A row of a pull-to-refresh list as its adapter builds it (the list is not laid out here). */
	private static View row(PullToRefreshListView list, int index) {
		ListView view = list.getRefreshableView();
		// Adapter positions count the header views first, so index 0 is the first data row.
		return view.getAdapter().getView(view.getHeaderViewsCount() + index, null, view);
	}

	private static String rowText(PullToRefreshListView list, int index, int id) {
		return ((TextView) row(list, index).findViewById(id)).getText().toString();
	}

	private static void clickRow(PullToRefreshListView list, int index) {
		ListView view = list.getRefreshableView();
		int position = view.getHeaderViewsCount() + index;
		assertTrue(view.performItemClick(row(list, index), position, view.getAdapter().getItemId(position)));
	}

	/** A pull to the list's end (up) or start released past the threshold: the finger lifts and the list calls the app's listener. */
	private static void pull(PullToRefreshListView list, boolean up) {
		try {
			// The fields are private to PullToRefreshBase, so they are looked up on that class
			// rather than on the list's own class.
			Class<?> base = com.handmark.pulltorefresh.library.PullToRefreshBase.class;
			set(base, list, "mCurrentMode", up ? Mode.PULL_FROM_END : Mode.PULL_FROM_START);
			set(base, list, "mIsBeingDragged", true);
			set(base, list, "mState", com.handmark.pulltorefresh.library.PullToRefreshBase.State.RELEASE_TO_REFRESH);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		// With a drag in progress in the release-to-refresh state, the finger-up event makes the
		// library start a refresh and call the app's listener.
		list.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
	}

	private static void set(Class<?> type, Object target, String field, Object value) throws ReflectiveOperationException {
		java.lang.reflect.Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(target, value);
	}

	private static int rows(PullToRefreshListView list) {
		ListView view = list.getRefreshableView();
		// Header and footer views are taken off the count to give data rows; a list with no
		// adapter yet counts 0.
		return view.getAdapter() == null ? 0 : view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
	}

	/** A server article as the news list hands it to the detail screen. */
	private static HealthDiction news(int index) {
		// index is the position in the server table, which runs oldest first.
		JSONObject n = server.table("news").getJSONObject(index);
		HealthDiction news = new HealthDiction();
		news.news_id = n.getString("news_id");
		news.news_title = n.getString("news_title");
		news.news_description = n.getString("news_description");
		news.news_pic = n.getString("news_pic");
		news.news_smallpic = n.getString("news_smallpic");
		return news;
	}

	private static boolean collected(String userId, String type, String itemId) {
		JSONArray all = server.table("collections");
		for (int i = 0; i < all.size(); i++) {
			JSONObject c = all.getJSONObject(i);
			// A favourite matches only on all three fields: user, type ("1" disease, "2" article)
			// and item id.
			if (userId.equals(c.getString("user_id")) && type.equals(c.getString("type")) && itemId.equals(c.getString("item_id"))) {
				return true;
			}
		}
		return false;
	}

	/** A favourite added through the app's own call, as the summary and article screens send it. */
	private static void addCollection(Activity activity, String key, String id) {
		RequestParams params = new RequestParams();
		// Any key other than disease_id is sent as type "2".
		params.put("type", "disease_id".equals(key) ? "1" : "2");
		params.put(key, id);
		// The reply isn't checked here, so callers poll collected() for the result.
		HttpNetUtils.addCollection(activity, params, new ResponseCallback());
		assertTrue(PreferenceUtils.getBoolean("islogon"));
	}
}
