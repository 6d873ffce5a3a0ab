/*
 * Stand-in for the app's HTTP server (stubs/server): the endpoints the app calls (r=ApiPatient/Android/...), the
 * files it served and the pages its WebViews load. State lives in memory, seeded from seed.json; the answers are
 * computed from it with the server's rules (accounts, SMS codes printed to the log, sessions, paging, filters,
 * collections, orders, questions and replies, comments). Billing is a plain stand-in: unpaid unless a test marks paid.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Api {

	/** One HTTP answer. */
	static class Out {
		final int code;
		final String type;
		final byte[] body;

		Out(int code, String type, byte[] body) {
			this.code = code;
			this.type = type;
			this.body = body;
		}
	}

	static final String PIC_URL = "http://www.clinic-app.example/user/upload/pic/";
	static final String VOICE_URL = "http://www.clinic-app.example/user/upload/voice/";
	static final String NEWS_PAGE = "http://www.healthapp.example/mobile/index.php?r=ApiPatient/Android/Common/GetNews&news_id=";
	static final String PAY_SUCCESS = "http://www.clinic.example/mobile/index.php?r=ApiPatient/Android/Payment/Success&status=success";
	static final String PAY_FAIL = "http://www.clinic.example/mobile/index.php?r=ApiPatient/Android/Payment/Fail&status=fail";
	static final String[] WEEK = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };
	static final Set<String> OPEN = new HashSet<String>(java.util.Arrays.asList("wait_staff", "doctor_to_reply", "patient_to_ask"));

	final JSONObject app;
	final JSONArray provinces, departments;
	final List<JSONObject> hospitals, doctors, classes, diseases, news, users, orders, comments, collections, links;
	final List<JSONObject> feedbacks = new ArrayList<JSONObject>(), complains = new ArrayList<JSONObject>(),
			exceptions = new ArrayList<JSONObject>(), installs = new ArrayList<JSONObject>();
	final String movementInform;
	/** "register:mobile" / "reset:mobile" to the code sent, and each mobile's last code. */
	final Map<String, String> codes = new HashMap<String, String>(), lastCodes = new HashMap<String, String>();
	final Set<String> resetChecked = new HashSet<String>(), takenPeriods = new HashSet<String>();
	/** Served files by their key (see key()). */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	final SecureRandom random = new SecureRandom();
	int nextId = 1;
	/** The user an answer concerns, for header.new_reply. */
	JSONObject who;

	Api(String seedText) {
		JSONObject seed = JSON.parseObject(seedText);
		app = seed.getJSONObject("app");
		movementInform = seed.getString("movement_inform");
		provinces = seed.getJSONArray("provinces");
		departments = seed.getJSONArray("departments");
		hospitals = list(seed, "hospitals");
		doctors = list(seed, "doctors");
		classes = list(seed, "disease_classes");
		diseases = list(seed, "diseases");
		news = list(seed, "news");
		users = list(seed, "users");
		orders = list(seed, "orders");
		comments = list(seed, "comments");
		collections = list(seed, "collections");
		links = list(seed, "links");
		for (List<JSONObject> l : java.util.Arrays.asList(users, orders, comments)) {
			for (JSONObject o : l) {
				for (String k : new String[] { "user_id", "order_id", "comment_id" }) {
					if (o.getString(k) != null && o.getString(k).matches("\\d+")) {
						nextId = Math.max(nextId, Integer.parseInt(o.getString(k)) + 1);
					}
				}
			}
		}
		for (JSONObject o : orders) {
			if (o.containsKey("period_id")) {
				takenPeriods.add(o.getString("period_id"));
			}
			if (!o.containsKey("dialog")) {
				o.put("dialog", new JSONArray());
			}
		}
		for (JSONObject d : doctors) {
			files.put(key(d.getString("doctor_photo")), Media.png(d.getString("doctor_photo"), 120, 120));
		}
		for (JSONObject n : news) {
			files.put(key(n.getString("news_pic")), Media.png(n.getString("news_pic"), 640, 320));
		}
	}

	private static List<JSONObject> list(JSONObject seed, String name) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		JSONArray a = seed.getJSONArray(name);
		if (a != null) {
			for (int i = 0; i < a.size(); i++) {
				l.add(a.getJSONObject(i));
			}
		}
		return l;
	}

	// ------------------------------------------------------------------ routing

	synchronized Out serve(Req r) {
		String path = r.path;
		if (path.startsWith("/user/upload/")) {
			byte[] data = files.get(key(path));
			log(r.method + " " + path + (data == null ? " 404" : ""));
			return data == null ? new Out(404, "text/plain", new byte[0]) : new Out(200, Media.type(data, path), data);
		}
		if (path.endsWith("/user/info.php")) {
			return page("免责声明", "<p>本应用提供的健康资讯与自诊结果仅供参考，不能代替医生的面诊与诊断。</p>"
					+ "<p>如有不适，请及时到正规医院就诊。因使用本应用信息而产生的后果，由使用者自行承担。</p>");
		}
		if (r.host.startsWith("blog.")) {
			return page("医生博客", "<p>欢迎来到医生博客。这里分享常见病的防治知识与就医经验。</p>");
		}
		String route = r.param("r");
		if (route == null) {
			log(r.method + " " + r.host + path + " 404");
			return new Out(404, "text/plain", new byte[0]);
		}
		String ep = route.replaceFirst("^ApiPatient/[^/]+/", "");
		log(r.method + " " + ep);
		if (ep.startsWith("Common/UpdateDownload/")) {
			String name = ep.substring("Common/UpdateDownload/".length());
			if (!name.equals(app.getString("androind_app_name"))) {
				return new Out(404, "text/plain", new byte[0]);
			}
			return new Out(200, "application/vnd.android.package-archive", Media.apk(name, app.getString("android_version")));
		}
		switch (ep) {
		case "PatientCenter/UserGuide":
			return page("使用指南", "<p>1. 在首页可以按症状或身体部位自诊，查看疾病介绍。</p><p>2. 在“找医生”中按地区、医院、科室筛选医生，"
					+ "输入医生的咨询码或扫描二维码即可关联私人医生。</p><p>3. 图文咨询可发送文字、语音和图片，电话咨询需先预约时段并支付。</p>");
		case "PatientCenter/ServiceRules":
			return page("服务条款", "<p>用户注册后即可使用咨询服务。咨询费用在支付后由平台代收，医生回复后订单方可评价。</p>"
					+ "<p>请勿发布与诊疗无关的内容。平台保留对违规账号暂停服务的权利。</p>");
		case "Common/GetNews": {
			JSONObject n = find(news, "news_id", r.param("news_id"));
			if (n == null) {
				return page("文章不存在", "<p>该文章不存在或已删除。</p>");
			}
			return page(n.getString("news_title"), "<p>" + Media.esc(n.getString("news_created")) + "</p><img src=\""
					+ n.getString("news_pic") + "\" width=\"100%\"/><p>" + Media.esc(n.getString("news_content")) + "</p>");
		}
		case "Payment/PayByAlipay1": {
			JSONObject o = find(orders, "order_id", r.param("order_id"));
			String what = o == null ? "订单不存在" : "订单号：" + o.getString("order_id") + "，金额：" + o.getString("order_price") + "元";
			return page("在线支付", "<p>" + Media.esc(what) + "</p><p><a id=\"success\" href=\"" + Media.esc(PAY_SUCCESS)
					+ "\">支付成功</a></p><p><a id=\"fail\" href=\"" + Media.esc(PAY_FAIL) + "\">支付失败</a></p>");
		}
		case "Payment/Success":
			return page("支付成功", "<p>支付已完成。</p>");
		case "Payment/Fail":
			return page("支付失败", "<p>支付未完成。</p>");
		}
		who = me(r);
		JSONObject res = call(ep, r, who);
		JSONObject header = new JSONObject();
		header.put("new_reply", unread(who));
		res.put("header", header);
		return new Out(200, "application/json;charset=UTF-8", JSON.toJSONString(res, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
	}

	private JSONObject call(String ep, Req r, JSONObject me) {
		switch (ep) {
		case "PatientCenter/GetRegisterCode":
			return sendCode(r.param("username"), "register");
		case "MyPrivateDoctor/RepasswordCode":
			return sendCode(r.param("username"), "reset");
		case "PatientCenter/Register1":
			return register(r);
		case "PatientCenter/Login":
			return login(r);
		case "MyPrivateDoctor/RepasswordCheck": {
			String mobile = trim(r.param("username"));
			if (!check("reset", mobile, r.param("code"))) {
				return fail("验证码错误");
			}
			resetChecked.add(mobile);
			return ok(null, "验证成功");
		}
		case "MyPrivateDoctor/Repassword": {
			String mobile = trim(r.param("username"));
			JSONObject u = find(users, "mobile", mobile);
			if (u == null || !resetChecked.contains(mobile)) {
				return fail("请先验证手机号");
			}
			if (trim(r.param("password")).length() < 6) {
				return fail("密码长度不能少于6位");
			}
			u.put("password", r.param("password"));
			resetChecked.remove(mobile);
			codes.remove("reset:" + mobile);
			return ok(null, "密码重置成功");
		}
		case "PatientCenter/ExceptionRecord":
			exceptions.add(record(r, me));
			return ok(null, "已记录");
		case "PatientCenter/StaticsIosInstall":
			installs.add(record(r, me));
			return ok(null, "");
		case "Common/UserFeedback":
			if (trim(r.param("feedback_content")).isEmpty()) {
				return fail("请填写反馈内容");
			}
			feedbacks.add(record(r, me));
			return ok(null, "感谢您的反馈");
		case "Common/GetLatestVersion":
			return ok(app, "");
		case "Common/GetNewsList": {
			JSONArray a = new JSONArray();
			for (Object n : page(reversed(news), r)) {
				a.add(newsView((JSONObject) n, me));
			}
			return ok(a, "");
		}
		case "SelfCure/GetText": {
			JSONArray a = new JSONArray();
			for (JSONObject c : classes) {
				a.add(pick(c, "class_id", "class_name", "class_description"));
			}
			return ok(a, "");
		}
		case "MyPrivateDoctor/DiseaseClass": {
			JSONArray a = new JSONArray();
			for (JSONObject d : diseases) {
				if (d.getString("class_id").equals(r.param("class_id"))) {
					a.add(pick(d, "disease_id", "disease_name", "class_id"));
				}
			}
			return ok(a, "");
		}
		case "MyPrivateDoctor/DiseaseClassList": {
			JSONObject d = find(diseases, "disease_id", r.param("disease_id"));
			if (d == null) {
				return fail("疾病不存在");
			}
			JSONObject v = (JSONObject) d.clone();
			v.put("disease_description", d.getString("description"));
			return ok(v, "");
		}
		case "TraceCure/GetAllProvinces":
			return ok(provinces, "");
		case "TraceCure/GetDepartments":
			return ok(departments, "");
		case "TraceCure/GetAllHospitals": {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject h : hospitals) {
				if (inArea(h.getString("province_id"), r.param("province_id"))) {
					l.add(pick(h, "hospital_id", "hospital_name"));
				}
			}
			return ok(page(l, r), "");
		}
		case "TraceCure/GetAllDoctors": {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject d : doctors) {
				JSONObject h = find(hospitals, "hospital_id", d.getString("hospital_id"));
				if (inArea(h.getString("province_id"), r.param("province_id"))
						&& (empty(r.param("hospital_id")) || r.param("hospital_id").equals(d.getString("hospital_id")))
						&& inDepartment(d.getString("department_id"), r.param("department_id"))) {
					l.add(doctorView(d, me));
				}
			}
			return ok(page(l, r), "");
		}
		case "TraceCure/GetDoctorsByName": {
			JSONArray a = new JSONArray();
			String name = trim(r.param("name"));
			for (JSONObject d : doctors) {
				if (!name.isEmpty() && d.getString("doctor_name").contains(name)) {
					a.add(doctorView(d, me));
				}
			}
			return ok(a, "");
		}
		case "TraceCure/GetDoctorInfo": {
			JSONObject d = find(doctors, "doctor_id", r.param("doctor_id"));
			return d == null ? fail("医生不存在") : ok(doctorView(d, me), "");
		}
		case "MyPrivateDoctor/GetDoctorDatePeriod":
			return periods(r);
		case "MyPrivateDoctor/CommentEvaluate": {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject c : newest(comments, "created")) {
				if (c.getString("doctor_id").equals(r.param("doctor_id"))) {
					l.add(pick(c, "comment_id", "user_mobile", "comment_content", "extra_appointment_date",
							"comment_effect_grade", "comment_attitude_grade", "comment_speed_grade"));
				}
			}
			return ok(page(l, r), "");
		}
		}
		if (me == null) {
			return fail("请先登录");
		}
		switch (ep) {
		case "PatientCenter/Logout":
			me.remove("session_token");
			who = null;
			return ok(null, "已退出登录");
		case "MyPrivateDoctor/UserInfo": {
			JSONObject v = pick(me, "user_id", "user_name", "user_age", "balance");
			v.put("user_sex", "1".equals(me.getString("user_sex")) ? "男" : "0".equals(me.getString("user_sex")) ? "女" : "");
			return ok(v, "");
		}
		case "MyPrivateDoctor/UserUpdate":
			if (trim(r.param("user_name")).isEmpty()) {
				return fail("请填写姓名");
			}
			me.put("user_name", trim(r.param("user_name")));
			if (r.param("user_age") != null) {
				me.put("user_age", trim(r.param("user_age")));
			}
			if ("1".equals(r.param("user_sex")) || "0".equals(r.param("user_sex"))) {
				me.put("user_sex", r.param("user_sex"));
			}
			return ok(null, "修改成功");
		case "PatientCenter/CollectionAdd":
		case "PatientCenter/CollectionDelete":
		case "PatientCenter/CollectionList":
			return collection(ep, r, me);
		case "MyPrivateDoctor/LinkCode": {
			String code = trim(r.param("linkcode")).toUpperCase();
			JSONObject d = find(doctors, "link_code", code);
			if (d == null && code.length() > 7) {
				d = find(doctors, "link_code", code.substring(code.length() - 7));
			}
			if (d == null) {
				return fail("咨询码无效，请核对后重新输入");
			}
			JSONObject v = new JSONObject();
			v.put("doctor_id", d.getString("doctor_id"));
			v.put("is_linked", linked(me, d));
			return ok(v, "");
		}
		case "MyPrivateDoctor/LinkDoctor1":
			return link(r, me);
		case "TraceCure/GetMyDoctors": {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject k : reversed(links)) {
				if (k.getString("user_id").equals(me.getString("user_id"))) {
					l.add(doctorView(find(doctors, "doctor_id", k.getString("doctor_id")), me));
				}
			}
			return ok(page(l, r), "");
		}
		case "Payment/NewOrder":
			return newOrder(r, me);
		case "Payment/Pay": {
			JSONObject o = myOrder(me, r.param("order_id"));
			if (o == null) {
				return fail("订单不存在");
			}
			JSONObject v = new JSONObject();
			v.put("balance_pay_result", o.getBooleanValue("paid"));
			if (o.getBooleanValue("paid")) {
				advance(o);
				return ok(v, "支付成功");
			}
			return ok(v, "余额不足，请选择其他支付方式");
		}
		case "Payment/InfoById": {
			JSONObject o = myOrder(me, r.param("order_id"));
			if (o == null) {
				return fail("订单不存在");
			}
			JSONObject d = find(doctors, "doctor_id", o.getString("doctor_id"));
			JSONObject v = pick(o, "user_id", "doctor_id", "order_type");
			v.put("doctor_name", d.getString("doctor_name"));
			v.put("is_linked", linked(me, d));
			v.put("is_payed", o.getBooleanValue("paid"));
			v.put("message", o.getBooleanValue("paid") ? "支付成功" : "订单尚未支付");
			return ok(v, "");
		}
		case "MyPrivateDoctor/QuestionAddSingle":
			return addQuestion(r, me);
		case "TraceCure/GetQuestionDetail": {
			JSONObject o = myOrder(me, r.param("order_id"));
			if (o == null) {
				return fail("订单不存在");
			}
			o.put("unread", 0);
			return ok(orderView(o), "");
		}
		case "MyPrivateDoctor/GetConsultRecords": {
			String type = "question".equals(r.param("type")) ? "2" : "dial".equals(r.param("type")) ? "1" : null;
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject o : mine(me)) {
				if ((type == null || type.equals(o.getString("order_type")))
						&& (empty(r.param("doctor_id")) || r.param("doctor_id").equals(o.getString("doctor_id")))) {
					l.add(orderView(o));
				}
			}
			JSONArray rows = page(l, r);
			// a doctor's records (no type) read "no rows" as an empty info
			return ok(type == null && rows.isEmpty() ? null : rows, "");
		}
		case "MyPrivateDoctor/GetSingleRecords": {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject o : mine(me)) {
				if ("2".equals(o.getString("order_type")) && !o.getJSONArray("dialog").isEmpty()) {
					JSONArray list = JSON.parseArray(o.getJSONArray("dialog").toJSONString());
					list.getJSONObject(0).put("question_title", o.getString("question_title"));
					list.getJSONObject(0).put("question_created", o.getString("order_created"));
					JSONObject v = new JSONObject();
					v.put("order_id", o.getString("order_id"));
					v.put("list", list);
					l.add(v);
				}
			}
			return ok(page(l, r), "");
		}
		case "TraceCure/CloseQuestion": {
			JSONObject o = myOrder(me, r.param("order_id"));
			if (o == null || !(OPEN.contains(o.getString("status")) || "request_close".equals(o.getString("status")))) {
				return fail("该咨询当前不能结束");
			}
			o.put("status", "wait_to_comment");
			return ok(null, "咨询已结束");
		}
		case "TraceCure/NoCloseQuestion": {
			JSONObject o = myOrder(me, r.param("order_id"));
			if (o == null || !"request_close".equals(o.getString("status"))) {
				return fail("医生没有请求结束该咨询");
			}
			o.put("status", "patient_to_ask");
			return ok(null, "您可以继续咨询");
		}
		case "MyPrivateDoctor/EvaluateDoctor":
			return evaluate(r, me);
		case "MyPrivateDoctor/GetTransactionRecords": {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject o : mine(me)) {
				if (o.getBooleanValue("paid")) {
					JSONObject t = pick(o, "order_id", "order_type", "order_created", "order_price", "movement_tags");
					t.put("order_type", "1".equals(o.getString("order_type")) ? "电话咨询" : "图文咨询");
					l.add(t);
				}
			}
			JSONObject v = pick(me, "user_id", "user_name", "balance", "movement_quotas");
			v.put("records", page(l, r));
			return ok(v, "");
		}
		case "PatientCenter/SubmitComplain":
			if (trim(r.param("complain_content")).isEmpty()) {
				return fail("请填写投诉内容");
			}
			complains.add(record(r, me));
			return ok(null, "投诉已提交，我们会尽快处理");
		}
		return fail("未知接口：" + ep);
	}

	// ------------------------------------------------------------------ accounts

	private JSONObject sendCode(String mobile, String purpose) {
		mobile = trim(mobile);
		if (!mobile.matches("1\\d{10}")) {
			return fail("请输入正确的手机号码");
		}
		boolean taken = find(users, "mobile", mobile) != null;
		if ("register".equals(purpose) && taken) {
			return fail("该手机号已注册");
		}
		if ("reset".equals(purpose) && !taken) {
			return fail("该手机号尚未注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(purpose + ":" + mobile, code);
		lastCodes.put(mobile, code);
		log("SMS to " + mobile + " (" + purpose + "): 验证码 " + code);
		return ok(null, "验证码已发送，请注意查收");
	}

	private boolean check(String purpose, String mobile, String code) {
		String sent = codes.get(purpose + ":" + mobile);
		return sent != null && sent.equals(trim(code));
	}

	private JSONObject register(Req r) {
		String mobile = trim(r.param("username"));
		if (!mobile.matches("1\\d{10}")) {
			return fail("请输入正确的手机号码");
		}
		if (find(users, "mobile", mobile) != null) {
			return fail("该手机号已注册");
		}
		if (!check("register", mobile, r.param("verify_code"))) {
			return fail("验证码错误");
		}
		if (r.param("password") == null || r.param("password").length() < 6) {
			return fail("密码长度不能少于6位");
		}
		codes.remove("register:" + mobile);
		JSONObject u = new JSONObject();
		u.put("user_id", String.valueOf(nextId++));
		u.put("mobile", mobile);
		u.put("password", r.param("password"));
		u.put("user_name", "");
		u.put("user_sex", "");
		u.put("user_age", "");
		u.put("balance", "0.00");
		u.put("invite_code", trim(r.param("invite_code")));
		u.put("movement_quotas", new JSONArray());
		u.put("created", now());
		u.put("session_token", token());
		users.add(u);
		who = u;
		JSONObject v = pick(u, "session_token", "user_id");
		v.put("movement_inform", movementInform);
		return ok(v, "注册成功");
	}

	private JSONObject login(Req r) {
		JSONObject u = find(users, "mobile", trim(r.param("username")));
		if (u == null || !u.getString("password").equals(r.param("password"))) {
			return fail("用户名或密码错误");
		}
		// one session a user, kept until Logout, so requests already on their way stay valid
		if (empty(u.getString("session_token"))) {
			u.put("session_token", token());
		}
		who = u;
		JSONObject v = pick(u, "session_token", "balance", "user_age", "user_sex", "user_id", "user_name");
		int questions = 0;
		for (JSONObject o : mine(u)) {
			if ("2".equals(o.getString("order_type")) && o.getBooleanValue("paid")) {
				questions++;
			}
		}
		v.put("haved_question", questions);
		v.put("movement_inform", movementInform);
		return ok(v, "登录成功");
	}

	/** The user whose session_token (and user_id, when sent) the request carries. */
	JSONObject me(Req r) {
		String t = r.param("session_token");
		if (empty(t)) {
			return null;
		}
		JSONObject u = find(users, "session_token", t);
		String id = r.param("user_id");
		if (u != null && !empty(id) && !id.equals(u.getString("user_id"))) {
			return null;
		}
		return u;
	}

	private String token() {
		byte[] b = new byte[16];
		random.nextBytes(b);
		StringBuilder s = new StringBuilder();
		for (byte x : b) {
			s.append(String.format("%02x", x));
		}
		return s.toString();
	}

	// ------------------------------------------------------------------ doctors

	JSONObject doctorView(JSONObject d, JSONObject me) {
		JSONObject v = (JSONObject) d.clone();
		v.remove("link_code");
		v.remove("periods");
		v.remove("hospital_id");
		v.put("doctor_hospital", find(hospitals, "hospital_id", d.getString("hospital_id")).getString("hospital_name"));
		v.put("department_name", departmentName(d.getString("department_id")));
		float e = 0, a = 0, s = 0;
		int n = 0, answers = 0;
		for (JSONObject c : comments) {
			if (c.getString("doctor_id").equals(d.getString("doctor_id"))) {
				e += c.getFloatValue("comment_effect_grade");
				a += c.getFloatValue("comment_attitude_grade");
				s += c.getFloatValue("comment_speed_grade");
				n++;
			}
		}
		for (JSONObject o : orders) {
			if (o.getString("doctor_id").equals(d.getString("doctor_id")) && "2".equals(o.getString("order_type"))) {
				answers++;
			}
		}
		int m = Math.max(n, 1);
		v.put("extra_effect_average", grade(e / m));
		v.put("extra_attitude_average", grade(a / m));
		v.put("extra_speed_average", grade(s / m));
		v.put("extra_grade_average", grade((e + a + s) / 3 / m));
		v.put("doctor_comment_count", String.valueOf(n));
		v.put("doctor_answer_count", String.valueOf(answers));
		v.put("extra_islinked", linked(me, d));
		return v;
	}

	private boolean linked(JSONObject me, JSONObject d) {
		if (me == null) {
			return false;
		}
		for (JSONObject k : links) {
			if (k.getString("user_id").equals(me.getString("user_id")) && k.getString("doctor_id").equals(d.getString("doctor_id"))) {
				return true;
			}
		}
		return false;
	}

	private JSONObject link(Req r, JSONObject me) {
		JSONObject d = find(doctors, "doctor_id", r.param("doctor_id"));
		if (d == null) {
			return fail("医生不存在");
		}
		if (trim(r.param("user_name")).isEmpty()) {
			return fail("请填写真实姓名");
		}
		if (linked(me, d)) {
			return fail("您已关联该医生");
		}
		JSONObject k = pick(r.params, "doctor_id", "verify_link_type", "user_name", "user_age", "user_sex", "verify_description");
		k.put("user_id", me.getString("user_id"));
		k.put("created", now());
		if (r.files.get("verify_pic") != null) {
			k.put("verify_pic", r.files.get("verify_pic").data.length);
		}
		links.add(k);
		for (String f : new String[] { "user_name", "user_age", "user_sex" }) {
			if (empty(me.getString(f)) && !empty(r.param(f))) {
				me.put(f, trim(r.param(f)));
			}
		}
		return ok(null, "关联成功，" + d.getString("doctor_name") + "医生已成为您的私人医生");
	}

	private String departmentName(String id) {
		for (int i = 0; i < departments.size(); i++) {
			JSONObject p = departments.getJSONObject(i);
			if (p.getString("department_id").equals(id)) {
				return p.getString("department_name");
			}
			JSONArray c = p.getJSONArray("children");
			for (int j = 0; c != null && j < c.size(); j++) {
				if (c.getJSONObject(j).getString("department_id").equals(id)) {
					return c.getJSONObject(j).getString("department_name");
				}
			}
		}
		return "";
	}

	/** A department filter matches the department itself or its parent. */
	private boolean inDepartment(String id, String filter) {
		if (empty(filter) || filter.equals(id)) {
			return true;
		}
		return parentOf(departments, "department_id", id, filter);
	}

	/** An area filter matches the city itself or its province. */
	private boolean inArea(String cityId, String filter) {
		if (empty(filter) || filter.equals(cityId)) {
			return true;
		}
		return parentOf(provinces, "province_id", cityId, filter);
	}

	private static boolean parentOf(JSONArray tree, String key, String child, String parent) {
		for (int i = 0; i < tree.size(); i++) {
			JSONObject p = tree.getJSONObject(i);
			JSONArray c = p.getJSONArray("children");
			if (p.getString(key).equals(parent) && c != null) {
				for (int j = 0; j < c.size(); j++) {
					if (c.getJSONObject(j).getString(key).equals(child)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private JSONObject periods(Req r) {
		JSONObject d = find(doctors, "doctor_id", r.param("doctor_id"));
		if (d == null) {
			return fail("医生不存在");
		}
		JSONArray a = new JSONArray();
		JSONArray times = d.getJSONArray("periods");
		if (!d.getBooleanValue("doctor_dial_service") || times == null) {
			return ok(a, "");
		}
		int from = r.intParam("the_day", 0), days = r.intParam("n_days", 7);
		for (int i = from; i < from + days; i++) {
			LocalDate day = LocalDate.now().plusDays(i);
			JSONObject v = new JSONObject();
			v.put("extra_day_of_week", WEEK[day.getDayOfWeek().getValue() - 1]);
			v.put("extra_appointment_date", day.toString());
			JSONArray ps = new JSONArray();
			for (int j = 0; j < times.size(); j++) {
				JSONObject p = new JSONObject();
				String id = periodId(d, day, j);
				p.put("period_id", id);
				p.put("extra_time_interval", times.getString(j));
				p.put("period_available", !takenPeriods.contains(id));
				ps.add(p);
			}
			v.put("period_message", ps);
			a.add(v);
		}
		return ok(a, "");
	}

	private static String periodId(JSONObject d, LocalDate day, int index) {
		return d.getString("doctor_id") + "-" + day.toString().replace("-", "") + "-" + index;
	}

	// ------------------------------------------------------------------ health

	private JSONObject newsView(JSONObject n, JSONObject me) {
		JSONObject v = pick(n, "news_id", "news_title", "news_description", "news_pic", "news_smallpic", "tj");
		v.put("url", NEWS_PAGE + n.getString("news_id"));
		v.put("extra_is_collected", collected(me, "2", n.getString("news_id")) != null);
		return v;
	}

	private JSONObject collected(JSONObject me, String type, String id) {
		if (me == null) {
			return null;
		}
		for (JSONObject c : collections) {
			if (c.getString("user_id").equals(me.getString("user_id")) && c.getString("type").equals(type)
					&& c.getString("item_id").equals(id)) {
				return c;
			}
		}
		return null;
	}

	private JSONObject collection(String ep, Req r, JSONObject me) {
		String type = r.param("type");
		if (!"1".equals(type) && !"2".equals(type)) {
			return fail("收藏类型错误");
		}
		List<JSONObject> items = "1".equals(type) ? diseases : news;
		String idKey = "1".equals(type) ? "disease_id" : "news_id";
		if (ep.endsWith("List")) {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject c : reversed(collections)) {
				if (c.getString("user_id").equals(me.getString("user_id")) && c.getString("type").equals(type)) {
					JSONObject it = find(items, idKey, c.getString("item_id"));
					l.add("1".equals(type) ? pick(it, "disease_id", "disease_name") : newsView(it, me));
				}
			}
			return ok(page(l, r), "");
		}
		String id = r.param(idKey);
		JSONObject c = collected(me, type, id);
		if (ep.endsWith("Add")) {
			if (find(items, idKey, id) == null) {
				return fail("收藏的内容不存在");
			}
			if (c != null) {
				return fail("您已经收藏过了");
			}
			c = new JSONObject();
			c.put("user_id", me.getString("user_id"));
			c.put("type", type);
			c.put("item_id", id);
			c.put("created", now());
			collections.add(c);
			return ok(null, "收藏成功");
		}
		if (c == null) {
			return fail("您没有收藏该内容");
		}
		collections.remove(c);
		return ok(null, "已取消收藏");
	}

	// ------------------------------------------------------------------ consultations

	private JSONObject newOrder(Req r, JSONObject me) {
		JSONObject o;
		if (!empty(r.param("order_id"))) {
			o = myOrder(me, r.param("order_id"));
			if (o == null) {
				return fail("订单不存在");
			}
		} else {
			JSONObject d = find(doctors, "doctor_id", r.param("doctor_id"));
			if (d == null) {
				return fail("医生不存在");
			}
			if (!empty(r.param("period_id"))) {
				if (!d.getBooleanValue("doctor_dial_service")) {
					return fail("该医生暂未开通电话咨询");
				}
				String[] p = r.param("period_id").split("-");
				JSONArray times = d.getJSONArray("periods");
				int index = p.length == 3 && p[0].equals(d.getString("doctor_id")) && p[2].matches("\\d+") ? Integer.parseInt(p[2]) : -1;
				if (index < 0 || times == null || index >= times.size() || !p[1].matches("\\d{8}")) {
					return fail("预约时段不存在");
				}
				if (takenPeriods.contains(r.param("period_id"))) {
					return fail("该时段已被预约，请选择其他时段");
				}
				if (!trim(r.param("order_consult_mobile")).matches("1\\d{10}")) {
					return fail("请填写正确的手机号码");
				}
				o = order(me, d, "1", d.getString("doctor_dial_price"));
				o.put("period_id", r.param("period_id"));
				o.put("appointment_date", p[1].substring(0, 4) + "-" + p[1].substring(4, 6) + "-" + p[1].substring(6));
				o.put("extra_time_interval", times.getString(index));
				o.put("order_consult_mobile", trim(r.param("order_consult_mobile")));
				takenPeriods.add(r.param("period_id"));
			} else if (!empty(r.param("upload_info"))) {
				if (!d.getBooleanValue("doctor_question_service")) {
					return fail("该医生暂未开通图文咨询");
				}
				JSONArray items;
				try {
					items = JSON.parseArray(r.param("upload_info"));
				} catch (RuntimeException e) {
					items = null;
				}
				if (items == null || items.isEmpty()) {
					return fail("请填写咨询内容");
				}
				String title = null;
				for (int i = 0; i < items.size(); i++) {
					JSONObject it = items.getJSONObject(i);
					it.put("extra_doctor_reply", false);
					if (empty(it.getString("question_created"))) {
						it.put("question_created", now());
					}
					keepFile(r, "3".equals(it.getString("extra_type")) ? it.getString("question_pic_name")
							: "2".equals(it.getString("extra_type")) ? it.getString("question_voice_name") : null);
					if (i > 0 && title == null && "1".equals(it.getString("extra_type")) && !empty(it.getString("question_content"))) {
						title = it.getString("question_content");
					}
				}
				o = order(me, d, "2", d.getString("doctor_question_price"));
				o.put("dialog", items);
				o.put("question_title", title != null ? title : "图文咨询");
			} else {
				return fail("请填写咨询内容");
			}
			orders.add(o);
		}
		JSONObject v = pick(o, "order_id", "order_price");
		v.put("extra_pay_message", "本次咨询费用为" + o.getString("order_price") + "元，您的账户余额为" + me.getString("balance")
				+ "元，确认支付吗？");
		v.put("extra_confirm_button", "确认支付");
		v.put("extra_cancel_button", "取消");
		return ok(v, "订单已提交");
	}

	private JSONObject order(JSONObject me, JSONObject d, String type, String price) {
		JSONObject o = new JSONObject();
		o.put("order_id", String.valueOf(nextId++));
		o.put("user_id", me.getString("user_id"));
		o.put("doctor_id", d.getString("doctor_id"));
		o.put("order_type", type);
		o.put("status", "wait_to_pay");
		o.put("paid", false);
		o.put("order_price", price);
		o.put("order_created", now());
		o.put("unread", 0);
		o.put("dialog", new JSONArray());
		return o;
	}

	/** Keeps an uploaded part under its name, so the URLs built from that name serve it back. */
	private void keepFile(Req r, String name) {
		Req.Upload u = name == null ? null : r.files.get(name);
		if (u != null) {
			files.put(key(name), u.data);
		}
	}

	private JSONObject addQuestion(Req r, JSONObject me) {
		JSONObject o = myOrder(me, r.param("order_id"));
		if (o == null) {
			return fail("订单不存在");
		}
		if (!"2".equals(o.getString("order_type")) || !OPEN.contains(o.getString("status"))) {
			return fail("该咨询当前不能追问");
		}
		JSONObject it = new JSONObject();
		it.put("extra_doctor_reply", false);
		it.put("extra_type", r.param("extra_type"));
		it.put("question_created", now());
		if ("1".equals(r.param("extra_type"))) {
			if (trim(r.param("question_content")).isEmpty()) {
				return fail("请输入内容");
			}
			it.put("question_content", r.param("question_content"));
		} else if ("2".equals(r.param("extra_type"))) {
			String name = r.param("question_voice_name");
			if (empty(name) || r.files.get(name) == null) {
				return fail("语音文件上传失败");
			}
			keepFile(r, name);
			it.put("question_voice_name", name);
			it.put("question_voice", VOICE_URL + name + ".mp3");
			it.put("question_voicelong", r.param("question_voicelong"));
		} else if ("3".equals(r.param("extra_type"))) {
			String name = r.param("question_pic_name");
			if (empty(name) || r.files.get(name) == null) {
				return fail("图片上传失败");
			}
			keepFile(r, name);
			String ext = r.files.get(name).filename.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
			it.put("question_pic_name", name);
			it.put("question_pic_type", r.param("question_pic_type"));
			it.put("question_pic", PIC_URL + name + ext);
			it.put("question_smallpic", PIC_URL + "s_" + name + ext);
		} else {
			return fail("消息类型错误");
		}
		o.getJSONArray("dialog").add(it);
		o.put("status", "doctor_to_reply");
		return ok(null, "发送成功");
	}

	private JSONObject evaluate(Req r, JSONObject me) {
		JSONObject o = myOrder(me, r.param("order_id"));
		if (o == null || !"wait_to_comment".equals(o.getString("status"))) {
			return fail("该订单当前不能评价");
		}
		JSONObject c = new JSONObject();
		for (String g : new String[] { "comment_effect_grade", "comment_attitude_grade", "comment_speed_grade" }) {
			float f;
			try {
				f = Float.parseFloat(r.param(g));
			} catch (RuntimeException e) {
				f = -1;
			}
			if (f < 0 || f > 5) {
				return fail("请为医生打分");
			}
			c.put(g, grade(f));
		}
		c.put("comment_id", String.valueOf(nextId++));
		c.put("doctor_id", o.getString("doctor_id"));
		c.put("order_id", o.getString("order_id"));
		c.put("user_mobile", me.getString("mobile").substring(0, 3) + "****" + me.getString("mobile").substring(7));
		c.put("comment_content", trim(r.param("comment_content")));
		c.put("extra_appointment_date", "1".equals(o.getString("order_type")) ? o.getString("appointment_date")
				: o.getString("order_created").substring(0, 10));
		c.put("created", now());
		comments.add(c);
		o.put("comment", c);
		o.put("status", "already_commented");
		return ok(null, "评价成功");
	}

	/** Paid: a text order waits for the staff, a telephone order is paid. */
	void advance(JSONObject o) {
		o.put("paid", true);
		if ("wait_to_pay".equals(o.getString("status"))) {
			o.put("status", "1".equals(o.getString("order_type")) ? "already_payed" : "wait_staff");
			o.put("paid_time", now());
		}
	}

	/** A doctor's reply (1 text, 2 voice, 3 picture, 4 system note); raises the user's new_reply. */
	void reply(JSONObject o, int type, String content) {
		JSONObject it = new JSONObject();
		it.put("extra_doctor_reply", true);
		it.put("extra_type", String.valueOf(type));
		it.put("reply_created", now());
		if (type == 2 || type == 3) {
			java.io.File f = new java.io.File(content);
			String name = f.getName().replaceFirst("\\.[A-Za-z0-9]+$", "");
			byte[] data;
			try {
				data = f.isFile() ? java.nio.file.Files.readAllBytes(f.toPath()) : type == 2 ? Media.mp3() : Media.png(name, 320, 240);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			files.put(key(name), data);
			if (type == 2) {
				it.put("reply_voice", VOICE_URL + name + ".mp3");
				it.put("reply_voicelong", String.valueOf(Math.max(1, data.length / 16000)));
			} else {
				String ext = content.toLowerCase().endsWith(".jpg") ? ".jpg" : ".png";
				it.put("reply_pic", PIC_URL + name + ext);
				it.put("reply_smallpic", PIC_URL + "s_" + name + ext);
			}
		} else {
			it.put("reply_content", content);
		}
		o.getJSONArray("dialog").add(it);
		o.put("unread", o.getIntValue("unread") + 1);
	}

	JSONObject orderView(JSONObject o) {
		JSONObject d = find(doctors, "doctor_id", o.getString("doctor_id"));
		JSONObject u = find(users, "user_id", o.getString("user_id"));
		JSONObject v = pick(o, "order_id", "order_type", "order_created", "order_price", "question_title", "dialog", "appointment_date",
				"extra_time_interval", "order_consult_mobile", "movement_tags");
		String status = o.getString("status");
		if ("1".equals(o.getString("order_type"))) {
			v.put("order_dial_status", status);
			v.put("order_message", dialMessage(status));
		} else {
			v.put("order_question_status", status);
		}
		v.put("user_balance", u.getString("balance"));
		v.put("doctor", doctorView(d, u));
		v.put("doctor_name", d.getString("doctor_name"));
		v.put("department_name", departmentName(d.getString("department_id")));
		v.put("doctor_dial_price", d.getString("doctor_dial_price"));
		v.put("doctor_question_price", d.getString("doctor_question_price"));
		JSONObject c = o.getJSONObject("comment");
		v.put("extra_effect_average", c == null ? "0.0" : c.getString("comment_effect_grade"));
		v.put("extra_attitude_average", c == null ? "0.0" : c.getString("comment_attitude_grade"));
		v.put("extra_speed_average", c == null ? "0.0" : c.getString("comment_speed_grade"));
		v.put("extra_grade_average", c == null ? "0.0" : grade((c.getFloatValue("comment_effect_grade")
				+ c.getFloatValue("comment_attitude_grade") + c.getFloatValue("comment_speed_grade")) / 3));
		v.put("comment_content", c == null ? "" : c.getString("comment_content"));
		return v;
	}

	private static String dialMessage(String status) {
		switch (status) {
		case "wait_to_pay":
			return "待支付";
		case "already_payed":
			return "已支付，等待客服安排";
		case "going_to_handle":
			return "已安排，请在预约时段保持电话畅通";
		case "handling":
			return "通话中";
		case "wait_to_comment":
			return "通话已结束，请评价";
		case "already_commented":
			return "已评价";
		case "return_money_by_staff":
			return "已退款";
		case "invalid":
			return "订单已失效";
		default:
			return "订单异常结束";
		}
	}

	private JSONObject myOrder(JSONObject me, String id) {
		JSONObject o = find(orders, "order_id", id);
		return o != null && o.getString("user_id").equals(me.getString("user_id")) ? o : null;
	}

	/** The user's orders, newest first. */
	private List<JSONObject> mine(JSONObject me) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject o : newest(orders, "order_created")) {
			if (o.getString("user_id").equals(me.getString("user_id"))) {
				l.add(o);
			}
		}
		return l;
	}

	int unread(JSONObject me) {
		int n = 0;
		if (me != null) {
			for (JSONObject o : orders) {
				if (o.getString("user_id").equals(me.getString("user_id"))) {
					n += o.getIntValue("unread");
				}
			}
		}
		return n;
	}

	// ------------------------------------------------------------------ helpers

	private static JSONObject ok(Object info, String message) {
		JSONObject res = new JSONObject(true);
		res.put("result", true);
		res.put("message", message);
		res.put("info", info);
		return res;
	}

	private static JSONObject fail(String message) {
		JSONObject res = new JSONObject(true);
		res.put("result", false);
		res.put("message", message);
		res.put("info", null);
		return res;
	}

	private static Out page(String title, String body) {
		return new Out(200, "text/html;charset=UTF-8", Media.html(title, body).getBytes(StandardCharsets.UTF_8));
	}

	/** One page of rows: page from 1, 10 rows unless pagesize. */
	private static JSONArray page(List<JSONObject> rows, Req r) {
		int size = Math.max(1, r.intParam("pagesize", 10)), from = (Math.max(1, r.intParam("page", 1)) - 1) * size;
		JSONArray a = new JSONArray();
		for (int i = from; i < Math.min(rows.size(), from + size); i++) {
			a.add(rows.get(i));
		}
		return a;
	}

	private static JSONObject pick(Map<String, ?> o, String... keys) {
		JSONObject v = new JSONObject(true);
		for (String k : keys) {
			if (o.get(k) != null) {
				v.put(k, o.get(k));
			}
		}
		return v;
	}

	private JSONObject record(Req r, JSONObject me) {
		JSONObject v = new JSONObject(true);
		v.putAll(r.params);
		v.remove("session_token");
		v.put("user_id", me == null ? null : me.getString("user_id"));
		v.put("created", now());
		return v;
	}

	static JSONObject find(List<JSONObject> l, String key, String value) {
		if (value == null) {
			return null;
		}
		for (JSONObject o : l) {
			if (value.equals(o.getString(key))) {
				return o;
			}
		}
		return null;
	}

	private static List<JSONObject> reversed(List<JSONObject> l) {
		List<JSONObject> r = new ArrayList<JSONObject>(l);
		Collections.reverse(r);
		return r;
	}

	/** Newest first by a time field; the later added first among equal times. */
	private static List<JSONObject> newest(List<JSONObject> l, String time) {
		List<JSONObject> r = reversed(l);
		r.sort((a, b) -> String.valueOf(b.getString(time)).compareTo(String.valueOf(a.getString(time))));
		return r;
	}

	/** The file key of a URL, path or part name: last segment without "s_" and extensions. */
	static String key(String s) {
		String k = s.substring(s.lastIndexOf('/') + 1);
		while (k.matches(".+\\.(?i)(jpg|jpeg|png|mp3)")) {
			k = k.substring(0, k.lastIndexOf('.'));
		}
		return k.startsWith("s_") ? k.substring(2) : k;
	}

	private static String grade(float f) {
		return String.format(java.util.Locale.ROOT, "%.1f", f);
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty() || "null".equals(s);
	}

	private static String trim(String s) {
		return s == null ? "" : s.trim();
	}

	static void log(String s) {
		System.out.println("[stub-server] " + s);
	}
}
