/*
 * Calls HttpNetUtils and FileDownloader directly with a bare activity or home as the context, and
 * checks what each callback receives. It covers session handling, progress under a German locale,
 * the new-reply state driving the home marker, transport failures, non-JSON bodies, and a
 * multi-file upload followed by downloads. Answer records each callback in volatile fields, so the
 * waiting test thread sees values written from the callbacks. json() blocks until onFinish before
 * it parses the body.
 */
package com.garrolio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garrolio.bean.AppInfo;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.net.FileDownloader;
import com.garrolio.net.RequestParams;
import com.garrolio.net.ResponseCallback;
import com.garrolio.ui.MainActivity;
import com.garrolio.utils.AppUtils;
import com.garrolio.utils.LoadingDialogUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Random;

/** HttpNetUtils as the screens call it, against the server stand-in. */
public class NetworkLayerTest extends AppTestCase {

	/** What a screen's callback receives. */
	static class Answer extends ResponseCallback {
		/**
		 * Raw body from onSuccess. It stays null when the request failed.
		 */
		volatile String content;
		volatile Throwable error;
		volatile boolean finished;
		volatile boolean progressed;

		@Override
		public void onSuccess(String content) {
			this.content = content;
		}

		@Override
		public void onFailure(Throwable error, String content) {
			this.error = error;
		}

		@Override
		public void onFinish() {
			finished = true;
		}

		@Override
		public void onProgress(int current, int total) {
			progressed = true;
		}

		/**
		 * Waits for onFinish, then parses whatever body arrived.
		 */
		JSONObject json() {
			waitUntil(() -> finished);
			return JSON.parseObject(content);
		}
	}

	private Activity screen;

	@Before
	public void openScreen() {
		// Storage is reported mounted so the update download has somewhere to write.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A plain Activity is enough as the context for these calls.
		screen = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void aGetCarriesTheSessionWhenLoggedInAndAPostAppendsItToTheUrl() {
		Answer loggedOut = new Answer();
		// While logged out, the doctor list answers with result false.
		HttpNetUtils.getMyDoctors(screen, new RequestParams(), loggedOut, false);
		assertFalse(loggedOut.json().getBooleanValue("result"));

		loginNewUser(screen, "孙七");
		Answer get = new Answer();
		HttpNetUtils.getMyDoctors(screen, new RequestParams(), get, false);
		assertTrue(get.json().getBooleanValue("result"));
		// getUserInfo is the POST case. Its answer names the logged-in user, which shows the
		// session reached the server.
		Answer post = new Answer();
		HttpNetUtils.getUserInfo(screen, post);
		assertEquals("孙七", post.json().getJSONObject("info").getString("user_name"));
	}

	@Test
	public void withACommaAsDecimalSeparatorAPostAndTheUpdateDownloadReportTheirProgress() throws Exception {
		Locale locale = Locale.getDefault();
		// The GERMANY locale formats decimals with a comma. Progress must still be reported, and
		// the download must end at 已下载100%.
		Locale.setDefault(Locale.GERMANY);
		try {
			Answer post = new Answer();
			HttpNetUtils.getUserInfo(screen, post);
			post.json();
			assertTrue(post.progressed);

			Answer latest = new Answer();
			// Fetches the server's latest version info and passes it to the download. The loading
			// dialog is shown first so the progress text has somewhere to go.
			HttpNetUtils.getLatestVersion(null, screen, false, latest);
			AppInfo update = latest.json().getObject("info", AppInfo.class);
			LoadingDialogUtils.showLoading(screen);
			HttpNetUtils.downloadUpdate(screen, update);
			waitUntil(() -> shadowOf(screen).getNextStartedActivity() != null);
			TextView progress = ShadowDialog.getLatestDialog().findViewById(R.id.dialogLoading_tv_loadingContent);
			assertEquals("已下载100%", progress.getText().toString());
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void headerNewReplyShowsAndHidesTheMarkers() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil(() -> ((TextView) home.findViewById(R.id.main_tv_navigation)).getText().length() > 0);
		View marker = home.findViewById(R.id.main_iv_newReply);
		loginNewUser(home, "周八");
		RequestParams order = new RequestParams();
		order.put("doctor_id", "1");
		order.put("upload_info", "[{\"extra_type\":\"1\",\"question_content\":\"头痛三天\"}]");
		Answer ordered = new Answer();
		HttpNetUtils.newOrder(marker, home, order, ordered, new ResponseCallback());
		String orderId = ordered.json().getJSONObject("info").getString("order_id");
		// A reply on the new order makes the consult-records answer report a new reply.
		server.addReply(orderId, 1, "请多休息");

		Answer records = new Answer();
		HttpNetUtils.getConsultRecords(home, new RequestParams(), records);
		records.json();
		// The records answer turns the marker on and sets AppUtils.isUpdating. Reading the order's
		// detail turns both off again.
		assertEquals(View.VISIBLE, marker.getVisibility());
		assertTrue(AppUtils.isUpdating);

		RequestParams detail = new RequestParams();
		detail.put("order_id", orderId);
		Answer read = new Answer();
		HttpNetUtils.getQuestionDetail(home, detail, read);
		read.json();
		assertEquals(View.GONE, marker.getVisibility());
		assertFalse(AppUtils.isUpdating);
	}

	@Test
	public void aTransportFailureReachesTheCallersOnFailure() {
		withNetworkDown(() -> {
			Answer answer = new Answer();
			HttpNetUtils.getNewsList(screen, new RequestParams(), answer);
			waitUntil(() -> answer.finished);
			// A transport failure must reach onFailure and onFinish, and never onSuccess.
			assertNotNull(answer.error);
			assertNull(answer.content);
		});
	}

	@Test
	public void anAnswerThatIsNotJsonStillReachesTheCaller() {
		Answer page = new Answer();
		HttpNetUtils.get(screen, "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/PatientCenter/UserGuide", page);
		waitUntil(() -> page.finished);
		// The body is a page, not JSON, and still reaches onSuccess.
		assertTrue(page.content.contains("使用指南"));
	}

	@Test
	public void aMultipartUploadOfSeveralFilesAndADownloadArriveWhole() throws Exception {
		loginNewUser(screen, "吴九");
		RequestParams order = new RequestParams();
		order.put("doctor_id", "1");
		byte[][] pictures = new byte[2][];
		String[] names = new String[2];
		StringBuilder info = new StringBuilder();
		File sent = null;
		for (int i = 0; i < 2; i++) {
			// Two pictures of 300 KB and 301 KB from seeded Random, so the contents are repeatable
			// and differ per file.
			pictures[i] = new byte[(300 + i) * 1024];
			new Random(7 + i).nextBytes(pictures[i]);
			// nanoTime keeps the names unique between runs.
			names[i] = "upload_" + System.nanoTime() + ".png";
			sent = File.createTempFile("pic", ".png");
			Files.write(sent.toPath(), pictures[i]);
			order.putFile(names[i], sent);
			// upload_info names each picture by the key it was put under, built as a JSON array:
			// '[' before the first entry, ',' before the next.
			info.append(i == 0 ? "[" : ",").append("{\"extra_type\":\"3\",\"question_pic_name\":\"" + names[i] + "\"}");
		}
		order.put("upload_info", info.append("]").toString());
		Answer ordered = new Answer();
		HttpNetUtils.newOrder(screen.getWindow().getDecorView(), screen, order, ordered, new ResponseCallback());
		assertTrue(ordered.json().getBooleanValue("result"));

		for (int i = 0; i < 2; i++) {
			// Each download goes next to the last temp file, and its bytes must match the upload
			// exactly.
			File received = new File(sent.getParent(), "received_" + names[i]);
			Answer downloaded = new Answer();
			FileDownloader.download("http://www.clinic-app.example/user/upload/pic/" + names[i], received, downloaded);
			waitUntil(() -> downloaded.finished);
			assertArrayEquals(pictures[i], Files.readAllBytes(received.toPath()));
		}

		// a failed download calls back too and leaves no file
		File missing = new File(sent.getParent(), "missing_" + names[0]);
		Answer notFound = new Answer();
		FileDownloader.download("http://www.clinic-app.example/user/upload/pic/missing_" + names[0], missing, notFound);
		waitUntil(() -> notFound.finished);
		assertFalse(missing.exists());
		// No .part file may remain either, so a failed download leaves nothing partial behind.
		assertFalse(new File(missing.getPath() + ".part").exists());
	}
}
