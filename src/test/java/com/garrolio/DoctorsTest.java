/*
 * Robolectric tests drive the app's doctor screens: the doctor list tab and its filters, name
 * search, doctor profiles, the my-doctors tab, the consult store, linking by code, by QR scan or
 * by verification, comments and the blog. Each test builds activities with Robolectric and fires
 * clicks or list gestures through the helpers at the bottom. It then polls with waitUntil until
 * the asynchronous replies have landed and asserts on shown texts, started intents, toasts or rows
 * held by the shared `server`. Pickers, verification screens and the gallery return results only
 * through receiveResult, so each test hands a result from one built activity to the other by hand.
 * The helpers pull, set and lastItem write private PullToRefreshBase state by reflection, which
 * fakes gestures that no real touch produces here.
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
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garrolio.bean.DepartmentBean;
import com.garrolio.bean.DoctorInfo;
import com.garrolio.bean.ProvinceBean;
import com.garrolio.config.AppConfig;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.net.RequestParams;
import com.garrolio.net.ResponseCallback;
import com.garrolio.ui.AddDoctorActivity;
import com.garrolio.ui.BasicInfoActivity;
import com.garrolio.ui.CommentListActivity;
import com.garrolio.ui.DocInfoInterroActivity;
import com.garrolio.ui.DoctorBlogActivity;
import com.garrolio.ui.DoctorCodeActivity;
import com.garrolio.ui.DoctorInfoActivity;
import com.garrolio.ui.DoctorInfoDetailActivity;
import com.garrolio.ui.FilterAreaActivity;
import com.garrolio.ui.FilterClassActivity;
import com.garrolio.ui.FilterHospitalActivity;
import com.garrolio.ui.LinkVerificationDataActivity;
import com.garrolio.ui.LinkVerificationNameActivity;
import com.garrolio.ui.LogonActivity;
import com.garrolio.ui.MyTabActivity;
import com.garrolio.ui.SearchDoctorActivity;
import com.garrolio.ui.TwoDimensionActivity;
import com.garrolio.utils.PreferenceUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zxing.camera.CameraManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Doctors: the list tab, filters, search, profiles, my doctors, linking, verification, comments, blog. */
public class DoctorsTest extends AppTestCase {

	@Before
	public void noFilterPicked() {
		// The filter picks are static fields, so they outlive a test; every test starts with each
		// group, child and hospital index at -1.
		AppConfig.expandedAreaGroup = AppConfig.expandedClassGroup = -1;
		AppConfig.selectedAreaGroup = AppConfig.selectedAreaChild = -1;
		AppConfig.selectedClassGroup = AppConfig.selectedClassChild = -1;
		AppConfig.selectedHospital = -1;
	}

	@Test
	public void doctorListTabPagesBothWaysAndARowOpensTheProfile() {
		// The tab shown is chosen by the "info" extra; "doctorlist" opens the doctor list.
		MyTabActivity tab = tab("doctorlist");
		PullToRefreshListView list = tab.findViewById(R.id.doctorList_lv_content);
		ListView lv = list.getRefreshableView();
		// The first page holds ten doctors, so the later counts show which page is installed.
		waitUntil(() -> rows(lv) == 10);
		waitUntil(() -> visibleTexts(tab).containsAll(Arrays.asList("王建国", "心血管内科", "东城区中心医院", "主任医师", "义诊")));
		// pull(list, true) releases a pull from the end, which appends the next page: 10 rows
		// become 12, so the second page holds 2 doctors.
		pull(list, true);
		waitUntil(() -> rows(lv) == 12);
		// A pull from the start reloads the first page, which replaces the list and drops it back
		// to 10 rows.
		pull(list, false);
		// Waiting for the refresh to end as well keeps the header state from leaking into the row
		// click below.
		waitUntil(() -> rows(lv) == 10 && !list.isRefreshing());

		// Index 1 is the second data row after the header offset; its doctor id is "2", and a list
		// row always opens the profile with link type "3".
		clickRow(lv, 1);
		Intent profile = shadowOf(tab).getNextStartedActivity();
		assertEquals(DoctorInfoActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("2", profile.getStringExtra("doctor_id"));
		assertEquals("3", profile.getStringExtra("link_type"));
	}

	@Test
	public void anEmptyFirstPageShowsNoDataAndStopsPullingUntilTheNextList() {
		MyTabActivity tab = tab("doctorlist");
		PullToRefreshListView list = tab.findViewById(R.id.doctorList_lv_content);
		waitUntil(() -> rows(list.getRefreshableView()) == 10);
		ProvinceBean shanghai = new ProvinceBean();
		shanghai.province_id = "31";
		DepartmentBean cardiology = new DepartmentBean();
		cardiology.department_id = "101";
		// Shanghai with cardiology matches no doctor, which gives an empty first page.
		tab.applyFilter(shanghai, cardiology, null);
		waitUntil(() -> rows(list.getRefreshableView()) == 0);
		assertEquals(View.VISIBLE, tab.findViewById(R.id.doctorList_tv_nodata).getVisibility());
		// With no rows the list also stops taking pulls, so an empty result can't page.
		assertEquals(Mode.DISABLED, list.getMode());

		// resetDoctorFilter clears the picks before the null filter asks for the full list again,
		// and pulling comes back in both directions.
		tab.resetDoctorFilter();
		tab.applyFilter(null, null, null);
		waitUntil(() -> rows(list.getRefreshableView()) == 10);
		assertEquals(View.GONE, tab.findViewById(R.id.doctorList_tv_nodata).getVisibility());
		assertEquals(Mode.BOTH, list.getMode());
	}

	@Test
	public void filterPicksAreaHospitalAndDepartmentConfirmFiltersReopenShowsThemAndEmptyClears() {
		MyTabActivity tab = tab("doctorlist");
		ListView lv = ((PullToRefreshListView) tab.findViewById(R.id.doctorList_lv_content)).getRefreshableView();
		waitUntil(() -> rows(lv) == 10);
		// The filter menu is the fragment in the right-hand frame; its rows open the pickers and
		// its buttons confirm or clear.
		View menu = tab.getSupportFragmentManager().findFragmentById(R.id.right_frame).getView();

		// Group 0, child 0 of the area picker is Beijing's first district, and the menu label
		// joins both names as "province(district)".
		ExpandableListView areas = pickChild(tab, menu, R.id.yskFilter_rl_area, FilterAreaActivity.class, R.id.filterArea_elv_list, 0, 0);
		assertEquals("北京市(东城区)", ((TextView) menu.findViewById(R.id.yskFilter_tv_area)).getText().toString());
		menu.findViewById(R.id.yskFilter_rl_hospital).performClick();
		// The hospital picker receives the picked district's id ("1101") as its "info" extra, so
		// it lists only that district's hospitals.
		Intent toHospitals = shadowOf(tab).getNextStartedActivityForResult().intent;
		assertEquals("1101", toHospitals.getStringExtra("info"));
		FilterHospitalActivity hospitals = Robolectric.buildActivity(FilterHospitalActivity.class, toHospitals).setup().get();
		ListView hl = hospitalList(hospitals);
		waitUntil(() -> visibleTexts(hospitals).contains("东城区中心医院"));
		clickRow(hl, 0);
		// A separately built activity doesn't return its result on its own, so the picker's result
		// code and intent are delivered to the tab here.
		shadowOf(tab).receiveResult(toHospitals, shadowOf(hospitals).getResultCode(), shadowOf(hospitals).getResultIntent());
		assertEquals("东城区中心医院", ((TextView) menu.findViewById(R.id.yskFilter_tv_hospital)).getText().toString());
		pickChild(tab, menu, R.id.yskFilter_rl_class, FilterClassActivity.class, R.id.filterClass_elv_list, 0, 0);
		assertEquals("内科(心血管内科)", ((TextView) menu.findViewById(R.id.yskFilter_tv_DocClass)).getText().toString());

		// Confirm applies area, hospital and department together, and only one doctor matches all
		// three.
		menu.findViewById(R.id.yskFilter_bt_confirm).performClick();
		waitUntil(() -> rows(lv) == 1);
		assertTrue(texts(row(lv, 0)).contains("王建国"));

		// reopened, each picker shows its choice checked and its group open
		ExpandableListView reopened = reopen(FilterAreaActivity.class, R.id.filterArea_elv_list);
		// Fresh pickers built with no extras still show the earlier pick, checked and with its
		// group expanded; the first of the two children is checked.
		assertTrue(reopened.isGroupExpanded(0));
		assertEquals(Arrays.asList(true, false), checked(reopened, 0, 2));
		reopened = reopen(FilterClassActivity.class, R.id.filterClass_elv_list);
		assertTrue(reopened.isGroupExpanded(0));
		assertEquals(Arrays.asList(true, false), checked(reopened, 0, 2));
		// The hospital picker marks the picked hospital too.
		assertEquals(Arrays.asList(true, false), checkedHospitals("1101"));

		// Clearing resets every label to "全部" and the pickers' checks and expansion. Only the
		// following confirm reloads the full list.
		menu.findViewById(R.id.yskFilter_bt_emptyconditions).performClick();
		for (int id : new int[] { R.id.yskFilter_tv_area, R.id.yskFilter_tv_hospital, R.id.yskFilter_tv_DocClass }) {
			assertEquals("全部", ((TextView) menu.findViewById(id)).getText().toString());
		}
		assertEquals(Arrays.asList(false, false), checkedHospitals("1101"));
		assertFalse(reopen(FilterAreaActivity.class, R.id.filterArea_elv_list).isGroupExpanded(0));
		menu.findViewById(R.id.yskFilter_bt_confirm).performClick();
		waitUntil(() -> rows(lv) == 10);
	}

	@Test
	public void hospitalPickerEndsTheRefreshOnAnEmptyFirstPageAndSaysAllLoaded() {
		// a province without hospitals
		FilterHospitalActivity hospitals = Robolectric.buildActivity(FilterHospitalActivity.class,
				new Intent().putExtra("info", "71")).setup().get();
		// Province "71" has no hospitals, so every page comes back empty.
		PullToRefreshListView list = hospitals.findViewById(R.id.filterHospital_pullrefreshListView);
		// The loading strip hides once the first, empty page has been handled.
		waitUntil(() -> hospitals.findViewById(R.id.loading_ll_buffer).getVisibility() == View.GONE);
		pull(list, false);
		// The refresh has to start before its end can be checked, otherwise the later wait would
		// pass at once.
		assertTrue(list.isRefreshing());
		waitUntil(() -> !list.isRefreshing());
		// Reaching the last row with nothing more to load gives the "all loaded" toast rather than
		// another request.
		lastItem(list);
		assertEquals("已全部加载", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchListsNamesWhileTypingBlankListsNothingAndARowOpensTheProfile() {
		SearchDoctorActivity search = Robolectric.buildActivity(SearchDoctorActivity.class).setup().get();
		EditText input = search.findViewById(R.id.doctorList_et_search);
		ListView lv = search.findViewById(R.id.doctorList_lv_docListByName);
		// Typing runs the search on each change, and the name list appears once a reply has filled
		// it.
		input.setText("李");
		waitUntil(() -> lv.getAdapter() != null && lv.getVisibility() == View.VISIBLE);
		assertEquals(Arrays.asList("李明"), texts(row(lv, 0)));
		assertEquals(1, rows(lv));
		clickRow(lv, 0);
		Intent profile = shadowOf(search).getNextStartedActivity();
		assertEquals(DoctorInfoActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("2", profile.getStringExtra("doctor_id"));

		// A name with no match hides the list and shows the no-data text instead.
		input.setText("无此医生");
		waitUntil(() -> search.findViewById(R.id.doctorList_tv_nodata).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, lv.getVisibility());
		// Blank input hides the list, the search icon and the no-data text alike, and the search
		// is not sent.
		input.setText("  ");
		for (int id : new int[] { R.id.doctorList_lv_docListByName, R.id.doctorList_iv_search, R.id.doctorList_tv_nodata }) {
			assertEquals(View.GONE, search.findViewById(id).getVisibility());
		}
	}

	@Test
	public void profileShowsThePagesAndPricesAndItsRatingsLinkOpensTheComments() {
		// profile() waits until the doctor's name has been filled in, so these fields already hold
		// the server's reply.
		DoctorInfoActivity profile = profile("1");
		assertEquals("王建国医生", ((TextView) profile.findViewById(R.id.titlebar_tv_titleName)).getText().toString());
		assertEquals("东城区中心医院", ((TextView) profile.findViewById(R.id.docInfo_tv_hospital)).getText().toString());
		// The profile pager has three pages; the ratings page holds the link to the comments.
		assertEquals(3, ((android.support.v4.view.ViewPager) profile.findViewById(R.id.docInfo_vp_detail)).getAdapter().getCount());
		String yuan = profile.getString(R.string.yuan);
		// Each consult button shows its service name with its price in yuan: 30 for picture-text
		// and 80 for telephone.
		assertEquals(profile.getString(R.string.pictext_consult) + "(30" + yuan + ")", buttonText(profile, R.id.docInfo_bt_toPicTextConsult));
		assertEquals(profile.getString(R.string.telephone_consult) + "(80" + yuan + ")", buttonText(profile, R.id.docInfo_bt_toTelePhoneConsult));

		ratingsLink(profile).performClick();
		Intent comments = shadowOf(profile).getNextStartedActivity();
		assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
		// The comment list receives the doctor id as its "info" extra.
		assertEquals("1", comments.getStringExtra("info"));
	}

	@Test
	public void profileGreysAnOffServiceToastsNoCommentsAndConsultingNeedsLoginThenAName() {
		// Doctor 12 offers the telephone service but not the picture-text one, so only that button
		// is greyed.
		DoctorInfoActivity profile = profile("12");
		assertFalse(profile.findViewById(R.id.docInfo_bt_toPicTextConsult).isEnabled());
		assertTrue(profile.findViewById(R.id.docInfo_bt_toTelePhoneConsult).isEnabled());
		ratingsLink(profile).performClick();
		// With no comments, the ratings link toasts instead of opening the list.
		assertEquals(profile.getString(R.string.no_comment), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(profile).getNextStartedActivity());

		profile.findViewById(R.id.docInfo_bt_toTelePhoneConsult).performClick();
		// A consult without a session goes to the login screen first.
		assertEquals(LogonActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
		// Once logged in with an empty name, the consult asks for the user's basic info before
		// going any further.
		loginNewUser(profile, "");
		profile.findViewById(R.id.docInfo_bt_toTelePhoneConsult).performClick();
		assertEquals(BasicInfoActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void myDoctorsTabListsLinkedDoctorsPagedAtTheEndWithTheNoticeAndRowButtons() {
		Activity host = Robolectric.buildActivity(AddDoctorActivity.class).setup().get();
		String mobile = loginNewUser(host, "周七");
		// This links doctors 2 to 12, eleven in all, so the tab needs two pages: 10 rows, then 1
		// more.
		for (int d = 2; d <= 12; d++) {
			RequestParams params = new RequestParams();
			params.put("doctor_id", String.valueOf(d));
			params.put("verify_link_type", "1");
			params.put("user_name", "周七");
			HttpNetUtils.linkDoctor(host, params, new ResponseCallback());
		}
		String userId = server.user(mobile).getString("user_id");
		waitUntil(() -> links(userId).size() == 11);
		// The preference text is what the tab's notice popup shows.
		PreferenceUtils.putString("movement_inform", "本周新用户首次图文咨询免费");

		MyTabActivity tab = tab("myDoctor");
		ListView lv = ((PullToRefreshListView) tab.findViewById(R.id.myDoctor_lv_content)).getRefreshableView();
		waitUntil(() -> rows(lv) == 10);
		PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(texts(notice.getContentView()).contains("本周新用户首次图文咨询免费"));
		// Reaching the last row asks for the next page and appends the eleventh doctor.
		lastItem((PullToRefreshListView) tab.findViewById(R.id.myDoctor_lv_content));
		waitUntil(() -> rows(lv) == 11);

		// 孙磊 (doctor 12) has no picture-text service
		int i = 0;
		// Walks the rows until one holds the name, because the order of the linked doctors is not
		// fixed here.
		while (!texts(row(lv, i)).contains("孙磊")) {
			i++;
		}
		View row = row(lv, i);
		// The picture-text button of a doctor without that service opens a dialog that says so,
		// and no chat starts.
		row.findViewById(R.id.myDocListItem_tv_picTextConsult).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).contains(tab.getString(R.string.has_not_opening_quetion_servcie)));
		row.findViewById(R.id.myDocListItem_tv_consultStore).performClick();
		Intent store = shadowOf(tab).getNextStartedActivity();
		assertEquals(DocInfoInterroActivity.class.getName(), store.getComponent().getClassName());
		// Tapping the row itself opens the linked-doctor detail, which is given the row's whole
		// DoctorInfo as "info".
		row.performClick();
		Intent detail = shadowOf(tab).getNextStartedActivity();
		assertEquals(DoctorInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("12", ((DoctorInfo) detail.getSerializableExtra("info")).getDoctor_id());
	}

	@Test
	public void linkedDoctorDetailLoadsTheDoctor() {
		DoctorInfo doctor = new DoctorInfo();
		doctor.setDoctor_id("4");
		DoctorInfoDetailActivity detail = Robolectric.buildActivity(DoctorInfoDetailActivity.class,
				new Intent().putExtra("info", doctor)).setup().get();
		// The detail screen reloads the doctor by id alone, so name, hospital and department all
		// come from the reply.
		waitUntil(() -> visibleTexts(detail).contains("刘洋"));
		assertTrue(visibleTexts(detail).containsAll(Arrays.asList("海淀区第一医院", "呼吸内科")));
		assertEquals(View.GONE, detail.findViewById(R.id.loading_ll_buffer).getVisibility());
	}

	@Test
	public void consultStoreListsTheDoctorsOrdersPullDownReloadsAndAPaidOrderPays() throws Exception {
		DoctorInfoActivity profile = profile("3");
		loginNewUser(profile, "吴八");
		// The store of a doctor the user has no orders with shows the "no questions" text.
		DocInfoInterroActivity none = Robolectric.buildActivity(DocInfoInterroActivity.class,
				new Intent().putExtra("info", doctor(profile))).setup().get();
		waitUntil(() -> none.findViewById(R.id.docInfoInterro_tv_noquesStore).getVisibility() == View.VISIBLE);
		// The order is created straight through the server API, the way the chat screen makes it,
		// so no chat screen is needed.
		String orderId = newTextOrder("3", "最近总是头晕");
		// A newly built store shows the new order; the earlier store has already loaded its empty
		// list.
		DocInfoInterroActivity store = Robolectric.buildActivity(DocInfoInterroActivity.class,
				new Intent().putExtra("info", doctor(profile)))
				.setup().get();
		PullToRefreshListView list = store.findViewById(R.id.docInfoInterro_lv_content);
		ListView lv = list.getRefreshableView();
		waitUntil(() -> rows(lv) == 1);
		assertTrue(texts(row(lv, 0)).contains("最近总是头晕"));
		// Pulling from the start reloads and must not duplicate the one order.
		pull(list, false);
		waitUntil(() -> !list.isRefreshing());
		assertEquals(1, rows(lv));

		// The order is marked paid on the server before the status is tapped, so the confirm in
		// the popup ends in the success toast.
		server.markPaid(orderId);
		row(lv, 0).findViewById(R.id.interroItem_tv_status).performClick();
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
				&& shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mydialog_bt_confirm).performClick();
		waitUntil(() -> "支付成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void addDoctorMenuOpensCodeScanAndTheDoctorList() {
		AddDoctorActivity add = Robolectric.buildActivity(AddDoctorActivity.class).setup().get();
		// Each menu row opens one way of adding a doctor: typing a code, scanning a QR code, or
		// the doctor list tab.
		add.findViewById(R.id.addDoctor_rl_docCode).performClick();
		assertEquals(DoctorCodeActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
		add.findViewById(R.id.addDoctor_rl_twoDimen).performClick();
		assertEquals(TwoDimensionActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
		add.findViewById(R.id.addDoctor_rl_docSearch).performClick();
		Intent list = shadowOf(add).getNextStartedActivity();
		assertEquals(MyTabActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("doctorlist", list.getStringExtra("info"));
	}

	@Test
	public void linkByCodeChecksTheLengthLinksAndThenSaysAlreadyLinked() {
		DoctorCodeActivity code = Robolectric.buildActivity(DoctorCodeActivity.class).setup().get();
		String userId = server.user(loginNewUser(code, "郑九")).getString("user_id");
		EditText input = code.findViewById(R.id.doctorCode_et_conCode);
		// Six characters are too short. The length check toasts the hint and sends nothing.
		input.setText("DR1000");
		code.findViewById(R.id.doctorCode_bt_confirm).performClick();
		assertEquals(code.getString(R.string.hint_conCode), ShadowToast.getTextOfLatestToast());

		input.setText("DR10006");
		code.findViewById(R.id.doctorCode_bt_confirm).performClick();
		// The array gives the lambda somewhere to store the intent, since a captured local must
		// stay effectively final.
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(code).getNextStartedActivity()) != null);
		assertEquals(MyTabActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals("myDoctor", next[0].getStringExtra("info"));
		// "DR10006" links doctor 6 with link type "1" under the user's stored name.
		JSONObject link = links(userId).getJSONObject(0);
		assertEquals(Arrays.asList("6", "1", "郑九"), Arrays.asList(link.getString("doctor_id"), link.getString("verify_link_type"), link.getString("user_name")));

		DoctorCodeActivity again = Robolectric.buildActivity(DoctorCodeActivity.class).setup().get();
		((EditText) again.findViewById(R.id.doctorCode_et_conCode)).setText("DR10006");
		again.findViewById(R.id.doctorCode_bt_confirm).performClick();
		// The same code a second time is refused with the "already linked" toast, and the link
		// count stays at one.
		waitUntil(() -> again.getString(R.string.has_linked).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, links(userId).size());
	}

	@Test
	public void linkByCodeWithoutAStoredNameVerifiesTheNameFirst() {
		DoctorCodeActivity code = Robolectric.buildActivity(DoctorCodeActivity.class).setup().get();
		// Logging in with an empty name leaves no stored name, so linking must ask for one.
		String userId = server.user(loginNewUser(code, "")).getString("user_id");
		((EditText) code.findViewById(R.id.doctorCode_et_conCode)).setText("DR10007");
		code.findViewById(R.id.doctorCode_bt_confirm).performClick();
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(code).getNextStartedActivity()) != null);
		assertEquals(LinkVerificationNameActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals(Arrays.asList("7", "1"), Arrays.asList(next[0].getStringExtra("doctor_id"), next[0].getStringExtra("link_type")));
		// Nothing is linked until the name screen has been submitted.
		assertTrue(links(userId).isEmpty());

		LinkVerificationNameActivity verify = Robolectric.buildActivity(LinkVerificationNameActivity.class, next[0]).setup().get();
		EditText name = verify.findViewById(R.id.verificationName_et_name);
		EditText age = verify.findViewById(R.id.verificationName_et_age);
		// Each pair is checked against the toast at the same index. An empty age gives the age
		// error first, an empty name the empty-name error, a one-character name the name error,
		// and age 120 the age error.
		String[][] wrong = { { "钱十", "" }, { "", "40" }, { "钱", "40" }, { "钱十", "120" } };
		int[] toasts = { R.string.age_is_wrong, R.string.name_cannot_null, R.string.name_is_wrong, R.string.age_is_wrong };
		for (int i = 0; i < wrong.length; i++) {
			name.setText(wrong[i][0]);
			age.setText(wrong[i][1]);
			verify.findViewById(R.id.verification_bt_commit).performClick();
			assertEquals(verify.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
		}
		age.setText("40");
		name.setText("钱十");
		// The "man" button sets user_sex to "1" in the link sent.
		verify.findViewById(R.id.verificationName_bt_man).performClick();
		verify.findViewById(R.id.verification_bt_commit).performClick();
		waitUntil(() -> links(userId).size() == 1);
		JSONObject link = links(userId).getJSONObject(0);
		assertEquals(Arrays.asList("7", "1", "钱十", "40", "1"), Arrays.asList(link.getString("doctor_id"), link.getString("verify_link_type"),
				link.getString("user_name"), link.getString("user_age"), link.getString("user_sex")));
		// After linking, the screen finishes and opens the my-doctors tab.
		waitUntil(verify::isFinishing);
		assertEquals("myDoctor", shadowOf(verify).getNextStartedActivity().getStringExtra("info"));
	}

	@Test
	public void scanningAQrPictureMadeWithZxingCoreLinksTheDoctor() throws Exception {
		String userId = server.user(loginNewUser(Robolectric.buildActivity(AddDoctorActivity.class).setup().get(), "冯一")).getString("user_id");
		// the scan line animates for ever: frames run only when the clock moves
		ShadowChoreographer.setPaused(true);
		TwoDimensionActivity scan = Robolectric.buildActivity(TwoDimensionActivity.class).setup().get();
		SurfaceView surface = scan.findViewById(R.id.twoDimension_sv_surfaceView);
		// Calls each registered surface callback, as if the camera preview's surface had been
		// created.
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		// Builds a real QR picture of the code "DR10008" for the scanner to decode.
		BitMatrix m = new QRCodeWriter().encode("DR10008", BarcodeFormat.QR_CODE, 240, 240);
		int[] pixels = new int[240 * 240];
		// Pixels are row-major: index i is column i % 240 and row i / 240, so i = 241 is (1, 1).
		// Set modules are opaque black, the rest opaque white.
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = m.get(i % 240, i / 240) ? 0xFF000000 : 0xFFFFFFFF;
		}
		Bitmap picture = Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888);
		// CameraManager.feed gives the scanner this bitmap in place of camera frames.
		CameraManager.feed(picture);
		// a frame due holds the main looper's other messages until the clock moves: the waits move it
		waitUntil(() -> { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); return links(userId).size() == 1; });
		// A scanned code links doctor 8 with link type "2", where a typed code uses "1".
		assertEquals("8", links(userId).getJSONObject(0).getString("doctor_id"));
		assertEquals("2", links(userId).getJSONObject(0).getString("verify_link_type"));
		Intent[] next = new Intent[1];
		waitUntil(() -> { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); return (next[0] = shadowOf(scan).getNextStartedActivity()) != null; });
		assertEquals("myDoctor", next[0].getStringExtra("info"));
	}

	@Test
	public void verificationFromTheProfileNeedsADescriptionOrAPictureAndSendsThePicture() throws Exception {
		// Profile links use link type "3", which the verify link passes on to the data screen.
		DoctorInfoActivity profile = profile("5");
		String userId = server.user(loginNewUser(profile, "")).getString("user_id");
		profile.findViewById(R.id.docInfo_tv_verify).performClick();
		Intent toVerify = shadowOf(profile).getNextStartedActivity();
		assertEquals(LinkVerificationDataActivity.class.getName(), toVerify.getComponent().getClassName());
		assertEquals(Arrays.asList("5", "3"), Arrays.asList(toVerify.getStringExtra("doctor_id"), toVerify.getStringExtra("link_type")));

		LinkVerificationDataActivity verify = Robolectric.buildActivity(LinkVerificationDataActivity.class, toVerify).setup().get();
		((EditText) verify.findViewById(R.id.verificationData_et_name)).setText("褚二");
		((EditText) verify.findViewById(R.id.verificationData_et_age)).setText("28");
		// Name and age alone are refused: a description or a picture is required.
		verify.findViewById(R.id.verificationData_bt_commit).performClick();
		String needOne = verify.getString(R.string.disease_description_or_data_not_null);
		assertEquals(needOne, ShadowToast.getTextOfLatestToast());

		File picture = File.createTempFile("report", ".jpg");
		try (OutputStream out = new FileOutputStream(picture)) {
			// Writes a small real JPEG, so the picked file can be read and uploaded.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		pickFromGallery(verify, Uri.fromFile(picture));
		assertEquals(View.VISIBLE, verify.findViewById(R.id.verificationData_rl_uploadPic).getVisibility());
		// Deleting the picture hides its preview and clears it, so the commit is refused again.
		verify.findViewById(R.id.verificationData_iv_deleteUplaodPic).performClick();
		assertEquals(View.GONE, verify.findViewById(R.id.verificationData_rl_uploadPic).getVisibility());
		// Clearing the toasts makes sure the assertion sees a toast from this commit and not the
		// earlier identical one.
		ShadowToast.reset();
		verify.findViewById(R.id.verificationData_bt_commit).performClick();
		assertEquals(needOne, ShadowToast.getTextOfLatestToast());

		// the camera opened and cancelled gives no picture either
		MediaStoreProvider.picture = picture;
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		verify.findViewById(R.id.verificationData_ll_toaddPic).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.chatWithDoc_tv_camera).performClick();
		// A cancelled camera result has to leave no picture behind, so the third commit is refused
		// as well.
		shadowOf(verify).receiveResult(shadowOf(verify).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());
		ShadowToast.reset();
		verify.findViewById(R.id.verificationData_bt_commit).performClick();
		assertEquals(needOne, ShadowToast.getTextOfLatestToast());

		// a gallery app answers with a media store row, which holds the file's path
		pickFromGallery(verify, Uri.parse("content://media/external/images/media/7"));
		verify.findViewById(R.id.verificationData_bt_commit).performClick();
		waitUntil(() -> links(userId).size() == 1);
		JSONObject link = links(userId).getJSONObject(0);
		assertEquals(Arrays.asList("5", "3", "褚二", "28"), Arrays.asList(link.getString("doctor_id"), link.getString("verify_link_type"),
				link.getString("user_name"), link.getString("user_age")));
		// The server's row records the uploaded picture's byte count, which must equal the file's
		// length.
		assertEquals(picture.length(), link.getLongValue("verify_pic"));
		waitUntil(verify::isFinishing);
		// A successful verification also stores the entered name as the user's name.
		assertEquals("褚二", PreferenceUtils.getString("user_name"));
	}

	@Test
	public void commentsOfADoctorShowTheGradesTheUserAndTheText() {
		CommentListActivity comments = Robolectric.buildActivity(CommentListActivity.class,
				new Intent().putExtra("info", "1")).setup().get();
		ListView lv = ((PullToRefreshListView) comments.findViewById(R.id.commentListDetail_lv_comment)).getRefreshableView();
		// Doctor "1" has at least two comments. The first row must show a non-zero rating, a user
		// name and text.
		waitUntil(() -> rows(lv) >= 2);
		View row = row(lv, 0);
		assertTrue(((RatingBar) row.findViewById(R.id.commmentItem_rb_effectRatingbar)).getRating() > 0);
		assertTrue(((TextView) row.findViewById(R.id.commmentItem_tv_username)).getText().length() > 0);
		assertTrue(((TextView) row.findViewById(R.id.commmentItem_tv_content)).getText().length() > 0);
		assertEquals(View.GONE, comments.findViewById(R.id.loading_ll_buffer).getVisibility());
	}

	@Test
	public void commentsPulledUpWithoutAFirstPageInstallTheNextPage() {
		// no first page was asked for (no doctor given): the next page installs the list itself
		CommentListActivity comments = Robolectric.buildActivity(CommentListActivity.class, new Intent()).setup().get();
		PullToRefreshListView list = comments.findViewById(R.id.commentListDetail_lv_comment);
		pull(list, true);
		assertTrue(list.isRefreshing());
		waitUntil(() -> !list.isRefreshing());
		assertNotNull(list.getRefreshableView().getAdapter());
	}

	@Test
	public void doctorBlogLoadsThePageAndHidesTheLoadingStrip() {
		DoctorBlogActivity blog = Robolectric.buildActivity(DoctorBlogActivity.class).setup().get();
		WebView web = blog.findViewById(R.id.doctorBlog_wv_content);
		// The blog screen loads its fixed page when it is created.
		assertEquals("http://blog.example/clinic", shadowOf(web).getLastLoadedUrl());
		// Robolectric loads no pages, so the page-finished callback is called by hand to hide the
		// loading strip.
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://blog.example/clinic");
		assertEquals(View.GONE, blog.findViewById(R.id.loading_ll_buffer).getVisibility());
	}

	// ---------------------------------------------------------------- helpers

	private static MyTabActivity tab(String info) {
		// Builds the tab activity with "info" choosing the tab, and runs it through create, start
		// and resume.
		return Robolectric.buildActivity(MyTabActivity.class, new Intent().putExtra("info", info)).setup().get();
	}

	private static DoctorInfoActivity profile(String doctorId) {
		// Opens a profile as a list row would, with link type "3".
		DoctorInfoActivity profile = Robolectric.buildActivity(DoctorInfoActivity.class,
				new Intent().putExtra("doctor_id", doctorId).putExtra("link_type", "3")).setup().get();
		waitUntil(() -> ((TextView) profile.findViewById(R.id.docInfo_tv_docName)).getText().length() > 0);
		return profile;
	}

	private static DoctorInfo doctor(DoctorInfoActivity profile) {
		try {
			// The profile's loaded DoctorInfo is private, so it is read by reflection; if the
			// field is missing, the test fails with an AssertionError.
			java.lang.reflect.Field f = DoctorInfoActivity.class.getDeclaredField("info");
			f.setAccessible(true);
			return (DoctorInfo) f.get(profile);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Finds the comments link in whichever pager page holds it. If that page hasn't been created
	 * yet, it selects page 2, runs the main looper so the pager builds it, and searches again.
	 */
	private static View ratingsLink(DoctorInfoActivity profile) {
		android.support.v4.view.ViewPager pager = profile.findViewById(R.id.docInfo_vp_detail);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View link = pager.getChildAt(i).findViewById(R.id.docInfoRating_tv_toCheckDetail);
			if (link != null) {
				return link;
			}
		}
		pager.setCurrentItem(2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return ratingsLink(profile);
	}

	private static String buttonText(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens a picker from the filter menu, taps a group then one of its children and hands the result back. */
	private static ExpandableListView pickChild(MyTabActivity tab, View menu, int row, Class<? extends Activity> picker, int listId,
			int group, int child) {
		// Opens the picker by tapping the menu row; the tab starts it for a result.
		menu.findViewById(row).performClick();
		Intent request = shadowOf(tab).getNextStartedActivityForResult().intent;
		Activity a = Robolectric.buildActivity(picker, request).setup().get();
		ExpandableListView list = a.findViewById(listId);
		waitUntil(() -> list.getExpandableListAdapter() != null);
		// Flat positions count the expanded rows: the group is at position `group`, and once it
		// expands its children follow it. With group 0 and child 0, position 0 opens the group and
		// position 1 picks the first child. This holds only when the groups before it are
		// collapsed.
		list.performItemClick(null, group, group);
		assertTrue(list.isGroupExpanded(group));
		list.performItemClick(null, group + 1 + child, child);
		// Hands the picker's result back to the tab, which updates the menu label.
		shadowOf(tab).receiveResult(request, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		return list;
	}

	private static ExpandableListView reopen(Class<? extends Activity> picker, int listId) {
		// Built with no intent, so whatever the picker shows comes from the stored picks alone.
		ExpandableListView list = Robolectric.buildActivity(picker).setup().get().findViewById(listId);
		waitUntil(() -> list.getExpandableListAdapter() != null);
		return list;
	}

	private static List<Boolean> checked(ExpandableListView list, int group, int children) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		List<Boolean> checks = new ArrayList<>();
		for (int c = 0; c < children; c++) {
			// Builds a fresh view for each child without a convert view, so the check state is
			// read from the adapter's data and not from a recycled row.
			View v = adapter.getChildView(group, c, false, null, list);
			checks.add(v.findViewById(R.id.classListItem_iv_check).getVisibility() == View.VISIBLE);
		}
		return checks;
	}

	private static List<Boolean> checkedHospitals(String provinceId) {
		// Builds a hospital picker for the province and reads the check mark of each row.
		FilterHospitalActivity hospitals = Robolectric.buildActivity(FilterHospitalActivity.class,
				new Intent().putExtra("info", provinceId)).setup().get();
		ListView lv = hospitalList(hospitals);
		waitUntil(() -> rows(lv) > 0);
		List<Boolean> checks = new ArrayList<>();
		for (int i = 0; i < rows(lv); i++) {
			checks.add(row(lv, i).findViewById(R.id.hospitalItem_iv_check).getVisibility() == View.VISIBLE);
		}
		return checks;
	}

	private static ListView hospitalList(FilterHospitalActivity hospitals) {
		return ((PullToRefreshListView) hospitals.findViewById(R.id.filterHospital_pullrefreshListView)).getRefreshableView();
	}

	/** The media store with one picture's row. */
	public static class MediaStoreProvider extends ConsultationTest.MediaStoreProvider {
		/**
		 * Set by the test before the provider is registered, because query reads it.
		 */
		static File picture;

		@Override
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "_display_name", "_data" });
			c.addRow(new Object[] { 7, picture.getName(), picture.getPath() });
			return c;
		}
	}

	private static void pickFromGallery(LinkVerificationDataActivity verify, Uri picture) {
		// Opens the add-picture popup and picks the gallery entry, which must start a GET_CONTENT
		// request.
		verify.findViewById(R.id.verificationData_ll_toaddPic).performClick();
		PopupWindow way = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		way.getContentView().findViewById(R.id.chatWithDoc_tv_gallery).performClick();
		Intent request = shadowOf(verify).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
		// Answers as a gallery app would, with RESULT_OK and the picture's Uri as the data.
		shadowOf(verify).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picture));
	}

	/** The rows of a list, without the pull-to-refresh header and footer. */
	private static int rows(ListView lv) {
		// Subtracts the header and footer views from the adapter count, so a count of 12 with one
		// header and one footer gives 10. A list with no adapter has 0 rows.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private static View row(ListView lv, int index) {
		// Index is counted in data rows. The header offset turns it into the adapter position, and
		// that view is what the tests read and click.
		int position = lv.getHeaderViewsCount() + index;
		return lv.getAdapter().getView(position, null, lv);
	}

	private static void clickRow(ListView lv, int index) {
		int position = lv.getHeaderViewsCount() + index;
		// The click gets the header-adjusted position and the adapter's item id, as a real tap
		// would deliver them to the list's listener.
		lv.performItemClick(row(lv, index), position, lv.getAdapter().getItemId(position));
	}

	/** A pull to the list's start or end, released past the refresh point: the library's release step calls the app's listener. */
	private static void pull(PullToRefreshBase<?> list, boolean up) {
		set(list, "mCurrentMode", up ? Mode.PULL_FROM_END : Mode.PULL_FROM_START);
		set(list, "mIsBeingDragged", true);
		set(list, "mState", PullToRefreshBase.State.RELEASE_TO_REFRESH);
		// Only the action matters here; time and coordinates are 0, so the library takes the
		// release branch from the state set above.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	private static void set(PullToRefreshBase<?> list, String field, Object value) {
		try {
			// The fields are declared on PullToRefreshBase itself, so the lookup uses that class
			// and not the list's runtime class.
			java.lang.reflect.Field f = PullToRefreshBase.class.getDeclaredField(field);
			f.setAccessible(true);
			f.set(list, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The list scrolled to its last row. */
	private static void lastItem(PullToRefreshListView list) {
		try {
			// The listener field is declared in the list's superclass, so getDeclaredField on the
			// list's own class would not find it. Calling the stored listener directly stands in
			// for scrolling to the bottom.
			java.lang.reflect.Field f = list.getClass().getSuperclass().getDeclaredField("mOnLastItemVisibleListener");
			f.setAccessible(true);
			((PullToRefreshBase.OnLastItemVisibleListener) f.get(list)).onLastItemVisible();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		// A hidden view hides everything under it, so texts collects only what a user could see.
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		// Goes depth-first and adds each non-empty text in layout order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/** The server's links of one user. */
	private static JSONArray links(String userId) {
		JSONArray mine = new JSONArray();
		// Filters the server's "links" table down to one user's rows, which keeps tests apart when
		// several users exist.
		for (Object o : server.table("links")) {
			if (userId.equals(((JSONObject) o).getString("user_id"))) {
				mine.add(o);
			}
		}
		return mine;
	}

	/** A picture-text order of the logged-in user, as the chat screen's NewOrder makes it; returns its id. */
	private static String newTextOrder(String doctorId, String question) throws Exception {
		// Authenticates with the session token and user id that the login stored in preferences.
		String url = "http://www.patient-service.example/mobile/index.php?r=ApiPatient/Android/Payment/NewOrder&session_token="
				+ PreferenceUtils.getString("session_token") + "&user_id=" + PreferenceUtils.getString("user_id");
		// upload_info is a URL-encoded JSON array of two text items (extra_type "1"); the second
		// carries the question that the store row shows.
		String body = "doctor_id=" + doctorId + "&upload_info="
				+ URLEncoder.encode("[{\"extra_type\":\"1\",\"question_content\":\"问题\"},{\"extra_type\":\"1\",\"question_content\":\""
						+ question + "\"}]", "UTF-8");
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// Setting doOutput and writing the form body makes this a form POST; reading the input
		// stream then sends the request and waits for the reply.
		c.getOutputStream().write(body.getBytes("UTF-8"));
		String reply = new String(c.getInputStream().readAllBytes(), "UTF-8");
		// The new order's id comes back under "info", and markPaid uses it later.
		return com.alibaba.fastjson.JSON.parseObject(reply).getJSONObject("info").getString("order_id");
	}
}
