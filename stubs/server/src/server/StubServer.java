/*
 * Stand-in for the app's HTTP server (www.patient-service.example and the other hosts the app names), which cannot
 * be had. JDK com.sun.net.httpserver on 127.0.0.1 only; the app reaches it as an HTTP proxy (http.proxyHost/Port),
 * so it reads absolute-form request URIs and r= picks the endpoint (see Api). Seed data: stubs/server/seed.json
 * relative to the working folder, or the file named by -Dstub.seed.
 * Start: mvn -o -q test-compile && java -cp target/test-classes:$HOME/.m2/repository/com/alibaba/fastjson/1.2.83/fastjson-1.2.83.jar server.StubServer 8089
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

	private final HttpServer http;
	private final ExecutorService pool;
	private final Api api;

	private StubServer(Api api, int port) throws IOException {
		this.api = api;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		// started from a daemon thread, so its dispatcher thread is a daemon too and never keeps a test JVM alive
		Thread starter = new Thread(http::start);
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Starts the server on a loopback port (0 = a free one), seeded from the seed file. */
	public static StubServer start(int port) {
		try {
			String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"))),
					StandardCharsets.UTF_8);
			StubServer s = new StubServer(new Api(seed), port);
			Api.log("listening on 127.0.0.1:" + s.port());
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The last SMS code sent to a mobile (registration or password reset), or null. */
	public String lastCode(String mobile) {
		synchronized (api) {
			return api.lastCodes.get(mobile);
		}
	}

	/** The billing side: the order is paid; Pay then succeeds, InfoById says is_payed. */
	public void markPaid(String orderId) {
		synchronized (api) {
			api.advance(needOrder(orderId));
		}
	}

	/**
	 * The doctor's side: a reply to a text order. extraType 1 text (the content), 2 voice or 3 picture (a file path,
	 * or a name for a generated placeholder), 4 system note. The order moves to patient_to_ask and the user's
	 * new_reply rises.
	 */
	public void addReply(String orderId, int extraType, String contentOrFileName) {
		synchronized (api) {
			JSONObject o = needTextOrder(orderId);
			api.reply(o, extraType, contentOrFileName);
			if (Api.OPEN.contains(o.getString("status"))) {
				o.put("status", "patient_to_ask");
			}
		}
	}

	/** The doctor's side: asks to close a text order (request_close, with a system note); raises new_reply. */
	public void askClose(String orderId) {
		synchronized (api) {
			JSONObject o = needTextOrder(orderId);
			if (!Api.OPEN.contains(o.getString("status"))) {
				throw new IllegalStateException("order " + orderId + " is " + o.getString("status"));
			}
			api.reply(o, 4, "医生认为您的问题已经解答，请求结束本次咨询");
			o.put("status", "request_close");
		}
	}

	/** The doctor's side: a paid telephone consultation has taken place; the order waits for the comment. */
	public void callDone(String orderId) {
		synchronized (api) {
			needOrder(orderId).put("status", "wait_to_comment");
		}
	}

	/** A test's own account (password 123456, the given name, sex "1", age 30); returns its mobile. */
	public String addUser(String name) {
		synchronized (api) {
			JSONObject u = JSON.parseObject(Api.find(api.users, "user_id", "10001").toJSONString());
			String mobile = "137" + String.format("%08d", api.users.size());
			u.put("user_id", String.valueOf(20000 + api.users.size()));
			u.put("mobile", mobile);
			u.put("user_name", name);
			u.put("user_age", name.isEmpty() ? "" : "30");
			u.put("user_sex", name.isEmpty() ? "" : "1");
			u.put("movement_quotas", new JSONArray());
			u.remove("session_token");
			api.users.add(u);
			return mobile;
		}
	}

	/** Sets the version GetLatestVersion answers. */
	public void setLatestVersion(String version) {
		synchronized (api) {
			api.app.put("android_version", version);
		}
	}

	/** A copy of an order as stored (status, paid, dialog, unread, comment, ...), or null. */
	public JSONObject order(String orderId) {
		synchronized (api) {
			return copy(Api.find(api.orders, "order_id", orderId));
		}
	}

	/** A copy of an order as GetQuestionDetail/GetConsultRecords show it, or null. */
	public JSONObject orderView(String orderId) {
		synchronized (api) {
			JSONObject o = Api.find(api.orders, "order_id", orderId);
			return o == null ? null : copy(api.orderView(o));
		}
	}

	/** A copy of a user (by mobile or user_id), or null. */
	public JSONObject user(String mobileOrId) {
		synchronized (api) {
			JSONObject u = Api.find(api.users, "mobile", mobileOrId);
			return copy(u != null ? u : Api.find(api.users, "user_id", mobileOrId));
		}
	}

	/**
	 * A copy of a table: users, orders, comments, collections (user_id, type 1 disease / 2 news, item_id), links
	 * (user_id, doctor_id, ...), feedbacks, complains, exceptions, installs, doctors, news, diseases.
	 */
	public JSONArray table(String name) {
		synchronized (api) {
			List<JSONObject> l;
			switch (name) {
			case "users": l = api.users; break;
			case "orders": l = api.orders; break;
			case "comments": l = api.comments; break;
			case "collections": l = api.collections; break;
			case "links": l = api.links; break;
			case "feedbacks": l = api.feedbacks; break;
			case "complains": l = api.complains; break;
			case "exceptions": l = api.exceptions; break;
			case "installs": l = api.installs; break;
			case "doctors": l = api.doctors; break;
			case "news": l = api.news; break;
			case "diseases": l = api.diseases; break;
			default: throw new IllegalArgumentException(name);
			}
			return JSON.parseArray(JSON.toJSONString(l));
		}
	}

	private JSONObject needOrder(String orderId) {
		JSONObject o = Api.find(api.orders, "order_id", orderId);
		if (o == null) {
			throw new IllegalArgumentException("no order " + orderId);
		}
		return o;
	}

	private JSONObject needTextOrder(String orderId) {
		JSONObject o = needOrder(orderId);
		if (!"2".equals(o.getString("order_type"))) {
			throw new IllegalStateException("order " + orderId + " is a telephone order");
		}
		return o;
	}

	private static JSONObject copy(JSONObject o) {
		return o == null ? null : JSON.parseObject(o.toJSONString());
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			Api.Out out;
			try {
				out = api.serve(Req.read(ex));
			} catch (RuntimeException e) {
				e.printStackTrace();
				out = new Api.Out(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			}
			ex.getResponseHeaders().set("Content-Type", out.type);
			ex.sendResponseHeaders(out.code, out.body.length == 0 ? -1 : out.body.length);
			if (out.body.length > 0) {
				OutputStream os = ex.getResponseBody();
				os.write(out.body);
				os.close();
			}
		} finally {
			ex.close();
		}
	}

	public static void main(String[] args) throws InterruptedException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(s.port());
		Thread.currentThread().join();
	}
}
