/*
 * Hosts the main tabbed screen. Four tabs are shown as fragments in one container, a fifth control
 * opens a separate activity, and a right-hand sliding menu holds a filter fragment for the doctor
 * list. onCreate builds the views and fragments in initViews, then switchTab shows the tab named
 * by the intent's "info" extra. Later taps on the tab bar call switchTab with a fixed tag, which
 * is kept in currentTag. currentTag also decides what the shared title-bar button does, and
 * resetDoctorFilter and applyFilter let other code clear or apply the doctor list filter.
 */
package com.garrolio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.garrolio.R;
import com.garrolio.config.AppConfig;
import com.garrolio.bean.DepartmentBean;
import com.garrolio.bean.HospitalInfoBean;
import com.garrolio.bean.ProvinceBean;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.ui.fragment.DoctorListFragment;
import com.garrolio.ui.fragment.FilterFragment;
import com.garrolio.ui.fragment.HealthDictionFragment;
import com.garrolio.ui.fragment.MyDoctorFragment;
import com.garrolio.ui.fragment.UserInfoFragment;
import com.garrolio.utils.AccessTokenStore;
import com.garrolio.utils.AnimationHelper;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.ScreenUtils;
import com.garrolio.utils.ToastUtils;
import com.garrolio.view.MyDialog;
import com.garrolio.view.sliding.SlidingFragmentActivity;
import com.garrolio.view.slidingmenu.SlidingMenu;

import java.util.HashSet;

public class MyTabActivity extends SlidingFragmentActivity implements
		View.OnClickListener {
	private RadioButton selfDialogRadio, healthDictionRadio, doctorListRadio,
			userInfoRadio;
	private Button myDoctorButton;
	private LinearLayout barLayout;
	private ImageView barImage;
	private FragmentManager fragmentManager;
	private int screenWidth;
	private TextView titleText;
	/**
	 * Its label and action change with the tab: filter, add doctor or log off; on the health
	 * dictionary tab it stays hidden.
	 */
	public Button titleButton;
	RelativeLayout titleBar;
	private Fragment currentFragment, healthDictionFragment, myDoctorFragment,
			userInfoFragment, filterFragment;
	public SlidingMenu sm;
	private DoctorListFragment doctorListFragment;

	/**
	 * Tag of the tab last requested: healthDiction, doctorlist, myDoctor or uInfoSpec. The
	 * title-button branch in onClick is chosen from it.
	 */
	private String currentTag;
	/**
	 * X offset where the tab underline rests; it is the start point of the next slide animation.
	 */
	private float barOffset = 0.0f;

	/**
	 * Confirm passes both this activity and ctx to MyTabLogoutConfirmListener; cancel uses the
	 * dismiss listener.
	 */
	private void showExitDialog(final Context ctx) {
		MyDialog dialog = new MyDialog(ctx);
		dialog.setMessage(ctx.getString(R.string.are_you_sure_to_exit));
		dialog.setButton(ctx.getString(R.string.confirm),
				new MyTabLogoutConfirmListener(this, ctx));
		dialog.setButton2(ctx.getString(R.string.cancel),
				new MyTabDialogDismissListener(this));
		dialog.show();
	}

	/**
	 * First re-enables every tab control, hides the title button and the sliding menu, and hides
	 * the fragment now on screen. For a non-empty tag it then disables the chosen control, slides
	 * the underline, and adds that tab's fragment by tag only if it is not present before showing
	 * it. Each fragment is therefore added once and afterwards kept by hiding and showing, not
	 * replaced.
	 */
	private void switchTab(String info, boolean fromIntent) {
		sm.setSlidingEnabled(false);
		doctorListRadio.setEnabled(true);
		healthDictionRadio.setEnabled(true);
		userInfoRadio.setEnabled(true);
		myDoctorButton.setEnabled(true);
		titleButton.setVisibility(View.INVISIBLE);
		barImage.setVisibility(View.VISIBLE);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (currentFragment != null)
			ft.hide(currentFragment);
		// With an empty tag nothing is committed, so the hide above never takes effect.
		if (!TextUtils.isEmpty(info)) {
			myDoctorButton
					.setBackgroundResource(R.drawable.bar_wys_selector);
			if ("healthDiction".equals(info)) {
				healthDictionRadio.setEnabled(false);
				titleText.setText(R.string.health_dictionary);
				// Each tab slot is screenWidth / 5 wide, using integer division. On a 1080 px
				// screen the slots start at 216 for health dictionary, 432 for my doctor, 648 for
				// the doctor list and 864 for user info.
				AnimationHelper.startTranslateAnimation(barLayout, 150, true,
						barOffset, 0.0f + (screenWidth / 5), 0.0f, 0.0f);
				barOffset = 0.0f + (screenWidth / 5);
				if (fragmentManager.findFragmentByTag("healthDiction") == null) {
					ft.add(R.id.tabhost_ll_content, healthDictionFragment,
							"healthDiction");
				}
				ft.show(healthDictionFragment);
				currentFragment = healthDictionFragment;
			} else if ("doctorlist".equals(info)) {
				titleButton.setText(R.string.filter);
				titleButton.setVisibility(View.VISIBLE);
				titleText.setText(R.string.doctor_list);
				// Only the doctor list tab lets the filter menu be dragged open; every switch
				// turns dragging off first.
				sm.setSlidingEnabled(true);
				doctorListRadio.setEnabled(false);
				AnimationHelper.startTranslateAnimation(barLayout, 150, true,
						barOffset, 0.0f + ((screenWidth / 5) * 3), 0.0f,
						0.0f);
				barOffset = 0.0f + ((screenWidth / 5) * 3);
				if (fragmentManager.findFragmentByTag("doctorlist") == null) {
					ft.add(R.id.tabhost_ll_content, doctorListFragment,
							"doctorlist");
				}

				ft.show(doctorListFragment);
				currentFragment = doctorListFragment;
			} else if (!PreferenceUtils.getBoolean("islogon")) {
				Intent intent = new Intent(MyTabActivity.this,
						LogonActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("info", "uInfoSpec");
				startActivity(intent);
				if (!isFinishing())
					finish();
			} else if ("myDoctor".equals(info)) {
				titleButton.setText(R.string.add_doctor);
				titleButton.setVisibility(View.VISIBLE);
				titleText.setText(R.string.my_doctor);
				titleText.setText(R.string.my_doctor);
				myDoctorButton.setEnabled(false);
				// The my doctor tab hides the underline image and gives its own button the clicked
				// background instead. Every switch resets that background near the top.
				barImage.setVisibility(View.INVISIBLE);
				AnimationHelper.startTranslateAnimation(barLayout, 150, true,
						barOffset, 0.0f + ((screenWidth / 5) * 2), 0.0f,
						0.0f);
				barOffset = 0.0f + ((screenWidth / 5) * 2);
				myDoctorButton
						.setBackgroundResource(R.drawable.bar_wys_click);
				if (fragmentManager.findFragmentByTag("myDoctor") == null) {
					ft.add(R.id.tabhost_ll_content, myDoctorFragment, "myDoctor");
				}
				ft.show(myDoctorFragment);
				currentFragment = myDoctorFragment;
			} else if ("uInfoSpec".equals(info)) {
				titleButton.setText(R.string.logoff);
				titleButton.setVisibility(View.VISIBLE);
				titleText.setText(R.string.userinfo);
				userInfoRadio.setEnabled(false);
				AnimationHelper.startTranslateAnimation(barLayout, 150, true,
						barOffset, 0.0f + ((screenWidth / 5) * 4), 0.0f,
						0.0f);
				barOffset = 0.0f + ((screenWidth / 5) * 4);
				if (fragmentManager.findFragmentByTag("uInfoSpec") == null) {
					ft.add(R.id.tabhost_ll_content, userInfoFragment, "uInfoSpec");
				}
				ft.show(userInfoFragment);
				currentFragment = userInfoFragment;
			}
			// If a logged-on user passes an unknown tag, this commit carries only the hide and
			// leaves no fragment shown.
			ft.commit();
		}
	}

	/**
	 * Must run after fragmentManager is set, because it starts a transaction with it.
	 */
	private void initViews() {
		screenWidth = ScreenUtils.getScreenWidth(this);
		sm = getSlidingMenu();
		sm.setSlidingEnabled(false);
		// The menu opens from the right with a shadow screenWidth / 40 wide, and the content keeps
		// screenWidth / 5 visible: 27 and 216 px on a 1080 px screen.
		sm.setMode(SlidingMenu.RIGHT);
		sm.setShadowWidth(screenWidth / 40);
		sm.setShadowDrawable(R.drawable.right_shadow);
		sm.setBehindOffset(screenWidth / 5);
		sm.setFadeEnabled(true);
		sm.setFadeDegree(0.4f);
		sm.setBehindScrollScale(0.0f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// The filter fragment goes into the right frame. commit only schedules the transaction, so
		// it runs after the layouts below are set. The four tab fragments are created here but
		// added only when first shown.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		sm.setSecondaryMenu(R.layout.right_frame);
		if (filterFragment == null)
			filterFragment = new FilterFragment();
		ft.replace(R.id.right_frame, filterFragment);
		healthDictionFragment = new HealthDictionFragment();
		myDoctorFragment = new MyDoctorFragment();
		userInfoFragment = new UserInfoFragment();
		doctorListFragment = new DoctorListFragment();
		ft.commit();
		setBehindContentView(R.layout.right_frame);
		setContentView(R.layout.activity_mytabhost);
		selfDialogRadio = (RadioButton) findViewById(R.id.tabHost_rb_selfDialog);
		healthDictionRadio = (RadioButton) findViewById(R.id.tabHost_rb_healthDiction);
		myDoctorButton = (Button) findViewById(R.id.tabHost_bt_myDoctor);
		userInfoRadio = (RadioButton) findViewById(R.id.tabHost_rb_userinfo);
		doctorListRadio = (RadioButton) findViewById(R.id.tabHost_rb_doctorList);
		barLayout = (LinearLayout) findViewById(R.id.tabHost_ll_barCheck);
		barImage = (ImageView) findViewById(R.id.tabHost_iv_barCheck);
		titleBar = (RelativeLayout) findViewById(R.id.titlebar_rl_titlebar);
		titleButton = (Button) findViewById(R.id.titlebar_bt_mode);
		titleText = (TextView) findViewById(R.id.titlebar_tv_titleName);
		// Publishes this image through a static field so code outside this activity can reach it.
		AppConfig.secondTabView = (ImageView) findViewById(R.id.tabHost_iv_newReply);
		barLayout.measure(50, 50);
		RelativeLayout.LayoutParams barLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		barLayout.setLayoutParams(barLayoutParams);
		barImage.measure(50, 50);
		LinearLayout.LayoutParams barImageParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The underline image is one fifth of the screen wide, the same width as one tab slot, and
		// centered in its bar.
		barImageParams.width = screenWidth / 5;
		barImageParams.gravity = Gravity.CENTER_HORIZONTAL;
		barImage.setLayoutParams(barImageParams);
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		((TextView) findViewById(R.id.titlebar_bt_back)).setText(R.string.home);
		selfDialogRadio.setOnClickListener(this);
		healthDictionRadio.setOnClickListener(this);
		myDoctorButton.setOnClickListener(this);
		userInfoRadio.setOnClickListener(this);
		doctorListRadio.setOnClickListener(this);
		titleButton.setOnClickListener(this);
		sm.setOnOpenListener(new MyTabMenuOpenListener(this));
		sm.setOnClosedListener(new MyTabMenuClosedListener(this));
	}

	/**
	 * Sends the stored username to the logout request; the reply goes to MyTabResponseCallback.
	 */
	final void requestLogout() {
		RequestParams params = new RequestParams();
		params.put("username", PreferenceUtils.getString("username"));
		HttpNetUtils.logout(this, params, new MyTabResponseCallback(this));
	}

	/**
	 * Clears the push alias and tags and wipes all preferences. It then writes islogon false after
	 * the wipe so the flag is set explicitly, drops the access token, and starts MainActivity with
	 * CLEAR_TOP.
	 */
	final void logoff() {
		JPushInterface.setAliasAndTags(getApplication(), "0", new HashSet<String>());
		PreferenceUtils.clearAll();
		PreferenceUtils.putBoolean("islogon", false);
		AccessTokenStore.clearToken(this);
		startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		ToastUtils.showToastRes(this, R.string.logoff_success);
	}

	/**
	 * Nulls the doctor list fragment's three filter selections and does not reload the list.
	 */
	public void resetDoctorFilter() {
		doctorListFragment.selectedDepartment = null;
		doctorListFragment.selectedHospital = null;
		doctorListFragment.selectedProvince = null;
	}

	public void applyFilter(ProvinceBean provinceInfo,
			DepartmentBean departmentInfo, HospitalInfoBean selectedHospital) {
		// Resets to page 1 before loading, so the filtered list starts from its first page.
		doctorListFragment.page = 1;
		doctorListFragment.loadDoctors(true, provinceInfo, departmentInfo,
				selectedHospital);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tabHost_rb_selfDialog:
			// The first tab control does not switch fragments; it opens a separate activity and
			// finishes this one.
			startActivity(new Intent(this, SelfDialogPicActivity.class).setFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TOP));
			if (!isFinishing())
				finish();
			break;
		case R.id.tabHost_rb_healthDiction:
			currentTag = "healthDiction";
			switchTab(currentTag, false);
			break;
		case R.id.tabHost_rb_doctorList:
			currentTag = "doctorlist";
			switchTab(currentTag, false);
			break;
		case R.id.tabHost_rb_userinfo:
			currentTag = "uInfoSpec";
			switchTab(currentTag, false);
			break;
		case R.id.tabHost_bt_myDoctor:
			currentTag = "myDoctor";
			switchTab(currentTag, false);
			break;
		case R.id.titlebar_bt_back:
			if (!isFinishing())
				finish();
			break;
		case R.id.titlebar_bt_mode:
			// The title button acts by tab: add a doctor on my doctor, toggle the filter menu on
			// the doctor list, and ask to log off on user info.
			if ("myDoctor".equals(currentTag)) {
				startActivity(new Intent(this, AddDoctorActivity.class));
			} else if ("doctorlist".equals(currentTag)) {
				sm.toggle();
			} else if ("uInfoSpec".equals(currentTag)) {
				showExitDialog(this);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before initViews, which uses it.
		fragmentManager = getSupportFragmentManager();
		initViews();
		// The info extra chooses the first tab; when it is absent or empty, no tab fragment is
		// shown.
		currentTag = getIntent().getStringExtra("info");
		if (!TextUtils.isEmpty(currentTag)) {
			switchTab(currentTag, true);
		}
	}
}
