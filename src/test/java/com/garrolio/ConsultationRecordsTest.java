/*
 * Drives the consultation screens end to end against the test server: reusing an earlier question
 * in the text chat, paging the picture-text records, and paying from the telephone records. Orders
 * are placed through the app's own NewOrder call, and each test first logs a fresh user in so that
 * the orders it sees are its own. Helpers open activities and settle the main looper, read the
 * latest popup window, and find list rows by scrolling until a visible TextView with exactly the
 * given text appears. Another helper synthesizes the pull-up drag that loads a list's next page.
 */
package com.garrolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garrolio.bean.ContentBean;
import com.garrolio.bean.ResponseVo;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.net.RequestParams;
import com.garrolio.net.ResponseCallback;
import com.garrolio.ui.ChatActivity;
import com.garrolio.ui.ChatDetailActivity;
import com.garrolio.ui.ChatWithDoctorByTextActivity;
import com.garrolio.ui.CommentActivity;
import com.garrolio.ui.MyTabActivity;
import com.garrolio.ui.PayByAliPayActivity;
import com.garrolio.ui.TelephoneInterrogationActivity;
import com.garrolio.ui.TextPicInterrogationActivity;
import com.garrolio.utils.LoadingDialogUtils;
import com.garrolio.utils.PopupUtils;
import com.garrolio.utils.PreferenceUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Reusing an earlier question, the picture-text records and paying from the telephone records. */
public class ConsultationRecordsTest extends AppTestCase {

	/**
	 * A bare activity that serves only as the context and window for calls made outside any app
	 * screen; it is built fresh before each test.
	 */
	private Activity host;

	@Before
	public void openHost() {
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void closeWindows() {
		// JUnit runs a subclass's @After methods before the base class's, so these windows close
		// before the base class waits for late answers.
		PopupUtils.dismissAll();
		LoadingDialogUtils.dismissLoading();
	}

	private static void settle() {
		// idleFor advances the looper clock by 100 ms, so posts delayed within that span also run,
		// not only those due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static <T extends Activity> T open(Class<T> type, Intent started) {
		T a = Robolectric.buildActivity(type, started).setup().get();
		settle();
		return a;
	}

	private static View popup(int id) {
		// Only the most recently shown popup of the application is looked at. The assertion fails
		// if it has already been closed.
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(p.isShowing());
		return p.getContentView().findViewById(id);
	}

	private static boolean popupShowing() {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Tolerates the case where no popup has been shown yet, so it can be used as a wait
		// condition.
		return p != null && p.isShowing();
	}

	/** Places an order through the app's own NewOrder call and closes its pay dialog; returns the server's answer. */
	private JSONObject newOrder(RequestParams p) {
		JSONObject[] info = new JSONObject[1];
		HttpNetUtils.newOrder(host.getWindow().getDecorView(), host, p, new ResponseCallback() {
			@Override
			public void onSuccess(String content) {
				// The response's info field is itself a JSON string, so it is parsed a second
				// time.
				info[0] = JSON.parseObject(JSON.parseObject(content, ResponseVo.class).getInfo());
			}
		}, new ResponseCallback());
		// Only the success callback fills the array; a failed request leaves it null and the wait
		// times out after 30 s.
		waitUntil(() -> info[0] != null);
		// The order call leaves a pay popup open; closing it keeps it from being the latest popup
		// in later steps.
		PopupUtils.dismissAll();
		return info[0];
	}

	/** A committed text question (the header line, then the text), as the chat's commit sends it. */
	private String question(String doctorId, String text) {
		RequestParams p = new RequestParams();
		// Two entries of extra_type 1: the fixed header line, then the given text. The text is
		// concatenated raw into the JSON, so it must not contain quotes.
		p.put("upload_info", "[{\"extra_type\":\"1\",\"question_content\":\"甲 男 30岁\"},{\"extra_type\":\"1\",\"question_content\":\""
				+ text + "\"}]");
		p.put("doctor_id", doctorId);
		return newOrder(p).getString("order_id");
	}

	/** The user's tab and its row to a records screen (both send an empty extras Bundle). */
	private static Intent fromUserInfoRow(int row) {
		// The tab screen is opened with an "info" extra of "uInfoSpec", and the clicked row's
		// started intent is taken from its queue for the caller to open.
		MyTabActivity tabs = open(MyTabActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyTabActivity.class).putExtra("info", "uInfoSpec"));
		tabs.findViewById(row).performClick();
		Intent i = shadowOf(tabs).getNextStartedActivity();
		assertNotNull(i);
		return i;
	}

	private static ListView list(Activity a, int id) {
		// The id names the pull-to-refresh wrapper; the rows live in its inner ListView.
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** The row holding that text, scrolled into view. */
	private static View row(ListView list, String text) {
		// p starts at -1 so the rows already on screen are checked once without scrolling. After
		// that, each position is selected in turn so that off-screen rows get laid out. It returns
		// the first child that holds the text, or null after the last position. Each pass settles
		// the looper by 100 ms, so a miss over 10 rows costs about 1.1 s of looper time.
		for (int p = -1; p < list.getCount(); p++) {
			if (p >= 0) {
				list.setSelection(p);
			}
			settle();
			for (int i = 0; i < list.getChildCount(); i++) {
				if (holds(list.getChildAt(i), text)) {
					return list.getChildAt(i);
				}
			}
		}
		return null;
	}

	/**
	 * Matches exact text, not a substring. A hidden view is skipped together with all of its
	 * children.
	 */
	private static boolean holds(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return true;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				if (holds(((android.view.ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The user's drag up at the end of a list, which asks for the next page. */
	private static void pullUp(PullToRefreshListView ptr) {
		ListView list = ptr.getRefreshableView();
		// Selecting the last item before the footers puts the list at its end, where a pull-up
		// asks for more.
		list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
		settle();
		// The touch starts at the middle of the width, 20 px above the bottom edge.
		float x = ptr.getWidth() / 2f, y = ptr.getHeight() - 20;
		long t = SystemClock.uptimeMillis();
		// Down, two small moves of 40 and 50 px, then a 1200 px drag upward and the release there.
		// All events share the same down time t.
		for (float[] e : new float[][] { { MotionEvent.ACTION_DOWN, y }, { MotionEvent.ACTION_MOVE, y - 40 }, { MotionEvent.ACTION_MOVE, y - 50 },
				{ MotionEvent.ACTION_MOVE, y - 1200 }, { MotionEvent.ACTION_UP, y - 1200 } }) {
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), (int) e[0], x, e[1], 0));
		}
	}

	/** The texts of the chat's messages in order. */
	private static List<String> messages(ChatWithDoctorByTextActivity chat) {
		// Only ContentBean items are collected; any other kind of adapter item is skipped.
		android.widget.ListAdapter a = list(chat, R.id.chatWithDoc_lv_content).getAdapter();
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < a.getCount(); i++) {
			if (a.getItem(i) instanceof ContentBean) {
				texts.add(((ContentBean) a.getItem(i)).getQuestion_content());
			}
		}
		return texts;
	}

	/** The contract icon -> the history (pick the row titled so) -> its detail -> override or keep. */
	private static void reuse(ChatWithDoctorByTextActivity chat, String title, boolean override) {
		chat.findViewById(R.id.chatWithDoc_iv_contract).performClick();
		assertTrue(popupShowing());
		// The popup's content view itself is clicked, which starts the history screen for a
		// result.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult toHistory = shadowOf(chat).getNextStartedActivityForResult();
		ChatActivity history = open(ChatActivity.class, toHistory.intent);
		ListView rows = list(history, R.id.chat_lv_content);
		// The history rows come from the server, so the test waits until the titled row appears.
		waitUntil(() -> row(rows, title) != null);
		View picked = row(rows, title);
		int position = rows.getPositionForView(picked);
		// The real position and id are passed, so the list's listener receives what a tap would
		// send.
		rows.performItemClick(picked, position, rows.getItemIdAtPosition(position));
		assertTrue(history.isFinishing());
		// Robolectric does not deliver activity results by itself, so the history's code and
		// intent are handed back to the chat.
		shadowOf(chat).receiveResult(toHistory.intent, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());

		org.robolectric.shadows.ShadowActivity.IntentForResult toDetail = shadowOf(chat).getNextStartedActivityForResult();
		ChatDetailActivity detail = open(ChatDetailActivity.class, toDetail.intent);
		assertTrue(visibleTexts(detail).contains(title));
		detail.findViewById(R.id.chat_tv_commitQuestion).performClick();
		// The commit popup uses the camera row for override and the gallery row for keep.
		popup(override ? R.id.chatWithDoc_tv_camera : R.id.chatWithDoc_tv_gallery).performClick();
		assertTrue(detail.isFinishing());
		shadowOf(chat).receiveResult(toDetail.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		settle();
	}

	// ---------------------------------------------------------------- reuse an earlier question

	@Test
	public void anEarlierQuestionFromTheHistoryIsAppendedToOrOverridesTheNewOneAndIsCommitted() {
		loginNewUser(host, "蒋平");
		question("1", "膝盖疼了一个月");
		question("2", "血压偏高");
		// With haved_question set to 1, the contract icon is shown, as the next assertion checks.
		PreferenceUtils.putInt("haved_question", 1);
		ChatWithDoctorByTextActivity chat = open(ChatWithDoctorByTextActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChatWithDoctorByTextActivity.class).putExtra("message", false)
						.putExtra("info", doctor(host, "3")));
		assertEquals(View.VISIBLE, chat.findViewById(R.id.chatWithDoc_iv_contract).getVisibility());
		((TextView) chat.findViewById(R.id.chatWithDoc_et_txtContent)).setText("最近睡不好");
		// Sending the typed line first shows how keep appends to it and override replaces it.
		chat.findViewById(R.id.chatWithDoc_iv_send).performClick();

		reuse(chat, "膝盖疼了一个月", false);
		// Keep appends the earlier question's header line and text after the typed message.
		assertEquals(Arrays.asList("最近睡不好", "甲 男 30岁", "膝盖疼了一个月"), messages(chat));
		reuse(chat, "血压偏高", true);
		// Override drops everything before it, leaving only the header line and the reused text.
		assertEquals(Arrays.asList("甲 男 30岁", "血压偏高"), messages(chat));

		// The mode button commits the chat; the pay popup shows that the order has been placed.
		chat.findViewById(R.id.titlebar_bt_mode).performClick();
		waitUntil(ConsultationRecordsTest::popupShowing);
		String me = PreferenceUtils.getString("user_id");
		JSONObject last = null;
		// The table is scanned in order, so last ends as this user's newest order. Its third
		// dialog entry holds the reused text.
		for (Object o : server.table("orders")) {
			if (me.equals(((JSONObject) o).getString("user_id"))) {
				last = (JSONObject) o;
			}
		}
		assertEquals("3", last.getString("doctor_id"));
		assertEquals("血压偏高", last.getJSONArray("dialog").getJSONObject(2).getString("question_content"));
	}

	// ---------------------------------------------------------------- picture-text records

	@Test
	public void theTextRecordsArePagedWithPayOrCommentByStatusAndABalancePaymentReloadsThem() {
		loginNewUser(host, "韩梅");
		List<String> ids = new ArrayList<>();
		// Eleven questions, one more than the 10-row first page asserted below. Question 3 goes to
		// doctor 5 instead of doctor 3.
		for (int i = 1; i <= 11; i++) {
			ids.add(question(i == 3 ? "5" : String.valueOf(i), "问题" + i)); // 问题3 and 问题5 to one doctor with tags
		}
		// The first order is marked paid and then closed, which moves it to wait_to_comment.
		server.markPaid(ids.get(0));
		RequestParams close = new RequestParams();
		close.put("order_id", ids.get(0));
		HttpNetUtils.closeQuestion(host, close, new ResponseCallback());
		waitUntil(() -> "wait_to_comment".equals(server.order(ids.get(0)).getString("status")));

		TextPicInterrogationActivity records = open(TextPicInterrogationActivity.class,
				fromUserInfoRow(R.id.userInfo_ll_textPicManager));
		PullToRefreshListView ptr = records.findViewById(R.id.textpicActivity_lv_content);
		ListView list = ptr.getRefreshableView();
		// The newest question is on the first page, and the oldest only appears after the pull-up.
		waitUntil(() -> row(list, "问题11") != null);
		assertNotNull(row(list, "问题3"));
		assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		pullUp(ptr); // the oldest, on page 2
		waitUntil(() -> row(list, "问题1") != null);
		TextView comment = row(list, "问题1").findViewById(R.id.interroItem_tv_status);
		assertEquals(records.getString(R.string.now_to_comment), comment.getText().toString());
		// Clicking the comment label starts CommentActivity.
		comment.performClick();
		assertEquals(CommentActivity.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());

		TextView pay = row(list, "问题11").findViewById(R.id.interroItem_tv_status);
		assertEquals(records.getString(R.string.now_topay), pay.getText().toString());
		pay.performClick();
		waitUntil(ConsultationRecordsTest::popupShowing);
		// The order is marked paid on the server before the confirm click, and the success dialog
		// that follows is what is checked.
		server.markPaid(ids.get(10));
		popup(R.id.mydialog_bt_confirm).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(holds(ShadowDialog.getLatestDialog().getWindow().getDecorView(), records.getString(R.string.pay_success)));
		ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_bt_confirm).performClick();
		// After the dialog is confirmed, the list reloads. The newest row's status label hides,
		// and the count is back to 10, so the reload starts again from page 1 instead of
		// appending.
		waitUntil(() -> row(list, "问题11") != null && row(list, "问题11").findViewById(R.id.interroItem_tv_status)
				.getVisibility() != View.VISIBLE);
		assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	// ---------------------------------------------------------------- pay from the telephone records

	@Test
	public void anUnpaidCallIsPaidFromTheTelephoneRecordsThroughThePayPage() {
		loginNewUser(host, "秦岚");
		RequestParams q = new RequestParams();
		q.put("doctor_id", "9");
		q.put("n_days", "7");
		q.put("the_day", "0");
		String[] period = new String[1];
		HttpNetUtils.getDoctorDatePeriod(host, q, new ResponseCallback() {
			@Override
			public void onSuccess(String content) {
				// Days and their periods are scanned in order, and the first available period id
				// is kept.
				for (Object day : JSON.parseArray(JSON.parseObject(content, ResponseVo.class).getInfo())) {
					for (Object p : ((JSONObject) day).getJSONArray("period_message")) {
						if (period[0] == null && ((JSONObject) p).getBooleanValue("period_available")) {
							period[0] = ((JSONObject) p).getString("period_id");
						}
					}
				}
			}
		});
		waitUntil(() -> period[0] != null);
		RequestParams p = new RequestParams();
		p.put("period_id", period[0]);
		p.put("doctor_id", "9");
		// A period and a consult mobile make this a telephone order.
		p.put("order_consult_mobile", "13900003333");
		String id = newOrder(p).getString("order_id");

		TelephoneInterrogationActivity records = open(TelephoneInterrogationActivity.class,
				fromUserInfoRow(R.id.userInfo_ll_telephoneManager));
		ListView list = list(records, R.id.telephoneActivity_lv_content);
		waitUntil(() -> row(list, records.getString(R.string.now_topay)) != null);
		row(list, records.getString(R.string.now_topay)).findViewById(R.id.interroPhoneItem_tv_payOrComment).performClick();
		waitUntil(ConsultationRecordsTest::popupShowing);
		popup(R.id.mydialog_bt_confirm).performClick();
		// Confirming finishes the records screen and starts the pay page.
		waitUntil(records::isFinishing);
		Intent page = shadowOf(records).getNextStartedActivity();
		assertEquals(PayByAliPayActivity.class.getName(), page.getComponent().getClassName());
		PayByAliPayActivity pay = open(PayByAliPayActivity.class, page);
		// The pay page only loads the order's payment URL, so the order's status stays
		// wait_to_pay.
		assertTrue(shadowOf((android.webkit.WebView) pay.findViewById(R.id.payByAliPay_wv_content)).getLastLoadedUrl()
				.contains("Payment/PayByAlipay1&order_id=" + id + "&"));
		assertEquals("wait_to_pay", server.order(id).getString("status"));
	}

	@Test
	public void aRefusedPageOfTheTelephoneRecordsEndsThePull() {
		loginNewUser(host, "陆然");
		TelephoneInterrogationActivity records = open(TelephoneInterrogationActivity.class,
				fromUserInfoRow(R.id.userInfo_ll_telephoneManager));
		PullToRefreshListView ptr = records.findViewById(R.id.telephoneActivity_lv_content);
		// The first page must finish loading before the session is changed.
		waitUntil(() -> records.findViewById(R.id.loading_ll_buffer).getVisibility() != View.VISIBLE);
		// With this token, the next page request is refused.
		PreferenceUtils.putString("session_token", "ended"); // the session has ended meanwhile
		pullUp(ptr);
		// The pull is checked to have started before the refusal arrives; the wait then expects
		// the app's login-prompt toast, after which refreshing must have stopped.
		assertTrue(ptr.isRefreshing());
		waitUntil(() -> "请先登录  ".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		org.junit.Assert.assertFalse(ptr.isRefreshing());
	}
}
