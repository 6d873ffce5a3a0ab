/*
 * Runs the account, form and sharing screens under Robolectric and drives them with the helpers at
 * the end of the class: click performs a click and then idles the main looper, and type sets text
 * directly. Each test then checks the intents the screens started, the toasts, what
 * PreferenceUtils holds, and the records held by the inherited server object. Network answers
 * arrive on the main looper, so results that depend on them are awaited with waitUntil or next
 * instead of being asserted straight away. Checks made in the form before any request, by
 * contrast, show their toast within the click itself.
 */
package com.garrolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garrolio.bean.HealthDiction;
import com.garrolio.config.AppConfig;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.net.ResponseCallback;
import com.garrolio.ui.BasicInfoActivity;
import com.garrolio.ui.ContactServiceActivity;
import com.garrolio.ui.DisclaimerActivity;
import com.garrolio.ui.FeedbackActivity;
import com.garrolio.ui.InviteActivity;
import com.garrolio.ui.LogonActivity;
import com.garrolio.ui.MainActivity;
import com.garrolio.ui.MyAccountActivity;
import com.garrolio.ui.MyTabActivity;
import com.garrolio.ui.RegisterActivity;
import com.garrolio.ui.ResetPwdActivity;
import com.garrolio.ui.ServiceRulesActivity;
import com.garrolio.ui.SinaGetTokenActivity;
import com.garrolio.ui.UserHelpActivity;
import com.garrolio.ui.VerCodeActivity;
import com.garrolio.utils.AccessTokenStore;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.view.WheelView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import weibo.sdk.android.Oauth2AccessToken;

/** Log in, register, forgot password, basic info, my account, feedback, complaint, pages, sharing. */
public class AccountTest extends AppTestCase {

	/**
	 * Added to the seconds-based number in freshMobile so that numbers made within one second
	 * differ.
	 */
	private static int mobiles;

	@Before
	public void freshStatics() {
		// Static flag reset before each test so that a pending code from one test does not carry
		// into the next.
		AppConfig.verCodeSent = false;
	}

	/**
	 * A user with an empty name is sent to basic info after login, with the "info" extra passed
	 * along, and saving there lands on the tab that extra names.
	 */
	@Test
	public void loginWithoutNameCompletesBasicInfoWithTheSexWheelThenLandsOnTheAskedTab() {
		String mobile = server.addUser("");
		LogonActivity logon = start(LogonActivity.class, new Intent().putExtra("info", "uInfoSpec"));
		type(logon, R.id.logon_et_mobile, mobile);
		type(logon, R.id.logon_et_pwd, "123456");
		click(logon, R.id.logon_bt_logon);
		Intent toInfo = next(logon);
		assertEquals(BasicInfoActivity.class.getName(), toInfo.getComponent().getClassName());
		assertEquals("uInfoSpec", toInfo.getStringExtra("info"));
		assertTrue(logon.isFinishing());
		assertEquals(server.user(mobile).getString("session_token"), PreferenceUtils.getString("session_token"));

		BasicInfoActivity info = (BasicInfoActivity) start(toInfo);
		// The loading strip goes once the info request has been answered.
		waitUntil(() -> info.findViewById(R.id.loading_ll_buffer).getVisibility() == View.GONE);
		// something missing: edit mode
		assertEquals(View.VISIBLE, info.findViewById(R.id.basicInfo_tv_info).getVisibility());
		assertEquals(str(R.string.finish), text(info, R.id.titlebar_bt_mode));
		click(info, R.id.basicInfo_et_gender);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		WheelView wheel = (WheelView) popup.getContentView().findViewById(R.id.popup_wv_content);
		// An upward drag of 0.6 rows moves to item 1, which is shown as woman and saved as sex
		// "1"; the downward drag returns to item 0.
		drag(wheel, -0.6f);
		assertEquals(1, wheel.getCurrentItem());
		assertEquals(str(R.string.woman), text(info, R.id.basicInfo_et_gender));
		drag(wheel, 0.6f);
		assertEquals(0, wheel.getCurrentItem());
		assertEquals(str(R.string.man), text(info, R.id.basicInfo_et_gender));
		type(info, R.id.basicInfo_et_name, "李四");
		type(info, R.id.basicInfo_et_age, "28");
		// Finish saves the form, then forwards to MyTabActivity and closes basic info.
		click(info, R.id.titlebar_bt_mode);
		Intent back = next(info);
		assertEquals(MyTabActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("uInfoSpec", back.getStringExtra("info"));
		assertTrue(info.isFinishing());
		assertEquals(str(R.string.update_info_success), ShadowToast.getTextOfLatestToast());
		JSONObject user = server.user(mobile);
		assertEquals("李四", user.getString("user_name"));
		assertEquals("1", user.getString("user_sex"));
		assertEquals("28", user.getString("user_age"));
		assertEquals("李四", PreferenceUtils.getString("user_name"));
		assertEquals("1", PreferenceUtils.getString("user_sex"));
	}

	@Test
	public void loginWithNameLandsOnTheAskedTab() {
		String mobile = server.addUser("孙七");
		LogonActivity logon = start(LogonActivity.class, new Intent().putExtra("info", "myDoctor"));
		type(logon, R.id.logon_et_mobile, mobile);
		type(logon, R.id.logon_et_pwd, "123456");
		click(logon, R.id.logon_bt_logon);
		Intent tab = next(logon);
		assertEquals(MyTabActivity.class.getName(), tab.getComponent().getClassName());
		assertEquals("myDoctor", tab.getStringExtra("info"));
		assertTrue((tab.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(logon.isFinishing());
		assertEquals("孙七", PreferenceUtils.getString("user_name"));
		assertEquals(server.user(mobile).getString("user_id"), PreferenceUtils.getString("user_id"));
	}

	@Test
	public void loginRefusesABadNumberOrEmptyPasswordAndShowsTheServersRefusal() {
		String mobile = server.addUser("周八");
		LogonActivity logon = start(LogonActivity.class, new Intent().putExtra("info", "uInfoSpec"));
		click(logon, R.id.logon_bt_logon);
		assertEquals(str(R.string.hint_logon_mobile), ShadowToast.getTextOfLatestToast());
		// Dropping the first digit leaves the number one digit short.
		type(logon, R.id.logon_et_mobile, mobile.substring(1));
		type(logon, R.id.logon_et_pwd, "123456");
		click(logon, R.id.logon_bt_logon);
		assertEquals(str(R.string.hint_logon_mobile), ShadowToast.getTextOfLatestToast());
		type(logon, R.id.logon_et_mobile, mobile);
		type(logon, R.id.logon_et_pwd, "");
		click(logon, R.id.logon_bt_logon);
		assertEquals(str(R.string.hint_password), ShadowToast.getTextOfLatestToast());

		type(logon, R.id.logon_et_pwd, "999999");
		click(logon, R.id.logon_bt_logon);
		waitUntil(() -> "用户名或密码错误  ".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(logon.isFinishing());
		assertFalse(PreferenceUtils.getBoolean("islogon"));
		// Nothing was started, since the login failed.
		assertNull(shadowOf(logon).getNextStartedActivity());
	}

	@Test
	public void registerWithTheSmsCodeLogsInAndClosesTheLoginScreen() {
		String mobile = freshMobile();
		LogonActivity logon = start(LogonActivity.class, new Intent().putExtra("info", "uInfoSpec"));
		click(logon, R.id.titlebar_bt_mode);
		RegisterActivity register = (RegisterActivity) start(shadowOf(logon).getNextStartedActivity());
		type(register, R.id.register_et_mobile, mobile);
		click(register, R.id.register_bt_getVerfiCode);
		TextView getCode = register.findViewById(R.id.register_bt_getVerfiCode);
		// The button text gains a leading bracket once the code request has been answered.
		waitUntil(() -> getCode.getText().toString().startsWith("("));
		idleFor(2);
		// Two idle seconds from a 60-second countdown leave 58.
		assertEquals("(58)" + str(R.string.reget_verifi), getCode.getText().toString());
		assertFalse(getCode.isEnabled());
		// Sixty more seconds end the countdown and enable the button again.
		idleFor(60);
		assertEquals(str(R.string.get_verification_code), getCode.getText().toString());
		assertTrue(getCode.isEnabled());

		// The code the server sent for this number.
		type(register, R.id.register_et_verfiCode, server.lastCode(mobile));
		type(register, R.id.register_et_pwd, "abc123");
		type(register, R.id.register_et_confirmPwd, "abc123");
		click(register, R.id.register_bt_register);
		Intent home = next(register);
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(str(R.string.register_success), ShadowToast.getTextOfLatestToast());
		assertTrue(register.isFinishing());
		assertTrue(logon.isFinishing());
		assertTrue(PreferenceUtils.getBoolean("islogon"));
		assertEquals(server.user(mobile).getString("session_token"), PreferenceUtils.getString("session_token"));
		assertEquals("abc123", server.user(mobile).getString("password"));
	}

	@Test
	public void registerRefusesAShortOrUnequalPasswordAndAnUncheckedAgreement() {
		String mobile = freshMobile();
		RegisterActivity register = start(RegisterActivity.class, new Intent());
		type(register, R.id.register_et_mobile, mobile);
		type(register, R.id.register_et_verfiCode, "000000");
		type(register, R.id.register_et_pwd, "abc12");
		type(register, R.id.register_et_confirmPwd, "abc12");
		click(register, R.id.register_bt_register);
		assertEquals(str(R.string.hint_register_pwd), ShadowToast.getTextOfLatestToast());
		type(register, R.id.register_et_pwd, "abc123");
		click(register, R.id.register_bt_register);
		assertEquals(str(R.string.inputpwd_accord), ShadowToast.getTextOfLatestToast());
		type(register, R.id.register_et_confirmPwd, "abc123");
		// One click unchecks the agreement, so it starts out checked.
		click(register, R.id.register_ll_isAgree);
		click(register, R.id.register_bt_register);
		assertEquals(str(R.string.please_read_and_agres_protocol), ShadowToast.getTextOfLatestToast());
		// The protocol link opens the service rules page.
		click(register, R.id.register_ll_protocol);
		assertEquals(ServiceRulesActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		// Runs any posted work before checking that no account exists.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(server.user(mobile));
	}

	@Test
	public void forgotPasswordResumesTheCountdownChecksTheCodeAndResetsThePassword() {
		String mobile = server.addUser("吴九");
		LogonActivity logon = start(LogonActivity.class, new Intent());
		click(logon, R.id.logon_ll_forgetPwd);
		Intent toVerCode = shadowOf(logon).getNextStartedActivity();
		VerCodeActivity verCode = (VerCodeActivity) start(toVerCode);
		type(verCode, R.id.verifi_et_username, mobile);
		click(verCode, R.id.verifi_bt_getVerCode);
		waitUntil(() -> verCode.findViewById(R.id.verifi_ll_invCode).getVisibility() == View.VISIBLE);
		assertEquals(str(R.string.has_send_vercode), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, verCode.findViewById(R.id.verifi_rl_username).getVisibility());
		idleFor(15);
		// 60 - 15 = 45.
		assertEquals("(45)" + str(R.string.reget_verification_code), text(verCode, R.id.verifi_bt_getVerCode));
		assertFalse(verCode.findViewById(R.id.verifi_bt_getVerCode).isEnabled());
		// The countdown outlives this activity; the same intent is started again below.
		verCode.finish();

		// reopened while the code is pending
		VerCodeActivity again = (VerCodeActivity) start(toVerCode);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, again.findViewById(R.id.verifi_ll_invCode).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.verifi_rl_username).getVisibility());
		// Only a few idle moments have passed since 45, so the count is still in the forties.
		assertTrue(text(again, R.id.verifi_bt_getVerCode).startsWith("(4"));
		assertFalse(again.findViewById(R.id.verifi_bt_getVerCode).isEnabled());
		type(again, R.id.verifi_et_invCode, server.lastCode(mobile));
		click(again, R.id.verifi_bt_next);
		Intent toReset = next(again);
		assertEquals(ResetPwdActivity.class.getName(), toReset.getComponent().getClassName());
		// The number travels to the reset screen in the "info" extra.
		assertEquals(mobile, toReset.getStringExtra("info"));

		ResetPwdActivity reset = (ResetPwdActivity) start(toReset);
		type(reset, R.id.resetPwd_et_newPwd, "654321");
		type(reset, R.id.resetPwd_et_confirmPwd, "654321");
		click(reset, R.id.resetPwd_bt_toRestPwd);
		Intent toLogon = next(reset);
		assertEquals(LogonActivity.class.getName(), toLogon.getComponent().getClassName());
		// After a reset, login is opened with "uInfoSpec" in "info".
		assertEquals("uInfoSpec", toLogon.getStringExtra("info"));
		assertEquals(str(R.string.resetpwd_success), ShadowToast.getTextOfLatestToast());
		assertEquals("654321", server.user(mobile).getString("password"));
	}

	@Test
	public void forgotPasswordRefusesAnUnknownNumberAWrongCodeAndBadNewPasswords() {
		String mobile = server.addUser("郑十");
		VerCodeActivity verCode = start(VerCodeActivity.class, new Intent());
		// Too short to pass the number check, so it is refused before any request.
		type(verCode, R.id.verifi_et_username, "139");
		click(verCode, R.id.verifi_bt_getVerCode);
		assertEquals(str(R.string.hint_logon_mobile), ShadowToast.getTextOfLatestToast());
		type(verCode, R.id.verifi_et_username, freshMobile());
		click(verCode, R.id.verifi_bt_getVerCode);
		waitUntil(() -> "该手机号尚未注册  ".equals(ShadowToast.getTextOfLatestToast()));
		// The server refused the unregistered number, so the code row stays hidden.
		assertEquals(View.GONE, verCode.findViewById(R.id.verifi_ll_invCode).getVisibility());

		type(verCode, R.id.verifi_et_username, mobile);
		click(verCode, R.id.verifi_bt_getVerCode);
		waitUntil(() -> verCode.findViewById(R.id.verifi_ll_invCode).getVisibility() == View.VISIBLE);
		click(verCode, R.id.verifi_bt_next);
		assertEquals(str(R.string.hint_veri_code), ShadowToast.getTextOfLatestToast());
		// Picks whichever of two codes differs from the real one, so the check cannot pass by
		// chance.
		String wrong = server.lastCode(mobile).equals("000000") ? "111111" : "000000";
		type(verCode, R.id.verifi_et_invCode, wrong);
		click(verCode, R.id.verifi_bt_next);
		waitUntil(() -> "验证码错误  ".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(verCode).getNextStartedActivity());

		ResetPwdActivity reset = start(ResetPwdActivity.class, new Intent().putExtra("info", mobile));
		// Five characters is refused by length before the confirmation is even read.
		type(reset, R.id.resetPwd_et_newPwd, "12345");
		click(reset, R.id.resetPwd_bt_toRestPwd);
		assertEquals(str(R.string.hint_register_pwd), ShadowToast.getTextOfLatestToast());
		type(reset, R.id.resetPwd_et_newPwd, "123457");
		type(reset, R.id.resetPwd_et_confirmPwd, "123458");
		click(reset, R.id.resetPwd_bt_toRestPwd);
		assertEquals(str(R.string.inputpwd_accord), ShadowToast.getTextOfLatestToast());
		// The password the added user was made with, as the login tests use it.
		assertEquals("123456", server.user(mobile).getString("password"));
	}

	@Test
	public void basicInfoShowsCompleteInfoReadOnlyAndBackWhileEditingAsksFirst() {
		LogonActivity host = start(LogonActivity.class, new Intent());
		loginNewUser(host, "钱一");
		BasicInfoActivity info = start(BasicInfoActivity.class, new Intent());
		waitUntil(() -> info.findViewById(R.id.loading_ll_buffer).getVisibility() == View.GONE);
		assertEquals("钱一", text(info, R.id.basicInfo_et_name));
		assertEquals(str(R.string.man), text(info, R.id.basicInfo_et_gender));
		assertEquals("30", text(info, R.id.basicInfo_et_age));
		assertFalse(info.findViewById(R.id.basicInfo_et_name).isEnabled());
		assertEquals(View.INVISIBLE, info.findViewById(R.id.titlebar_bt_mode).getVisibility());

		loginNewUser(host, "");
		BasicInfoActivity edit = start(BasicInfoActivity.class, new Intent());
		waitUntil(() -> edit.findViewById(R.id.loading_ll_buffer).getVisibility() == View.GONE);
		// A one-character name is refused when saving.
		type(edit, R.id.basicInfo_et_name, "钱");
		click(edit, R.id.titlebar_bt_mode);
		assertEquals(str(R.string.name_is_wrong), ShadowToast.getTextOfLatestToast());
		backKey(edit);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		// Cancel closes the dialog and keeps the screen.
		ask.findViewById(R.id.mydialog_bt_cancel).performClick();
		assertFalse(ask.isShowing());
		assertFalse(edit.isFinishing());
		backKey(edit);
		// Confirm closes the screen without starting any other.
		ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_bt_confirm).performClick();
		assertTrue(edit.isFinishing());
		assertNull(shadowOf(edit).getNextStartedActivity());
	}

	@Test
	public void myAccountShowsBalanceQuotasAndTransactionRecords() {
		LogonActivity host = start(LogonActivity.class, new Intent());
		HashMap<String, String> params = new HashMap<>();
		params.put("username", "13800000001");
		params.put("password", "123456");
		params.put("mode", "2");
		HttpNetUtils.login(host, params, new ResponseCallback(), false);
		waitUntil(() -> PreferenceUtils.getBoolean("islogon"));

		MyAccountActivity account = start(MyAccountActivity.class, new Intent());
		waitUntil(() -> account.findViewById(R.id.loading_ll_buffer).getVisibility() == View.GONE);
		JSONObject user = server.user("13800000001");
		assertEquals(user.getString("balance"), text(account, R.id.myAccount_tv_account));
		assertEquals(user.getString("balance"), PreferenceUtils.getString("balance"));
		JSONObject quota = user.getJSONArray("movement_quotas").getJSONObject(0);
		// The first row of the quota list shows the first quota's name and count.
		LinearLayout row = (LinearLayout) ((LinearLayout) account.findViewById(R.id.myAccount_ll_account)).getChildAt(0);
		assertEquals(quota.getString("movement_name"), ((TextView) row.getChildAt(0)).getText().toString());
		assertEquals(quota.getString("quota_num"), ((TextView) row.getChildAt(1)).getText().toString());
		ListView list = ((PullToRefreshListView) account.findViewById(R.id.myAccount_lv_content)).getRefreshableView();
		int paid = 0;
		JSONArray orders = server.table("orders");
		// Counts the paid orders of user "10001" in the server's orders table.
		for (int i = 0; i < orders.size(); i++) {
			if ("10001".equals(orders.getJSONObject(i).getString("user_id")) && orders.getJSONObject(i).getBooleanValue("paid")) {
				paid++;
			}
		}
		// The list shows at most 10 of them, so 13 paid orders give 10 rows; the pull-to-refresh
		// header and footer views are not counted.
		assertEquals(Math.min(paid, 10), list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// each row names its consultation type
		waitUntil(() -> visibleTexts(account).contains("图文咨询") && visibleTexts(account).contains("电话咨询"));
	}

	@Test
	public void feedbackChecksTheFormSendsItAndCloses() {
		FeedbackActivity feedback = start(FeedbackActivity.class, new Intent());
		click(feedback, R.id.titlebar_bt_mode);
		assertEquals(str(R.string.hint_email), ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.feedback_et_emailName, "patient.example");
		click(feedback, R.id.titlebar_bt_mode);
		assertEquals(str(R.string.hint_right_email), ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.feedback_et_emailName, "patient@mail.example");
		click(feedback, R.id.titlebar_bt_mode);
		assertEquals(str(R.string.hint_email_content), ShadowToast.getTextOfLatestToast());
		backKey(feedback);
		ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_bt_cancel).performClick();
		assertFalse(feedback.isFinishing());

		// The nanoTime suffix makes the content unique, so the newest record can be matched to
		// this send.
		String content = "希望增加夜间咨询 " + System.nanoTime();
		type(feedback, R.id.feedback_et_emailContent, content);
		click(feedback, R.id.titlebar_bt_mode);
		waitUntil(feedback::isFinishing);
		// The success toast is recognised by the resource its background was made from.
		assertDrawableToast(R.drawable.sy_commit_success);
		JSONObject sent = last(server.table("feedbacks"));
		assertEquals(content, sent.getString("feedback_content"));
		assertEquals("patient@mail.example", sent.getString("feedback_email"));
		// Feedback is stored with mode "2".
		assertEquals("2", sent.getString("feedback_mode"));
	}

	@Test
	public void complaintFromTheChatMenuIsSentWithItsOrder() {
		LogonActivity host = start(LogonActivity.class, new Intent());
		String mobile = loginNewUser(host, "冯二");
		ContactServiceActivity complain = start(ContactServiceActivity.class, new Intent().putExtra("info", "20001"));
		click(complain, R.id.titlebar_bt_mode);
		assertEquals(str(R.string.hint_contact_service), ShadowToast.getTextOfLatestToast());
		type(complain, R.id.contactService_et_content, "医生回复太慢");
		click(complain, R.id.titlebar_bt_mode);
		waitUntil(complain::isFinishing);
		assertEquals("投诉已提交，我们会尽快处理", ShadowToast.getTextOfLatestToast());
		JSONObject sent = last(server.table("complains"));
		assertEquals("医生回复太慢", sent.getString("complain_content"));
		assertEquals("20001", sent.getString("order_id"));
		assertEquals(server.user(mobile).getString("user_id"), sent.getString("user_id"));
	}

	@Test
	public void guideRulesAndDisclaimerLoadTheirPageAndHideTheLoadingStrip() {
		Object[][] pages = {
				{ UserHelpActivity.class, R.id.useHelp_wv_content, "http://www.patient-help.example/mobile/index.php?r=ApiPatient/iOS/PatientCenter/UserGuide" },
				{ ServiceRulesActivity.class, R.id.serviceRules_wb_content, "http://www.healthapp.example/mobile/index.php?r=ApiPatient/Android/PatientCenter/ServiceRules" },
				{ DisclaimerActivity.class, R.id.disclaimer_wv_content, "http://www.health-portal.example/user/info.php?action=mzsm" } };
		for (Object[] page : pages) {
			@SuppressWarnings("unchecked")
			Activity activity = start((Class<Activity>) page[0], new Intent());
			WebView web = activity.findViewById((Integer) page[1]);
			assertEquals(page[2], shadowOf(web).getLastLoadedUrl());
			assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_ll_buffer).getVisibility());
			shadowOf(web).getWebViewClient().onPageFinished(web, (String) page[2]);
			assertEquals(View.GONE, activity.findViewById(R.id.loading_ll_buffer).getVisibility());
			assertFalse(activity.isFinishing());
		}
	}

	@Test
	public void guideRulesAndDisclaimerOfflineShowTheNoNetworkToastAndClose() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Object[][] pages = { { UserHelpActivity.class, R.id.useHelp_wv_content }, { ServiceRulesActivity.class, R.id.serviceRules_wb_content },
				{ DisclaimerActivity.class, R.id.disclaimer_wv_content } };
		for (Object[] page : pages) {
			// Cleared so the toast check below sees only this page's toast.
			ShadowToast.reset();
			@SuppressWarnings("unchecked")
			Activity activity = start((Class<Activity>) page[0], new Intent());
			assertTrue(activity.isFinishing());
			assertDrawableToast(R.drawable.sy_network);
			assertNull(shadowOf((WebView) activity.findViewById((Integer) page[1])).getLastLoadedUrl());
		}
	}

	@Test
	public void shareTheAppOnWeiboAuthorizesFirstThenPosts() {
		// Cleared so a post left by an earlier test cannot satisfy the check.
		weibo.sdk.android.StatusesAPI.lastText = null;
		MainActivity home = start(MainActivity.class, new Intent());
		View share = openShareMenu(home);
		share.findViewById(R.id.shareTo_tv_sina).performClick();
		InviteActivity invite = (InviteActivity) start(shadowOf(home).getNextStartedActivity());
		String text = str(R.string.shareby_sina);
		assertEquals(text, text(invite, R.id.inviteSina_et_content));
		assertEquals(String.valueOf(120 - text.length()), text(invite, R.id.inviteSina_tv_canInputNum));

		click(invite, R.id.titlebar_bt_mode);
		Intent toAuth = shadowOf(invite).getNextStartedActivity();
		assertEquals(SinaGetTokenActivity.class.getName(), toAuth.getComponent().getClassName());
		SinaGetTokenActivity auth = (SinaGetTokenActivity) start(toAuth);
		WebView web = auth.findViewById(R.id.inviteSina_wb_mWebView);
		assertEquals(toAuth.getStringExtra("info"), shadowOf(web).getLastLoadedUrl());
		// A started page whose fragment carries access_token ends authorisation and stores that
		// token.
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://www.healthapp.example/#access_token=tok42&expires_in=3600", null);
		assertTrue(auth.isFinishing());
		assertEquals(str(R.string.authorize_success), ShadowToast.getTextOfLatestToast());
		assertEquals("tok42", AccessTokenStore.loadToken(invite).getToken());

		click(invite, R.id.titlebar_bt_mode);
		waitUntil(invite::isFinishing);
		assertEquals(text, weibo.sdk.android.StatusesAPI.lastText);
		assertEquals(str(R.string.share_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareAnArticleOnWeiboKeepsAShortDescriptionCountsTheLimitAndAddsTheLink() {
		HealthDiction news = new HealthDiction();
		news.news_id = "1";
		news.news_title = "春季如何预防流感";
		news.news_description = "勤洗手、多通风。";
		news.news_pic = "http://www.clinic-app.example/user/upload/news/news_1.png";
		news.news_smallpic = "http://www.clinic-app.example/user/upload/news/s_news_1.png";
		Bundle bundle = new Bundle();
		bundle.putSerializable("message", news);
		InviteActivity invite = start(InviteActivity.class, new Intent().putExtras(bundle));
		String text = "#春季如何预防流感#\n勤洗手、多通风。";
		assertEquals(text, text(invite, R.id.inviteSina_et_content));
		assertEquals(String.valueOf(50 - text.length()), text(invite, R.id.inviteSina_tv_canInputNum));
		// Padding to 52 characters leaves -2 and disables the send button; setting the text back
		// enables it.
		type(invite, R.id.inviteSina_et_content, text + "十".repeat(52 - text.length()));
		assertEquals("-2", text(invite, R.id.inviteSina_tv_canInputNum));
		assertFalse(invite.findViewById(R.id.titlebar_bt_mode).isEnabled());
		type(invite, R.id.inviteSina_et_content, text);
		assertTrue(invite.findViewById(R.id.titlebar_bt_mode).isEnabled());

		// A stored token skips the authorisation step.
		AccessTokenStore.saveToken(invite, new Oauth2AccessToken("tok43", "3600"));
		click(invite, R.id.titlebar_bt_mode);
		waitUntil(invite::isFinishing);
		assertEquals(text + "http://www.healthapp.example/mobile/index.php?r=ApiPatient/Android/Common/GetNews&news_id=1",
				weibo.sdk.android.StatusesAPI.lastText);
	}

	@Test
	public void shareTheAppOnWechatToAFriendOrTheTimelineFromTheMoreMenu() {
		MainActivity home = start(MainActivity.class, new Intent());
		for (int scene = 0; scene < 2; scene++) {
			// Cleared each round, so the request checked is the one this click produced.
			com.tencent.mm.sdk.openapi.WXAPIStandIn.lastRequest = null;
			openShareMenu(home).findViewById(scene == 0 ? R.id.shareTo_tv_wechat : R.id.shareTo_tv_wechatTimeline).performClick();
			com.tencent.mm.sdk.openapi.SendMessageToWX.Req req = com.tencent.mm.sdk.openapi.WXAPIStandIn.lastRequest;
			assertNotNull(req);
			assertEquals(scene, req.scene);
			assertEquals(str(R.string.shareby_wechat_title), req.message.title);
			assertEquals(str(R.string.shareby_wechat_description), req.message.description);
			assertEquals(str(R.string.load_url), req.message.mediaObject.webpageUrl);
			assertTrue(req.message.thumbData.length > 0 && req.message.thumbData.length <= 32 * 1024);
		}
	}

	// ------------------------------------------------------------------ helpers

	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// Forces the intent's component to cls, then runs create, start and resume through
		// setup().
		return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) {
		try {
			// Starts whatever class an intent names; an unknown class fails the test.
			return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for the activity's next start (network answers arrive on the main looper). */
	private static Intent next(Activity activity) {
		// Polling uses peek so nothing is consumed; get then takes this start, so the next call
		// waits for a later one.
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static View openShareMenu(MainActivity home) {
		// The recommend entry opens the share popup, whose content holds the share targets.
		home.findViewById(R.id.more_ll_recommendToFriends).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	/** A finger drag on the wheel by the given number of rows (negative: upwards), then the settling. */
	private static void drag(View wheel, float rows) {
		// One row is 18 sp times 2.2, cut to whole pixels, e.g. 39 at a scale of 1.
		float row = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, wheel.getResources().getDisplayMetrics()) * 2.2f);
		// The first move passes the touch slop so the wheel starts scrolling; the second covers
		// the rows. Example with a slop of 8 and 39 px rows at -0.6: 200, 191, 167.6.
		float y0 = 200, y1 = y0 + Math.signum(rows) * (ViewConfiguration.get(wheel.getContext()).getScaledTouchSlop() + 1), y2 = y1 + rows * row;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, y1, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 50, y2, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, y2, 0));
		// One idle second lets the wheel settle on a row.
		idleFor(1);
	}

	private static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static void backKey(Activity activity) {
		// Calls onKeyUp directly with a Back release, then idles so a dialog it opens is shown.
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertDrawableToast(int drawable) {
		View view = ShadowToast.getLatestToast().getView();
		// Compares the toast background's source resource, since these toasts carry an image
		// rather than text.
		assertEquals(drawable, shadowOf(view.getBackground()).getCreatedFromResId());
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling runs the work the click posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static JSONObject last(JSONArray table) {
		// The newest record, taken as the table's last row.
		return table.getJSONObject(table.size() - 1);
	}

	/** A mobile no server account has. */
	private static String freshMobile() {
		// Prefix 159 plus 8 digits from seconds times 10 plus the counter, modulo 100000000 and
		// zero-padded. Example: seconds 1234567890 and counter 3 give 12345678903, then 45678903,
		// then 15945678903.
		return "159" + String.format("%08d", (System.currentTimeMillis() / 1000 * 10 + mobiles++) % 100000000);
	}
}
