/*
 * Sends the app's HTTP requests. Each public method picks an endpoint and passes it, with its
 * parameters, to the private get or post helper. The helper stores the calling activity in
 * currentActivity, adds the logged-in user's session fields, wraps the caller's callback in
 * GetCallback or PostCallback, and sends through one shared AsyncHttpClient. login and newOrder
 * first wrap the callback in LoginCallback or OrderPayCallback, which store login data or ask the
 * user to confirm a payment. The callback classes later read currentActivity for dialogs and
 * toasts, so it tracks the activity of the latest request sent through a helper. GET requests
 * carry the session fields as parameters, while POST requests append them to the URL query.
 */
package com.garrolio.http;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.View;

import com.garrolio.bean.AppInfo;
import com.garrolio.config.AppConfig;
import com.garrolio.net.AsyncHttpClient;
import com.garrolio.net.RequestParams;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.AppUtils;
import com.garrolio.utils.DeviceUtils;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.ScreenUtils;
import com.garrolio.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 *  http网络请求类
 */
public class HttpNetUtils {

	/**
	 * One client is shared by all requests. It is created on first use in getHttpClient.
	 */
	private static AsyncHttpClient httpClient = null;
	/**
	 * Holds the activity of the latest request made through get, post or getLatestVersion. The
	 * callback classes use it for dialogs, toasts, string resources and the application object.
	 * Because it is static, it keeps a reference to that activity until the next request replaces
	 * it.
	 */
	public static Activity currentActivity;

	/**
	 * 关联医生
	 * 
	 * @param context
	 * @param params
	 * @param responseCallback
	 */
	public static void linkDoctor(Activity context, RequestParams params,
			ResponseCallback responseCallback) {
		// Sent as a POST with the loading dialog shown while it runs.
		String url = "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/MyPrivateDoctor/LinkDoctor1";
		post(context, url, params, responseCallback, true);
	}

	public static void linkCode(Activity context, RequestParams params,
			ResponseCallback callback) {
		// This is the only fixed GET call here that passes true, so it shows the loading dialog.
		String url = "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/MyPrivateDoctor/LinkCode";
		get(context, url, params, callback, true);
	}

	public static void getDoctorInfo(Activity context, RequestParams params,
			ResponseCallback callback) {
		// Sent as a GET without the loading dialog.
		String url = "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/TraceCure/GetDoctorInfo";
		get(context, url, params, callback, false);
	}

	/**
	 * 删除关注的医生
	 * 
	 * @param context
	 * @param params
	 * @param responseCallback
	 */
	public static void deleteCollection(Activity context,
			RequestParams params, ResponseCallback responseCallback) {
		// Same endpoint as removeCollection. Both post with the loading dialog.
		String url = "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/PatientCenter/CollectionDelete";
		post(context, url, params, responseCallback, true);
	}

	/**
	 * 添加关注
	 * 
	 * @param activity
	 * @param params
	 * @param updateCallback
	 */
	public static void addCollection(Activity activity, RequestParams params,
			ResponseCallback updateCallback) {
		String url = "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/PatientCenter/CollectionAdd";
		post(activity, url, params, updateCallback, true);
	}

	/**
	 * 获取疑难病目录
	 * 
	 * @param activity
	 * @param params
	 * @param responseCallback
	 */
	public static void getDiseaseClassList(Activity activity,
			RequestParams params, ResponseCallback responseCallback) {
		String url = "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/MyPrivateDoctor/DiseaseClassList";
		// Posted without the loading dialog, so the screen shows no wait indicator while it runs.
		post(activity, url, params, responseCallback, false);
	}

	/**
	 * 获取资讯列表
	 * 
	 * @param activity
	 * @param params
	 * @param callback
	 */
	public static void getNewsList(Activity activity, RequestParams params,
			ResponseCallback callback) {
		String url = "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/Common/GetNewsList";
		get(activity, url, params, callback, false);
	}

	/**
	 * 用户注销
	 * 
	 * @param activity
	 * @param params
	 * @param logoutCallback
	 */
	public static void logout(Activity activity, RequestParams params,
			ResponseCallback logoutCallback) {
		String url = "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/PatientCenter/Logout";
		// post still sees islogon as true here, so the session fields go with this request.
		// Nothing in this method clears the stored login state.
		post(activity, url, params, logoutCallback, true);
	}

	/**
	 * 获取网络请求对象， 该网络请求对象单例存储
	 * 
	 * @return AsyncHttpClient 对象
	 */
	private static AsyncHttpClient getHttpClient() {
		// Created on the first call and then reused, so every later request shares the same thread
		// pool.
		if (httpClient == null) {
			httpClient = new AsyncHttpClient();
			// The cast holds because newCachedThreadPool returns a ThreadPoolExecutor. That pool
			// starts threads as needed and reuses idle ones, so concurrent requests do not wait
			// for each other.
			ThreadPoolExecutor threadPool = (ThreadPoolExecutor) Executors
					.newCachedThreadPool();
			httpClient.setThreadPool(threadPool);
		}
		return httpClient;
	}

	/**
	 * 更新时调用，使用 下载链接下载更新文件
	 * 
	 * @param activity
	 *            上下文
	 * @param appInfo
	 *            相关版本信息
	 * @return void
	 * @throws IOException
	 */
	public static void downloadUpdate(Activity activity, AppInfo appInfo)
			throws IOException {
		// The app file name from appInfo is appended as the last path segment. The same name is
		// used for the local file.
		String url = "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/Common/UpdateDownload/"
				+ appInfo.androind_app_name;
		LogUtils.logDebug(HttpNetUtils.class.getSimpleName(), url);
		// Without a download directory nothing is sent and no callback fires, so the user sees
		// neither progress nor an error.
		if (StorageUtils.getDownloadDir() != null) {
			File downloadTarget = new File(StorageUtils.getDownloadDir(),
					appInfo.androind_app_name);
			// createNewFile makes an empty file. An existing file with the same name is reused as
			// the target.
			if (!downloadTarget.exists()) {
				downloadTarget.createNewFile();
			}
			// The same file is passed as the place to write and as the file that DownloadCallback
			// checks and installs.
			httpClient.download(url,
					new DownloadCallback(downloadTarget, downloadTarget));
		}
	}

	/**
	 * 获取个人信息
	 * 
	 * @param activity
	 * @param callback
	 */
	public static void getUserInfo(Activity activity, ResponseCallback callback) {
		String url = "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/MyPrivateDoctor/UserInfo";
		// post replaces the null with empty params, so only the session fields in the URL identify
		// the user.
		post(activity, url, null, callback, false);
	}

	/**
	 * 单次转诊记录
	 * 
	 * @param activity
	 * @param params
	 * @param callback
	 */
	public static void getSingleRecords(Activity activity,
			RequestParams params, ResponseCallback callback) {
		String url = "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/MyPrivateDoctor/GetSingleRecords";
		post(activity, url, params, callback, false);
	}

	public static void getMyDoctors(Activity activity, RequestParams params,
			ResponseCallback callback, boolean showProgress) {
		// The caller decides whether the loading dialog appears.
		String url = "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/TraceCure/GetMyDoctors";
		get(activity, url, params, callback, showProgress);
	}

	/**
	 * 无参数请求
	 * 
	 * @param activity
	 * @param url
	 * @param callback
	 */
	public static void get(Activity activity, String url,
			ResponseCallback callback) {
		get(activity, url, null, callback, false);
	}

	/**
	 * Shared GET path. currentActivity is set before sending, so the GetCallback built here shows
	 * its dialog and toasts on this activity.
	 */
	private static void get(Activity context, String url,
			RequestParams params, ResponseCallback callback,
			boolean showProgress) {
		currentActivity = context;
		// Null is replaced with an empty set so the session fields can still be added. A non-null
		// object from the caller gets those fields added to it.
		if (params == null) {
			params = new RequestParams();
		}
		// LoginCallback sets islogon to true after a successful login and to false after a failed
		// one. While it is false, requests go out without session fields.
		if (PreferenceUtils.getBoolean("islogon")) {
			params.put("session_token",
					PreferenceUtils.getString("session_token"));
			params.put("user_id", PreferenceUtils.getString("user_id"));
			params.put("app_version",
					AppUtils.getVersionName(context));
			// Milliseconds since the epoch, written as a decimal string.
			params.put("timestamp", System.currentTimeMillis() + "");
		}
		// 参数中含有 session_token，不写入日志
		LogUtils.logDebug(HttpNetUtils.class.getSimpleName(), url);
		AsyncHttpClient client = getHttpClient();
		GetCallback getCallback = new GetCallback(showProgress, callback);
		// The request goes out only after getHttpClient has created the shared client.
		client.get(context, url, params, getCallback);
	}

	/**
	 * 用户登录
	 * 
	 * @param activity
	 * @param loginParams
	 * @param callback
	 */
	public static void login(Activity activity,
			HashMap<String, String> loginParams, ResponseCallback callback,
			boolean showProgressBar) {
		String url = "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/PatientCenter/Login";
		// The login map is sent as the POST body. LoginCallback keeps it too and saves its
		// username and password when the server accepts the login.
		post(activity, url, new RequestParams(loginParams), new LoginCallback(
				loginParams, callback), showProgressBar);

	}

	/**
	 * 异常操作记录
	 * 
	 * @param params
	 * @param context
	 */
	public static void exceptionRecord(Context context,
			RequestParams params, ResponseCallback callback) {
		String url = "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/PatientCenter/ExceptionRecord";
		// Skips the post helper, so currentActivity is not updated, no session fields or loading
		// dialog are added, and the caller's callback receives the client's events directly. It
		// accepts any Context, not only an activity.
		getHttpClient().post(context, url, params, callback);
	}

	/**
	 * 请求支付流水
	 * 
	 * @param context
	 * @param params
	 * @param callback
	 */
	public static void newOrder(final View view,
			Activity context, RequestParams params,
			final ResponseCallback callback,
			final ResponseCallback confirmCallback) {
		// params must not be null, because toString is called on it before post can replace it.
		LogUtils.logDebug(HttpNetUtils.class.getSimpleName(), "params:"
				+ params.toString());
		String url = "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/Payment/NewOrder";
		// OrderPayCallback sits between PostCallback and the caller's callback. On success it
		// shows a confirmation popup, and that popup's confirm button posts the payment with
		// confirmCallback.
		post(context, url, params, new OrderPayCallback(callback, view,
				confirmCallback), true);
	}

	/**
	 * 获取最新版本号
	 * 
	 * @param view
	 * @param context
	 * @param isChkUpdate
	 * @param updateCallback
	 */
	public static void getLatestVersion(final View view,
			Activity context, boolean isChkUpdate,
			ResponseCallback updateCallback) {
		String url = "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/Common/GetLatestVersion";
		HttpNetUtils.currentActivity = context;
		get(context, url, null, updateCallback, false);
	}

	/**
	 * 获取当前网络网络是否可用
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns false when there is no active network. Otherwise it returns that network's
		// isAvailable flag.
		if (connectivityManager.getActiveNetworkInfo() != null) {
			return connectivityManager.getActiveNetworkInfo().isAvailable();
		} else {
			return false;
		}
	}

	/**
	 * 获取文字提示
	 * 
	 * @param activity
	 * @param callback
	 */
	public static void getText(Activity activity, ResponseCallback callback) {
		String url = "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/SelfCure/GetText";
		get(activity, url, null, callback, false);
	}

	/**
	 * 根据Id获取相关信息
	 * 
	 * @param activity
	 * @param params
	 * @param callback
	 */
	public static void getInfoById(Activity activity, RequestParams params,
			ResponseCallback callback) {
		String url = "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/Payment/InfoById";
		get(activity, url, params, callback, false);
	}

	/**
	 * 获取全部医生
	 * 
	 * @param activity
	 * @param requestParams
	 * @param callback
	 */
	public static void getAllDoctors(Activity activity,
			RequestParams requestParams, ResponseCallback callback,
			boolean showProgress) {
		String url = "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/TraceCure/GetAllDoctors";
		get(activity, url, requestParams, callback, showProgress);
	}

	/**
	 * Shared POST path. The body carries only the given params, and the session fields go into the
	 * URL query string. The endpoint URL already has a query, so each field is joined with &.
	 * PostCallback shows the dialog only when showProgressBar is set.
	 */
	private static void post(Activity context, String url,
			RequestParams params, ResponseCallback callback,
			boolean showProgressBar) {
		currentActivity = context;
		if (params == null) {
			params = new RequestParams();
		}
		// 日志中只记录不含 session_token 的地址
		String logUrl = url;
		if (PreferenceUtils.getBoolean("islogon")) {
			// For example, a URL ending in Android/PatientCenter/Logout becomes
			// ...Logout&session_token=T&app_version=V&user_id=U&timestamp=N.
			url += "&session_token="
					+ PreferenceUtils.getString("session_token")
					+ "&app_version=" + AppUtils.getVersionName(context)
					+ "&user_id="
					+ PreferenceUtils.getString("user_id")
					+ "&timestamp=" + System.currentTimeMillis();
		}
		// logUrl still holds the URL as it was before the session fields were appended.
		LogUtils.logDebug(HttpNetUtils.class.getSimpleName(), "http post-url-->"
				+ logUrl);
		AsyncHttpClient client = getHttpClient();
		PostCallback postCallback = new PostCallback(showProgressBar, callback);
		client.post(context, url, params, postCallback);
	}

	/**
	 * Reports the device to the server. The device id, brand, model, install type, OS release,
	 * screen size and app version are sent as POST body fields, without the loading dialog.
	 */
	public static void staticsInstall(Activity activity,
			ResponseCallback callback) {
		RequestParams params = new RequestParams();
		params.put("ucode", DeviceUtils.getDeviceId(activity));
		params.put("brand", Build.BRAND); /* 手机品牌 */
		params.put("mode", Build.MODEL); /* 手机型号 */
		params.put("type", "patient_android"); /* 安装设备类别 */
		params.put("system_version", Build.VERSION.RELEASE /*
																	 * 安卓操作系统版本
																	 */
		);
		// Stored as width x height, for example 1080x1920 for a screen 1080 wide and 1920 high.
		// The value is also kept in AppConfig.resolution.
		AppConfig.resolution = ScreenUtils.getScreenWidth(activity) + "x"
				+ ScreenUtils.getScreenHeight(activity);
		params.put("resolution", AppConfig.resolution); /* 屏幕分辨率 */
		// When the user is logged in, post also appends app_version to the URL, so the version is
		// sent both in the body and in the query.
		params.put("app_version",
				AppUtils.getVersionName(activity));
		post(activity, "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/PatientCenter/StaticsIosInstall", params, callback, false);
	}

	/*
	 * 意见反馈
	 */
	public static void userFeedback(Activity activity, RequestParams params,
			ResponseCallback callback) {
		String url = "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/Common/UserFeedback";
		post(activity, url, params, callback, true);
	}

	public static void getDoctorsByName(Activity activity,
			RequestParams params, ResponseCallback callback) {
		// Sent as a GET without the loading dialog. The params supply the search terms.
		String url = "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/TraceCure/GetDoctorsByName";
		get(activity, url, params, callback, false);
	}

	/*
	 * 获取全国所有省市
	 */
	public static void getAllProvinces(Activity activity,
			RequestParams params, ResponseCallback callback) {
		String url = "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/TraceCure/GetAllProvinces";
		get(activity, url, params, callback, false);
	}

	/*
	 * 获取所有医院
	 */
	public static void getAllHospitals(Activity activity,
			RequestParams params, ResponseCallback callback) {
		String url = "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/TraceCure/GetAllHospitals";
		get(activity, url, params, callback, false);
	}

	/*
	 * 关闭问题
	 */
	public static void closeQuestion(Activity activity, RequestParams params,
			ResponseCallback callback) {
		// closeQuestion and noCloseQuestion differ only in their endpoint. Both post with the
		// loading dialog.
		String url = "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/TraceCure/CloseQuestion";
		post(activity, url, params, callback, true);
	}
	/**
	 * 
	 *不关闭问题
	 */
	public static void noCloseQuestion(Activity activity, RequestParams params,
			ResponseCallback callback) {
		String url = "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/TraceCure/NoCloseQuestion";
		post(activity, url, params, callback, true);
	}

	public static void addSingleQuestion(Activity activity,
			RequestParams params, ResponseCallback callback) {
		String url = "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/MyPrivateDoctor/QuestionAddSingle";
		// Unlike the other question and profile posts, this one runs without the loading dialog.
		post(activity, url, params, callback, false);
	}

	/*
	 * 获取问题详情
	 */
	public static void getQuestionDetail(Activity activity,
			RequestParams params, ResponseCallback callback) {
		get(activity, "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/TraceCure/GetQuestionDetail", params, callback,
				false);
	}

	/*
	 * 提交投诉
	 */
	public static void submitComplain(Activity activity, RequestParams params,
			ResponseCallback callback) {
		post(activity, "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/PatientCenter/SubmitComplain", params, callback, true);
	}

	/*
	 * 获取医生日期时段
	 */
	public static void getDoctorDatePeriod(Activity activity,
			RequestParams params, ResponseCallback callback) {
		get(activity, "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/MyPrivateDoctor/GetDoctorDatePeriod", params, callback,
				false);
	}

	/*
	 * 注册
	 */
	public static void register1(Activity activity, RequestParams params,
			ResponseCallback callback) {
		// Usually sent before login, so no session fields are added unless islogon is still true
		// from an earlier session.
		post(activity, "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/PatientCenter/Register1", params, callback, true);
	}

	/*
	 * 获取短信验证码
	 */
	public static void getRegisterCode(Activity activity, RequestParams params,
			ResponseCallback callback) {
		post(activity, "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/PatientCenter/GetRegisterCode", params, callback, true);
	}

	/*
	 * 删除关注医生
	 */
	public static void removeCollection(Activity activity,
			RequestParams params, ResponseCallback callback) {
		String url = "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/PatientCenter/CollectionDelete";
		post(activity, url, params, callback, true);
	}

	/*
	 * 获取关注列表
	 */
	public static void getCollectionList(Activity activity,
			RequestParams params, ResponseCallback callback) {
		get(activity, "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/PatientCenter/CollectionList", params, callback, false);
	}

	/*
	 * 专线会诊记录
	 */
	public static void getTransactionRecords(Activity activity,
			RequestParams params, ResponseCallback callback) {
		get(activity, "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/MyPrivateDoctor/GetTransactionRecords", params, callback,
				false);
	}

	/*
	 * 更新用户资料
	 */
	public static void updateUser(Activity activity, RequestParams params,
			ResponseCallback callback) {
		post(activity, "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/MyPrivateDoctor/UserUpdate", params, callback, true);
	}

	/*
	 * 重置密码
	 */
	public static void repassword(Activity activity, RequestParams params,
			ResponseCallback callback) {
		// Posts with the loading dialog. The params must carry whatever the server needs to verify
		// the reset.
		post(activity, "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/MyPrivateDoctor/Repassword", params, callback, true);
	}

	/*
	 * 重置密码获取手机验证码
	 */
	public static void repasswordCode(Activity activity, RequestParams params,
			ResponseCallback callback) {
		post(activity, "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/MyPrivateDoctor/RepasswordCode", params, callback, true);
	}

	/*
	 * 验证验证码
	 */
	public static void repasswordCheck(Activity activity, RequestParams params,
			ResponseCallback callback) {
		post(activity, "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/MyPrivateDoctor/RepasswordCheck", params, callback, true);
	}

	/*
	 * 会诊记录
	 */
	public static void getConsultRecords(Activity activity,
			RequestParams params, ResponseCallback callback) {
		get(activity, "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/MyPrivateDoctor/GetConsultRecords", params, callback, false);
	}

	/*
	 * 支付
	 */
	public static void pay(Activity activity, RequestParams params,
			ResponseCallback callback) {
		// PayConfirmClickListener calls this with the order_id from the NewOrder response. Other
		// code can also call it directly.
		post(activity, "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/Payment/Pay", params, callback, true);
	}

	/*
	 * 获取评论
	 */
	public static void commentEvaluate(Activity activity, RequestParams params,
			ResponseCallback callback) {
		get(activity, "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/MyPrivateDoctor/CommentEvaluate", params,
				callback, false);
	}
	
	/*
	 * 评价医生
	 */
	public static void evaluateDoctor(Activity activity, RequestParams params,
			ResponseCallback callback) {
		post(activity, "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/MyPrivateDoctor/EvaluateDoctor", params,
				callback, true);
	}

	/*
	 * 获取所有科室
	 */
	public static void getDepartments(Activity activity, RequestParams params,
			ResponseCallback callback) {
		get(activity, "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/TraceCure/GetDepartments", params, callback,
				false);
	}
}
