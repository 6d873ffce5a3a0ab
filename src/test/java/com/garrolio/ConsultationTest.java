/*
 * Robolectric tests drive the app's consultation screens end to end against the fake server held
 * in the base class's static server field, then check both what the screens show and what the
 * server stored. Each test logs in a fresh user on a bare host activity, places or opens orders
 * through the helpers here, and changes state on the server side (marking paid, adding replies,
 * asking to close, ending a call) between taps. The helpers find views by walking the visible view
 * tree, read popups and started intents from Robolectric shadows, and poll with waitUntil because
 * requests and recordings complete later. Storage is mounted and a stub media store provider is
 * registered before each test, and the app's static popups and loading dialog are closed after it.
 */
package com.garrolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.net.RequestParams;
import com.garrolio.net.ResponseCallback;
import com.garrolio.ui.ChatWithDocReceiveImgDetailActivity;
import com.garrolio.ui.ChatWithDoctorByTelePhoneChooseTimeActivity;
import com.garrolio.ui.ChatWithDoctorByTelePhoneOrderStatusActivity;
import com.garrolio.ui.ChatWithDoctorByTelePhonePreparePayActivity;
import com.garrolio.ui.CommentActivity;
import com.garrolio.ui.PayByAliPayActivity;
import com.garrolio.ui.PayCallBackActivity;
import com.garrolio.ui.TelephoneInterrogationActivity;
import com.garrolio.ui.TextPicInterrogationActivity;
import com.garrolio.utils.AudioPlayer;
import com.garrolio.utils.ChatItemHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrolio.bean.InterrogationBean;
import com.garrolio.bean.ContentBean;
import com.garrolio.ui.ChatWithDoctorByTextActivity;
import com.garrolio.utils.LoadingDialogUtils;
import com.garrolio.utils.PopupUtils;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.RecorderUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** Consultations by text, voice and pictures, payment, telephone booking, records and comments. */
public class ConsultationTest extends AppTestCase {

	/**
	 * A bare activity built in mountStorage; it is the context for logging in and looking up
	 * doctors, and placeOrder hands its decor view and itself to newOrder.
	 */
	private Activity host;

	/** The device's media store: the camera intent's file:// output is scanned into it (Intent.migrateExtraStreamToClipData). */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Answers any call with a Bundle whose EXTRA_STREAM is a file Uri built from arg taken as
		 * a path; the method name and extras are ignored.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return b;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * Queries return no cursor, and inserts, deletes and updates change nothing, so call is
		 * the only method that carries data.
		 */
		@Override
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		@Override
		public String getType(Uri u) {
			return null;
		}

		@Override
		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		@Override
		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Before
	public void mountStorage() {
		// External storage reports mounted, so paths under it, such as the recorder's voice
		// folder, can be written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registering under MediaStore.AUTHORITY sends the media store calls made in the camera
		// flow to MediaStoreProvider.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Popups and the loading dialog are kept in static fields of the app; close them with this test's windows. */
	@After
	public void closeWindows() {
		PopupUtils.dismissAll();
		LoadingDialogUtils.dismissLoading();
	}

	// ---------------------------------------------------------------- helpers

	private ChatWithDoctorByTextActivity newQuestion(String doctorId) {
		// A false "message" flag with a doctor bean opens the screen for a new question; openChat
		// instead passes true with an order bean.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatWithDoctorByTextActivity.class)
				.putExtra("message", false).putExtra("info", doctor(host, doctorId));
		return Robolectric.buildActivity(ChatWithDoctorByTextActivity.class, i).setup().get();
	}

	private static <T extends Activity> T open(Class<T> type, Intent started) {
		return Robolectric.buildActivity(type, started).setup().get();
	}

	/** Lets queued frames and layout passes run. */
	private static void settle() {
		// Advances the main looper by 100 ms of scheduler time, running every task that falls due
		// within it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static ListView list(ChatWithDoctorByTextActivity chat) {
		// getRefreshableView gives the inner ListView, whose adapter holds the chat rows read by
		// bubbles and the row counts.
		return ((PullToRefreshListView) chat.findViewById(R.id.chatWithDoc_lv_content)).getRefreshableView();
	}

	private static List<String> screen(Activity a) {
		// Settles first so that texts set by queued work are on screen before they are read.
		settle();
		return visibleTexts(a);
	}

	private static View popup(int id) {
		// Only the most recent popup is examined; asserting that it is showing keeps a dismissed
		// one from being read, and the result is null when the id is not in its content.
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(p.isShowing());
		return p.getContentView().findViewById(id);
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void touch(View v, int action) {
		// Down time and event time are both now and the point (5,5) lies inside the view, so a
		// DOWN followed at once by an UP is a press of no length; a longer press comes only from
		// time passing between the calls.
		v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, 5, 0));
	}

	/** The last order of the server for the logged-in user. */
	private static JSONObject lastOrder() {
		String me = PreferenceUtils.getString("user_id");
		JSONObject last = null;
		// Scans the whole table and keeps overwriting last, so the result is this user's final row
		// in table order, or null if there is none; the id comes from preferences, so a user must
		// be logged in first.
		for (Object o : server.table("orders")) {
			if (me.equals(((JSONObject) o).getString("user_id"))) {
				last = (JSONObject) o;
			}
		}
		return last;
	}

	/** The camera app's part: writes a picture to the EXTRA_OUTPUT file and answers OK. */
	private static void takePictureWithCamera(Activity a) throws Exception {
		// Takes the camera intent started for result off the shadow's queue; the assertion fails
		// if the app started something else first.
		Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream f = new FileOutputStream(out.getPath())) {
			// A 400x300 bitmap is compressed to JPEG at quality 90 into the very file the app
			// named, so real image bytes are there when the result arrives.
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		// Delivering RESULT_OK against the same intent lets the app match the result to its
		// request; the empty intent carries nothing because the picture is in the file.
		shadowOf(a).receiveResult(capture, Activity.RESULT_OK, new Intent());
	}

	/** A sine tone as the microphone, at the pace a real one delivers. */
	private static int[] microphone() {
		// A one-element array lets the anonymous source report its running sample count to the
		// test, which polls it.
		int[] fed = new int[1];
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			int t;

			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				// At most 1600 samples per read, which is a tenth of a second at 16000 samples per
				// second.
				size = Math.min(size, 1600);
				for (int i = 0; i < size; i++, t++) {
					// Samples of a 440 Hz sine at 16 kHz with a peak of 8000; t keeps counting
					// across reads, so the wave continues without a jump.
					data[offset + i] = (short) (8000 * Math.sin(t * 2 * Math.PI * 440 / 16000));
				}
				try {
					// Sleeps in real time for the length of the audio: 1600 samples give 1600 *
					// 1000 / 16000 = 100 ms, so a recording's length follows the wall clock.
					Thread.sleep(size * 1000L / 16000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				// After each read, fed[0] holds the total number of samples handed out so far.
				fed[0] = t;
				return size;
			}
		});
		return fed;
	}


	/** A text order of the logged-in user, placed through the app's own NewOrder call; its pay dialog is closed. */
	private String placeOrder(String doctorId, String text) {
		RequestParams p = new RequestParams();
		// A one-item upload list with extra_type "1" and the question text; the text goes between
		// the quotes as it is, so callers pass text without quotes or backslashes.
		p.put("upload_info", "[{\"extra_type\":\"1\",\"question_content\":\"" + text + "\"}]");
		p.put("doctor_id", doctorId);
		// Only the success callback sets the flag; the second callback is a plain
		// ResponseCallback, so only a successful request ends the wait.
		boolean[] done = new boolean[1];
		HttpNetUtils.newOrder(host.getWindow().getDecorView(), host, p, new ResponseCallback() {
			@Override
			public void onSuccess(String content) {
				done[0] = true;
			}
		}, new ResponseCallback());
		waitUntil(() -> done[0]);
		PopupUtils.dismissAll();
		// The id is read back from the server's orders table, not from the response.
		return lastOrder().getString("order_id");
	}

	/** An order as the records lists hand it on. */
	private static InterrogationBean bean(String orderId) {
		// Round-trips the server's order view through JSON into the bean type, so the chat
		// receives the fields a records row would pass.
		return JSON.parseObject(server.orderView(orderId).toJSONString(), InterrogationBean.class);
	}

	/** Continues a consultation, as a records row does, once its detail has loaded. */
	private static ChatWithDoctorByTextActivity openChat(String orderId) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatWithDoctorByTextActivity.class)
				.putExtra("message", true).putExtra("info", bean(orderId));
		ChatWithDoctorByTextActivity chat = open(ChatWithDoctorByTextActivity.class, i);
		// The loading buffer hiding marks the order detail as loaded; settle then lets the list
		// lay out its rows.
		waitUntil(() -> chat.findViewById(R.id.loading_ll_buffer).getVisibility() != View.VISIBLE);
		settle();
		return chat;
	}

	private static View find(View root, java.util.function.Predicate<View> p) {
		// Depth-first and pre-order: a visible view is tested before its children, and an
		// invisible view hides its whole subtree. The first match wins, so a predicate that always
		// answers false visits every visible view in order, which the two-voice test uses to
		// collect bubbles.
		if (root.getVisibility() == View.VISIBLE && p.test(root)) {
			return root;
		}
		if (root instanceof android.view.ViewGroup && root.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
				View v = find(((android.view.ViewGroup) root).getChildAt(i), p);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/** The visible view of that id in the screen, or null. */
	private static View shown(Activity a, int id) {
		settle();
		return find(a.getWindow().getDecorView(), v -> v.getId() == id);
	}

	/** The talk box around a visible bubble part. */
	private static View box(View part) {
		// Climbs parents until it reaches one of the two talk box ids; the part must lie inside a
		// talk box, as the bubble parts searched for here do.
		while (part.getId() != R.id.chatWithDocItem_ll_bluetalkBox && part.getId() != R.id.chatWithDocItem_ll_whitetalkBox) {
			part = (View) part.getParent();
		}
		return part;
	}

	/** The texts of the chat's bubbles, questions and replies, in order. */
	private static List<String> bubbles(ChatWithDoctorByTextActivity chat) {
		android.widget.ListAdapter a = list(chat).getAdapter();
		List<String> texts = new java.util.ArrayList<>();
		for (int i = 0; i < a.getCount(); i++) {
			// Rows that are not ContentBean are skipped; a doctor reply yields its reply text and
			// any other row its question text, so questions and replies come out in list order.
			if (a.getItem(i) instanceof ContentBean) {
				ContentBean c = (ContentBean) a.getItem(i);
				texts.add(c.isExtra_doctor_reply() ? c.getReply_content() : c.getQuestion_content());
			}
		}
		return texts;
	}

	private static Intent next(Activity a) {
		// Takes the next started activity off the shadow's queue, so each call sees a different
		// one, and fails if none was started.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertNotNull(i);
		return i;
	}

	private static void confirmDialog() {
		// Confirms through the most recent popup, which must be showing.
		popup(R.id.mydialog_bt_confirm).performClick();
	}

	// ---------------------------------------------------------------- new question

	@Test
	public void newQuestionWithTextAndCameraPictureIsCommittedInOneOrderAndShowsThePayDialog() throws Exception {
		// The new question's header shows the logged-in user's name, age and gender, as the
		// assertions below check.
		loginNewUser(host, "赵小明");
		ChatWithDoctorByTextActivity chat = newQuestion("1");
		List<String> shown = screen(chat);
		assertTrue(shown.toString(), shown.contains("赵小明"));
		assertTrue(shown.contains("30岁"));
		assertTrue(shown.contains("男"));

		// Committing with nothing written is refused with one toast, and sending an empty text box
		// with another.
		chat.findViewById(R.id.titlebar_bt_mode).performClick();
		assertEquals(chat.getString(R.string.hint_commit), ShadowToast.getTextOfLatestToast());
		chat.findViewById(R.id.chatWithDoc_iv_send).performClick();
		assertEquals(chat.getString(R.string.hint_input_interr_content), ShadowToast.getTextOfLatestToast());

		type(chat, R.id.chatWithDoc_et_txtContent, "最近总是头痛");
		chat.findViewById(R.id.chatWithDoc_iv_send).performClick();
		// The picture route is the photo button, the assay form kind, then the camera entry of the
		// popup; the picture's dialog item later carries question_pic_type "1".
		chat.findViewById(R.id.chatWithDoc_iv_photo).performClick();
		chat.findViewById(R.id.chatWithDoc_bt_picAssayform).performClick();
		popup(R.id.chatWithDoc_tv_camera).performClick();
		takePictureWithCamera(chat);
		assertTrue(screen(chat).contains("最近总是头痛"));
		// Sending only adds to the local chat; the server has no order until the commit.
		assertEquals(null, lastOrder());

		chat.findViewById(R.id.titlebar_bt_mode).performClick();
		// The commit is finished when the order exists, a popup is showing and the title bar
		// button reads the pay label; all three are polled together because they arrive at
		// different times.
		waitUntil(() -> lastOrder() != null && ((PopupWindow) shadowOf(RuntimeEnvironment.getApplication())
				.getLatestPopupWindow()).isShowing() && chat.getString(R.string.pay).equals(
				((android.widget.Button) chat.findViewById(R.id.titlebar_bt_mode)).getText().toString()));
		JSONObject order = lastOrder();
		assertEquals("wait_to_pay", order.getString("status"));
		JSONArray dialog = order.getJSONArray("dialog");
		// Three dialog entries: a profile line of name, gender and age, then the text, then the
		// picture.
		assertEquals(3, dialog.size());
		assertEquals("赵小明 男 30岁", dialog.getJSONObject(0).getString("question_content"));
		assertEquals("最近总是头痛", dialog.getJSONObject(1).getString("question_content"));
		assertEquals("1", dialog.getJSONObject(2).getString("question_pic_type"));
		assertTrue(((android.widget.TextView) popup(R.id.mydialog_tv_message)).getText().toString().contains("30元"));
		// The preference under the doctor's id "1" reads empty after the commit, while the draft
		// test shows unsent text being kept per doctor.
		assertEquals("", PreferenceUtils.getString("1"));
	}

	@Test
	public void anUnsentQuestionIsKeptAsTheDraftOfItsDoctor() {
		loginNewUser(host, "钱芳");
		ChatWithDoctorByTextActivity chat = newQuestion("2");
		type(chat, R.id.chatWithDoc_et_txtContent, "孩子发烧三天");
		chat.findViewById(R.id.chatWithDoc_iv_send).performClick();
		// Text that was sent but not committed is meant to survive leaving by the back button.
		chat.findViewById(R.id.titlebar_bt_back).performClick();
		assertTrue(chat.isFinishing());

		// Reopening for doctor "2" brings the text back, while doctor "4" starts empty, so drafts
		// are kept per doctor.
		assertTrue(screen(newQuestion("2")).contains("孩子发烧三天"));
		assertFalse(screen(newQuestion("4")).contains("孩子发烧三天"));
	}

	@Test
	public void holdingTheVoiceButtonRecordsOneClipAndAShortPressIsRefused() throws Exception {
		// The microphone source is installed before any recording can start.
		microphone();
		loginNewUser(host, "孙伟");
		ChatWithDoctorByTextActivity chat = newQuestion("4");
		chat.findViewById(R.id.chatWithDoc_iv_voice).performClick();
		View voice = chat.findViewById(R.id.chatWithDoc_tv_voice);
		assertEquals(View.VISIBLE, voice.getVisibility());

		int rows = list(chat).getAdapter().getCount();
		// A DOWN followed at once by an UP is too short: a toast with its own view appears and no
		// row is added.
		touch(voice, MotionEvent.ACTION_DOWN);
		touch(voice, MotionEvent.ACTION_UP);
		assertNotNull(ShadowToast.getLatestToast().getView());
		assertEquals(rows, list(chat).getAdapter().getCount());

		touch(voice, MotionEvent.ACTION_DOWN);
		assertEquals(chat.getString(R.string.loosen_to_stop), ((android.widget.TextView) voice).getText().toString());
		voice.performLongClick(); // holding on is no second toggle
		assertEquals(chat.getString(R.string.loosen_to_stop), ((android.widget.TextView) voice).getText().toString());
		// A real sleep, because the microphone source paces itself by the wall clock; about 2.2 s
		// of sound gives a clip labelled 2'' or 3'', and the pattern accepts either.
		Thread.sleep(2200);
		touch(voice, MotionEvent.ACTION_UP);
		assertEquals(chat.getString(R.string.press_to_say), ((android.widget.TextView) voice).getText().toString());
		assertTrue(screen(chat).stream().anyMatch(t -> t.matches("[23]''")));

		// CANCEL ends the press like UP and puts the label back.
		touch(voice, MotionEvent.ACTION_DOWN);
		touch(voice, MotionEvent.ACTION_CANCEL); // a parent takes the gesture over
		assertEquals(chat.getString(R.string.press_to_say), ((android.widget.TextView) voice).getText().toString());
		// back to text, sending nothing: the hint comes as a text toast, not in the "too short" one
		chat.findViewById(R.id.chatWithDoc_iv_voice).performClick();
		chat.findViewById(R.id.chatWithDoc_iv_send).performClick();
		assertNull(ShadowToast.getLatestToast().getView());
	}

	@Test
	public void aPopupClosedWithBackLeavesTheNextKindItsOwnSize() {
		microphone();
		loginNewUser(host, "卫东");
		// A paid order, so the chat shows the title bar menu of an open question.
		String id = placeOrder("3", "耳鸣");
		server.markPaid(id);
		ChatWithDoctorByTextActivity chat = openChat(id);
		// Each dismiss() below closes a popup without the app's own buttons, and the next popup of
		// another kind must still come up with its own height.
		chat.findViewById(R.id.titlebar_bt_mode).performClick();
		latestPopup().dismiss(); // Back closes the menu
		chat.findViewById(R.id.chatWithDoc_iv_voice).performClick();
		View voice = chat.findViewById(R.id.chatWithDoc_tv_voice);
		touch(voice, MotionEvent.ACTION_DOWN);
		assertEquals(android.view.ViewGroup.LayoutParams.MATCH_PARENT, latestPopup().getHeight()); // the volume popup covers the screen
		touch(voice, MotionEvent.ACTION_UP);

		chat.findViewById(R.id.titlebar_bt_mode).performClick();
		popup(R.id.questionTodo_bt_toSetQuestionOver).performClick();
		latestPopup().dismiss(); // Back closes the confirm dialog
		chat.findViewById(R.id.chatWithDoc_iv_photo).performClick();
		chat.findViewById(R.id.chatWithDoc_bt_picOther).performClick();
		assertEquals(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, latestPopup().getHeight()); // the way menu under the bar
	}

	// ---------------------------------------------------------------- the recorder

	@Test
	public void theRecorderWritesAPlayableMp3FromRecordedSamples() throws Exception {
		// The microphone's counter tells the test when a second of sound has been handed out.
		int[] fed = microphone();
		// 16000 matches the microphone source's rate and the 16 kHz frames checked below.
		RecorderUtils recorder = new RecorderUtils(16000);
		List<Integer> whats = new java.util.ArrayList<>();
		recorder.setHandle(new android.os.Handler(Looper.getMainLooper(), m -> whats.add(m.what)));
		// The name is relative to the voice folder under external storage that is read back below.
		recorder.setFilename(".clip.mp3");
		recorder.start();
		waitUntil(() -> fed[0] >= 16000); // a second of sound
		recorder.stop();
		waitUntil(() -> whats.contains(4112)); // recording has ended
		File mp3 = new File(Environment.getExternalStorageDirectory(), "haoyi365/voice/.clip.mp3");
		byte[] b = Files.readAllBytes(mp3.toPath());
		// MPEG-2 layer III frames at 16 kHz, 576 samples each, one after another to the end.
		int frames = 0;
		int p = 0;
		// Walks frame by frame: each frame needs a 4-byte header, and p jumps by the frame length
		// read from it.
		while (p + 4 <= b.length) {
			assertEquals("frame sync at " + p, 0xFF, b[p] & 0xFF);
			// The low bit, the CRC flag, is masked off; the remaining bits must match an MPEG-2
			// layer III header.
			assertEquals(0xF2, b[p + 1] & 0xFE);
			// The top four bits of the third header byte index the MPEG-2 layer III bitrate table,
			// in kbps.
			int kbps = new int[] { 0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160 }[(b[p + 2] >> 4) & 15];
			assertEquals(0, (b[p + 2] >> 2) & 3 ^ 2); // 16000 Hz
			// 72 is the samples per frame over eight bits per byte, times bitrate over sample
			// rate, plus the padding bit: at 32 kbps, 72 * 32000 / 16000 = 144 bytes, or 145 when
			// padded.
			p += 72 * kbps * 1000 / 16000 + ((b[p + 2] >> 1) & 1);
			frames++;
		}
		// Ending exactly at the file's length means no partial frame or trailing bytes. The sample
		// check below allows fewer than 3 frames (1728 samples) of difference: for 16000 samples,
		// 25 to 30 frames pass.
		assertEquals(b.length, p);
		// every sample read is in it (LAME adds delay and padding)
		assertTrue(frames + " frames for " + fed[0] + " samples", Math.abs(frames * 576 - fed[0]) < 3 * 576);
	}

	@Test
	public void theRecorderEndsWithItsFileErrorWhenTheFileCannotBeMade() {
		microphone();
		RecorderUtils recorder = new RecorderUtils(16000);
		List<Integer> whats = new java.util.ArrayList<>();
		recorder.setHandle(new android.os.Handler(Looper.getMainLooper(), m -> whats.add(m.what)));
		recorder.setFilename("gone/.clip.mp3"); // no such folder
		recorder.start();
		// The test ends as soon as the handler has received that message.
		waitUntil(() -> whats.contains(4116));
	}

	// ---------------------------------------------------------------- pay

	@Test
	public void anUnpaidOrderGoesToThePayPageWhoseResultLinkShowsThePayResult() {
		loginNewUser(host, "周敏");
		// placeOrder leaves the order unpaid, so the chat's title bar offers the pay label.
		String id = placeOrder("5", "胃痛两周");
		ChatWithDoctorByTextActivity chat = openChat(id);
		assertTrue(screen(chat).contains(chat.getString(R.string.pay)));
		chat.findViewById(R.id.titlebar_bt_mode).performClick();
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		confirmDialog();
		// Confirming the pay dialog finishes the chat and starts the Alipay page.
		waitUntil(chat::isFinishing);

		PayByAliPayActivity page = open(PayByAliPayActivity.class, next(chat));
		android.webkit.WebView web = page.findViewById(R.id.payByAliPay_wv_content);
		// The page loads the pay URL for this order id.
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("Payment/PayByAlipay1&order_id=" + id));
		// The web view client is handed a success URL as if the pay site redirected to it; the app
		// then starts the result page.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"http://www.clinic.example/mobile/index.php?r=ApiPatient/Android/Payment/Success&status=success");
		PayCallBackActivity result = open(PayCallBackActivity.class, next(page));
		// The result page asks the server, which still holds the order unpaid, so it shows the
		// not-paid message and the failed label even though the URL said status=success.
		waitUntil(() -> screen(result).contains("订单尚未支付"));
		assertTrue(screen(result).contains(result.getString(R.string.pay_result_failed)));
		assertEquals("wait_to_pay", server.order(id).getString("status"));
	}

	@Test
	public void aBalancePaymentShowsTheSuccessResultWhichAddsTheDoctorAndOpensTheRecords() {
		String mobile = loginNewUser(host, "吴刚");
		String id = placeOrder("6", "腰疼");
		ChatWithDoctorByTextActivity chat = openChat(id);
		chat.findViewById(R.id.titlebar_bt_mode).performClick();
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		// With the order already paid when the dialog is confirmed, the app toasts success and
		// starts the result page straight from the chat.
		server.markPaid(id);
		confirmDialog();
		waitUntil(() -> shadowOf(chat).peekNextStartedActivity() != null);
		assertEquals(chat.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());

		PayCallBackActivity result = open(PayCallBackActivity.class, next(chat));
		waitUntil(() -> screen(result).contains(result.getString(R.string.pay_result_success)));
		// Adding the doctor creates a links row for this user and doctor "6", which the wait below
		// looks for.
		result.findViewById(R.id.payCallback_bt_addThisDoctor).performClick();
		String me = server.user(mobile).getString("user_id");
		waitUntil(() -> server.table("links").stream().anyMatch(
				l -> me.equals(((JSONObject) l).getString("user_id")) && "6".equals(((JSONObject) l).getString("doctor_id"))));
		result.findViewById(R.id.payCallback_ll_checkMyRecords).performClick();
		assertEquals(TextPicInterrogationActivity.class.getName(), next(result).getComponent().getClassName());
		// Opening the records also leaves the haved_question preference at 1.
		assertEquals(1, PreferenceUtils.getInt("haved_question"));
	}

	@Test
	public void aFailedPayResultQueryStillOpensTheRecords() {
		loginNewUser(host, "冯雪");
		PayCallBackActivity result = open(PayCallBackActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PayCallBackActivity.class).putExtra("info", "0"));
		waitUntil(() -> "订单不存在  ".equals(ShadowToast.getTextOfLatestToast()));
		result.findViewById(R.id.payCallback_ll_checkMyRecords).performClick();
		assertEquals(TextPicInterrogationActivity.class.getName(), next(result).getComponent().getClassName());
	}

	// ---------------------------------------------------------------- continue

	@Test
	public void theChatListShowsAQuestionAndAReplyBubbleAndFollowUpsGoOutAtOnce() {
		loginNewUser(host, "郑洁");
		String id = placeOrder("1", "咳嗽一周");
		server.markPaid(id);
		// Reply kind 1 is a text reply.
		server.addReply(id, 1, "多喝水，注意休息");
		ChatWithDoctorByTextActivity chat = openChat(id);
		assertNotNull(box(find(chat.getWindow().getDecorView(), v -> v instanceof android.widget.TextView
				&& "咳嗽一周".contentEquals(((android.widget.TextView) v).getText()))));
		View reply = find(chat.getWindow().getDecorView(), v -> v instanceof android.widget.TextView
				&& "多喝水，注意休息".contentEquals(((android.widget.TextView) v).getText()));
		// The doctor's reply sits in the blue talk box.
		assertEquals(R.id.chatWithDocItem_ll_bluetalkBox, box(reply).getId());

		type(chat, R.id.chatWithDoc_et_txtContent, "晚上咳得厉害");
		chat.findViewById(R.id.chatWithDoc_iv_send).performClick();
		// A follow-up shows in the list before the server has it; the server's dialog then grows
		// to three entries and the status becomes doctor_to_reply.
		assertTrue(bubbles(chat).contains("晚上咳得厉害"));
		waitUntil(() -> server.order(id).getJSONArray("dialog").size() == 3);
		assertEquals("doctor_to_reply", server.order(id).getString("status"));

		server.askClose(id); // the server now refuses follow-ups
		type(chat, R.id.chatWithDoc_et_txtContent, "还要吃药吗");
		chat.findViewById(R.id.chatWithDoc_iv_send).performClick();
		assertTrue(bubbles(chat).contains("还要吃药吗"));
		// A refused follow-up shows first and is then taken out again, leaving the earlier three
		// bubbles in their order.
		waitUntil(() -> !bubbles(chat).contains("还要吃药吗"));
		assertEquals(java.util.Arrays.asList("咳嗽一周", "多喝水，注意休息", "晚上咳得厉害"), bubbles(chat));

		// With the network down, the unsent follow-up is removed in the same way.
		withNetworkDown(() -> {
			type(chat, R.id.chatWithDoc_et_txtContent, "明天还要复诊吗");
			chat.findViewById(R.id.chatWithDoc_iv_send).performClick();
			waitUntil(() -> !bubbles(chat).contains("明天还要复诊吗"));
		});
	}

	@Test
	public void aVoiceReplyDownloadsAndPlaysUntilTappedAgainAndAPictureOpensFullScreen() {
		loginNewUser(host, "王磊");
		String id = placeOrder("1", "皮疹");
		server.markPaid(id);
		// In these tests reply kind 2 carries a voice and kind 3 a picture.
		server.addReply(id, 2, "voice_reply1");
		server.addReply(id, 3, "rash");
		JSONArray dialog = server.order(id).getJSONArray("dialog");
		File cached = ChatItemHelper.getVoiceFile(dialog.getJSONObject(1).getString("reply_voice"));
		// With the cached file deleted, the tap must download it before playing; the player is
		// told the file lasts 3000 ms and prepares with no delay.
		cached.delete();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
		ChatWithDoctorByTextActivity chat = openChat(id);

		View voice = box(shown(chat, R.id.chatWithDocItem_tv_leftVoiceLong));
		voice.performClick();
		waitUntil(() -> ChatItemHelper.isPlaying);
		// Once playing has started, the file is on disk with content.
		assertTrue(cached.length() > 0);
		voice.performClick();
		// A second tap on the same bubble stops playback at once.
		assertFalse(ChatItemHelper.isPlaying);

		// Tapping the picture bubble opens the full-screen image activity, which must then be able
		// to start.
		box(shown(chat, R.id.chatWithDocItem_iv_lefReceivImg)).performClick();
		settle();
		Intent full = next(chat);
		assertEquals(ChatWithDocReceiveImgDetailActivity.class.getName(), full.getComponent().getClassName());
		assertNotNull(open(ChatWithDocReceiveImgDetailActivity.class, full));
	}

	@Test
	public void twoVoicesTappedBeforeTheirDownloadsEndEachPlayTheirOwnFile() {
		loginNewUser(host, "沈丽");
		String id = placeOrder("1", "耳鸣");
		server.markPaid(id);
		server.addReply(id, 2, "voice_first");
		server.addReply(id, 2, "voice_second");
		JSONArray dialog = server.order(id).getJSONArray("dialog");
		File first = ChatItemHelper.getVoiceFile(dialog.getJSONObject(1).getString("reply_voice"));
		// Both voice files are removed, so both taps start downloads.
		ChatItemHelper.getVoiceFile(dialog.getJSONObject(2).getString("reply_voice")).delete();
		first.delete();
		List<DataSource> played = new java.util.ArrayList<>();
		// The provider records every source the player is given, in order.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(3000, 0);
		});
		ChatWithDoctorByTextActivity chat = openChat(id);
		List<View> voices = new java.util.ArrayList<>();
		find(chat.getWindow().getDecorView(), v -> {
			if (v.getId() == R.id.chatWithDocItem_tv_leftVoiceLong) {
				voices.add(box(v)); // both voice bubbles, in order
			}
			return false;
		});
		// The second tap comes before either download ends; the first file must still be played.
		voices.get(0).performClick();
		voices.get(1).performClick();
		waitUntil(() -> played.contains(DataSource.toDataSource(first.getAbsolutePath())));
	}

	@Test
	public void leavingTheChatAfterAVoiceThatCouldNotBeOpenedReleasesThePlayer() {
		loginNewUser(host, "韩冰");
		String id = placeOrder("1", "头痛");
		server.markPaid(id);
		server.addReply(id, 2, "voice_broken");
		File cached = ChatItemHelper.getVoiceFile(server.order(id).getJSONArray("dialog").getJSONObject(1).getString("reply_voice"));
		cached.delete();
		// Setting that file as the data source throws, so the player never prepares.
		ShadowMediaPlayer.addException(DataSource.toDataSource(cached.getAbsolutePath()), new java.io.IOException("not audio"));
		// like a device, the player refuses calls its state does not allow
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
		AudioPlayer.releasePlayer(); // the next player is made under that rule
		// Keeping the controller lets the test drive pause, stop and destroy afterwards.
		org.robolectric.android.controller.ActivityController<ChatWithDoctorByTextActivity> chat = Robolectric.buildActivity(
				ChatWithDoctorByTextActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatWithDoctorByTextActivity.class)
						.putExtra("message", true).putExtra("info", bean(id))).setup();
		waitUntil(() -> chat.get().findViewById(R.id.loading_ll_buffer).getVisibility() != View.VISIBLE);
		box(shown(chat.get(), R.id.chatWithDocItem_tv_leftVoiceLong)).performClick();
		// Waits until the download has written the file that the player is then handed.
		waitUntil(cached::exists);
		chat.pause().stop().destroy(); // leaving releases the player that never played
	}

	// ---------------------------------------------------------------- close, keep, rate

	@Test
	public void whenTheDoctorAsksToCloseTheUserKeepsOrClosesItAndRatesIt() {
		loginNewUser(host, "冯雪");
		String id = placeOrder("2", "失眠");
		server.markPaid(id);
		server.askClose(id);
		ChatWithDoctorByTextActivity chat = openChat(id);
		// Declining keeps the question open: the request bar hides, the input comes back and the
		// status becomes patient_to_ask.
		chat.findViewById(R.id.chatWithDoc_bt_no).performClick();
		waitUntil(() -> chat.findViewById(R.id.chatWithDoc_rl_requestClose).getVisibility() != View.VISIBLE);
		assertEquals(View.VISIBLE, chat.findViewById(R.id.chatWithDoc_ll_bottom).getVisibility());
		assertEquals("patient_to_ask", server.order(id).getString("status"));

		// The doctor asks again, and a fresh chat loads that state.
		server.askClose(id);
		ChatWithDoctorByTextActivity again = openChat(id);
		again.findViewById(R.id.chatWithDoc_bt_yes).performClick();
		waitUntil(() -> again.findViewById(R.id.chatWithDoc_rl_toRating).getVisibility() == View.VISIBLE);
		// Rating starts the comment screen for a result.
		again.findViewById(R.id.chatWithDoc_bt_rating).performClick();
		Intent rate = shadowOf(again).getNextStartedActivityForResult().intent;
		CommentActivity comment = open(CommentActivity.class, rate);
		((android.widget.RatingBar) comment.findViewById(R.id.comment_rb_speedRatingBar)).setRating(3);
		type(comment, R.id.comment_et_content, "回复很耐心");
		// The title bar button submits the comment; the server keeps the text and sets
		// already_commented.
		comment.findViewById(R.id.titlebar_bt_mode).performClick();
		waitUntil(comment::isFinishing);
		assertEquals("already_commented", server.order(id).getString("status"));
		assertEquals("回复很耐心", server.order(id).getJSONObject("comment").getString("comment_content"));

		// Feeding the comment screen's result back to the chat hides the rating bar and shows the
		// finished-question bar.
		shadowOf(again).receiveResult(rate, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
		assertEquals(View.GONE, again.findViewById(R.id.chatWithDoc_rl_toRating).getVisibility());
		assertEquals(View.VISIBLE, again.findViewById(R.id.chatWithDoc_rl_questionOver).getVisibility());
	}

	@Test
	public void theMenuEndsAnOpenQuestion() {
		loginNewUser(host, "陈晨");
		String id = placeOrder("3", "头晕");
		server.markPaid(id);
		ChatWithDoctorByTextActivity chat = openChat(id);
		chat.findViewById(R.id.titlebar_bt_mode).performClick();
		// The menu's end entry asks for confirmation; after it the server moves to wait_to_comment
		// and the rating bar shows.
		popup(R.id.questionTodo_bt_toSetQuestionOver).performClick();
		confirmDialog();
		waitUntil(() -> "wait_to_comment".equals(server.order(id).getString("status")));
		waitUntil(() -> chat.findViewById(R.id.chatWithDoc_rl_toRating).getVisibility() == View.VISIBLE);
	}

	// ---------------------------------------------------------------- telephone booking

	@Test
	public void aTelephoneBookingTakesAPeriodChecksTheNumberAndPlacesTheOrder() {
		loginNewUser(host, "褚亮");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatWithDoctorByTelePhoneChooseTimeActivity.class)
				.putExtra("info", doctor(host, "2"));
		ChatWithDoctorByTelePhoneChooseTimeActivity days = open(ChatWithDoctorByTelePhoneChooseTimeActivity.class, i);
		// Waits for the pager and its first grid of periods.
		waitUntil(() -> shown(days, R.id.chatWithDocTelePhoneChooseTime_vp_content) != null
				&& find(days.getWindow().getDecorView(), v -> v instanceof android.widget.GridView) != null);
		android.widget.GridView grid = (android.widget.GridView) find(days.getWindow().getDecorView(),
				v -> v instanceof android.widget.GridView);
		// Tapping the first period of doctor "2" opens the pre-pay screen, which shows the
		// doctor's name.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		ChatWithDoctorByTelePhonePreparePayActivity prepay = open(ChatWithDoctorByTelePhonePreparePayActivity.class, next(days));
		assertTrue(screen(prepay).toString(), screen(prepay).contains("李明"));

		// A seven-digit number is refused with the mobile-number hint; the eleven-digit one places
		// the order.
		type(prepay, R.id.chatWithDocTelePhonePrePay_et_receiveNum, "1380000");
		prepay.findViewById(R.id.chatWithDocTelePhonePrePay_bt_topay).performClick();
		assertEquals(prepay.getString(R.string.hint_logon_mobile), ShadowToast.getTextOfLatestToast());
		type(prepay, R.id.chatWithDocTelePhonePrePay_et_receiveNum, "13800001111");
		prepay.findViewById(R.id.chatWithDocTelePhonePrePay_bt_topay).performClick();
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
				&& shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		JSONObject order = lastOrder();
		// The order is stored with order_type "1" and the number that was entered.
		assertEquals("1", order.getString("order_type"));
		assertEquals("13800001111", order.getString("order_consult_mobile"));
		confirmDialog();
		waitUntil(prepay::isFinishing);
		assertEquals(PayByAliPayActivity.class.getName(), next(prepay).getComponent().getClassName());

		// the period is taken now: tapping it again opens nothing
		ChatWithDoctorByTelePhoneChooseTimeActivity again = open(ChatWithDoctorByTelePhoneChooseTimeActivity.class, i);
		waitUntil(() -> find(again.getWindow().getDecorView(), v -> v instanceof android.widget.GridView) != null);
		android.widget.GridView grid2 = (android.widget.GridView) find(again.getWindow().getDecorView(),
				v -> v instanceof android.widget.GridView);
		grid2.performItemClick(grid2.getChildAt(0), 0, 0);
		// The same first period, now booked, starts no activity.
		assertEquals(null, shadowOf(again).getNextStartedActivity());
	}

	// ---------------------------------------------------------------- telephone records and status

	@Test
	public void aDoneCallIsRatedFromItsStatusScreenWhichThenShowsTheGradesAndTheText() {
		loginNewUser(host, "卫东");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatWithDoctorByTelePhoneChooseTimeActivity.class)
				.putExtra("info", doctor(host, "4"));
		ChatWithDoctorByTelePhoneChooseTimeActivity days = open(ChatWithDoctorByTelePhoneChooseTimeActivity.class, i);
		waitUntil(() -> find(days.getWindow().getDecorView(), v -> v instanceof android.widget.GridView) != null);
		android.widget.GridView grid = (android.widget.GridView) find(days.getWindow().getDecorView(),
				v -> v instanceof android.widget.GridView);
		// Takes the second period this time.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		ChatWithDoctorByTelePhonePreparePayActivity prepay = open(ChatWithDoctorByTelePhonePreparePayActivity.class, next(days));
		type(prepay, R.id.chatWithDocTelePhonePrePay_et_receiveNum, "13800002222");
		prepay.findViewById(R.id.chatWithDocTelePhonePrePay_bt_topay).performClick();
		waitUntil(() -> lastOrder() != null);
		String id = lastOrder().getString("order_id");
		server.markPaid(id);
		server.callDone(id);

		TelephoneInterrogationActivity records = open(TelephoneInterrogationActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TelephoneInterrogationActivity.class).putExtra("x", ""));
		// The records list shows the rating prompt once the call is done.
		waitUntil(() -> screen(records).contains("通话已结束，请评价"));
		ListView list = ((PullToRefreshListView) records.findViewById(R.id.telephoneActivity_lv_content)).getRefreshableView();
		// The first row after the list headers is this user's only telephone order.
		list.getChildAt(list.getHeaderViewsCount()).performClick();
		ChatWithDoctorByTelePhoneOrderStatusActivity status = open(ChatWithDoctorByTelePhoneOrderStatusActivity.class, next(records));
		status.findViewById(R.id.chatWithDocTeleOrder_bt_toComment).performClick();
		Intent rate = shadowOf(status).getNextStartedActivityForResult().intent;
		CommentActivity comment = open(CommentActivity.class, rate);
		((android.widget.RatingBar) comment.findViewById(R.id.comment_rb_effectRatingbar)).setRating(4);
		type(comment, R.id.comment_et_content, "约定时间准时来电");
		comment.findViewById(R.id.titlebar_bt_mode).performClick();
		waitUntil(comment::isFinishing);
		// Returning the comment result makes the status screen show the text and an effect rating
		// of 4.
		shadowOf(status).receiveResult(rate, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
		assertTrue(screen(status).contains("约定时间准时来电"));
		assertEquals(4f, ((android.widget.RatingBar) status.findViewById(R.id.chatWithDocTeleOrder_rb_effectRatingbar)).getRating(), 0);
		assertEquals("already_commented", server.order(id).getString("status"));
	}
}
