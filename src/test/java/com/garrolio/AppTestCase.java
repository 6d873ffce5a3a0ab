package com.garrolio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garrolio.bean.DoctorInfo;
import com.garrolio.bean.ResponseVo;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.net.AsyncHttpClient;
import com.garrolio.net.RequestParams;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LoadingDialogUtils;
import com.garrolio.utils.PopupUtils;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.ToastUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** Starts the server stand-in once, points the app's requests at it and provides the device's app folder. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected static StubServer server;

	@Before
	public void startDeviceAndServer() {
		new File("/data/data/com.garrolio").mkdirs();
		// the app keeps its toast, popup and loading dialog in static fields: none may leak into the next test
		ToastUtils.toast = null;
		PopupUtils.dismissAll();
		LoadingDialogUtils.dismissLoading();
		if (server == null) {
			server = StubServer.start(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}
	}

	/**
	 * Lets answers that are still on their way (a request's finish, a picture) reach the main looper before the test
	 * ends: one that arrives after it would lay out this test's windows while the next test is being set up.
	 */
	@After
	public void letLateAnswersArrive() throws ReflectiveOperationException {
		Field client = HttpNetUtils.class.getDeclaredField("httpClient");
		client.setAccessible(true);
		Field pool = com.loopj.android.http.AsyncHttpClient.class.getDeclaredField("threadPool");
		pool.setAccessible(true);
		Object httpClient = client.get(null);
		ThreadPoolExecutor requests = httpClient == null ? null : (ThreadPoolExecutor) pool.get(httpClient);
		long[] quietSince = { System.currentTimeMillis() };
		waitUntil(() -> {
			if (requests != null && requests.getActiveCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()) {
				quietSince[0] = System.currentTimeMillis();
			}
			return System.currentTimeMillis() - quietSince[0] >= 300;
		});
	}

	/** Logs a new account of the server in through the app's own login call, as LogonActivity does; returns its mobile. */
	protected static String loginNewUser(Activity activity, String name) {
		String mobile = server.addUser(name);
		HashMap<String, String> params = new HashMap<>();
		params.put("username", mobile);
		params.put("password", "123456");
		params.put("mode", "2");
		HttpNetUtils.login(activity, params, new ResponseCallback(), false);
		waitUntil(() -> mobile.equals(PreferenceUtils.getString("username")) && PreferenceUtils.getBoolean("islogon"));
		return mobile;
	}

	/** A doctor as the doctor screens hand it on (TraceCure/GetDoctorInfo through the app's call). */
	protected static DoctorInfo doctor(Activity host, String id) {
		RequestParams p = new RequestParams();
		p.put("doctor_id", id);
		String[] info = new String[1];
		HttpNetUtils.getDoctorInfo(host, p, new ResponseCallback() {
			@Override
			public void onSuccess(String content) {
				info[0] = JSON.parseObject(content, ResponseVo.class).getInfo();
			}
		});
		waitUntil(() -> info[0] != null);
		return JSON.parseObject(info[0], DoctorInfo.class);
	}

	/** Runs the steps with the network down: the app's requests go to a closed port, then the client is put back. */
	protected static void withNetworkDown(Runnable steps) {
		try {
			Field field = HttpNetUtils.class.getDeclaredField("httpClient");
			field.setAccessible(true);
			Object working = field.get(null);
			String port = System.getProperty("http.proxyPort");
			try (ServerSocket closed = new ServerSocket(0)) {
				System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
			}
			AsyncHttpClient down = new AsyncHttpClient();
			System.setProperty("http.proxyPort", port);
			down.setMaxRetriesAndTimeout(0, 2000);
			field.set(null, down);
			try {
				steps.run();
			} finally {
				field.set(null, working);
			}
		} catch (ReflectiveOperationException | IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the condition holds (network answers arrive there from loopj's threads). */
	protected static void waitUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The texts of the visible TextViews (buttons included) of an activity's window. */
	protected static List<String> visibleTexts(Activity activity) {
		List<String> texts = new ArrayList<>();
		collectTexts(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collectTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
