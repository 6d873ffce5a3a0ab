/*
 * Shows and edits the user's name, gender and age. initData reads an optional target tab, starts
 * in read-only mode and requests the user info. applyUserInfo switches to edit mode when any of
 * the three values is empty. In edit mode the title button validates the name and sends the fields
 * through updateUser, and gender is picked from a wheel in a bottom popup. Back, from the key or
 * the title button, asks for confirmation while editing; otherwise it finishes, first reopening
 * MyTabActivity on the target tab if one was given.
 */
package com.garrolio.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.adapter.StringWheelAdapter;
import com.garrolio.bean.UserInfo;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.PopupUtils;
import com.garrolio.utils.ToastUtils;
import com.garrolio.view.MyDialog;
import com.garrolio.view.WheelView;
import com.garrolio.widget.ClearFocusListener;
import com.garrolio.widget.ClearTextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息
 * 
 */
public class BasicInfoActivity extends BaseActivity {

	private TextView titleText;
	private Button modeButton;
	EditText nameEdit;
	EditText genderEdit;
	EditText ageEdit;
	private WheelView genderWheel;
	private View genderPopup;
	private ImageView nameClearIcon;
	private ImageView ageClearIcon;
	/**
	 * The tab name comes from the "info" extra; when it is non-empty, finishing returns to
	 * MyTabActivity on that tab.
	 */
	String targetTab;

	String age;
	String name;
	final String simpleName = BasicInfoActivity.class.getSimpleName();
	/**
	 * This is the default user_sex value sent on save while nothing else has set the field.
	 */
	String gender = "1";
	/**
	 * Mirrors the mode last chosen by setEditMode and decides whether back asks before leaving.
	 */
	private boolean editing = false;
	private TextView infoText;
	/**
	 * Set when the name or age field is tapped, so hideKeyboard only acts after a text field has
	 * taken input.
	 */
	private boolean inputFocused = false;

	void applyUserInfo(UserInfo info) {

		// If any of name, age or sex is empty, the screen opens in edit mode so an incomplete
		// profile can be filled in at once; if all three are set, it stays read-only.
		if (TextUtils.isEmpty(info.getUser_name())
				|| TextUtils.isEmpty(info.getUser_age())
				|| TextUtils.isEmpty(info.getUser_sex()))
			setEditMode(true);
		else
			setEditMode(false);

	}

	private void hideKeyboard() {
		if (inputFocused) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS hides the soft keyboard unless the user opened it explicitly.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			inputFocused = false;
		}
	}

	private void showExitDialog() {
		MyDialog exitDialog = new MyDialog(this);
		exitDialog.setMessage(appContext
				.getString(R.string.exit_and_update_basicinfo_nothing));
		// "Yes" runs BasicInfoExitListener and "No" runs the dismiss listener; both are given this
		// activity.
		exitDialog.setButton(appContext.getString(R.string.yes),
				new BasicInfoExitListener(this));
		exitDialog.setButton2(appContext.getString(R.string.no),
				new BasicInfoDialogDismissListener(this));

		exitDialog.show();
	}

	private void saveBasicInfo() {
		// Name and age hold the text read from the fields when Finish was tapped, and gender holds
		// the field's current value.
		RequestParams params = new RequestParams();

		params.put("user_age", age);
		params.put("user_sex", gender);
		params.put("user_name", name);

		HttpNetUtils.updateUser(this, params, new BasicInfoCallback(this));
	}

	final void finishWithResult() {
		// With a target tab, MyTabActivity is started with CLEAR_TOP so the existing tab host
		// comes back on that tab; this screen finishes either way.
		if (!TextUtils.isEmpty(targetTab)) {
			Intent backIntent = new Intent();
			backIntent.setClass(this, MyTabActivity.class);
			backIntent.putExtra("info", targetTab);
			backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(backIntent);
		}

		if (!isFinishing())
			finish();
	}

	private void loadUserInfo() {
		HttpNetUtils.getUserInfo(this, new BasicInfoResponseHandler(this));
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_basic_info);
	}

	@Override
	protected void handleClick(View view) {

		switch (view.getId()) {
		case R.id.basicInfo_et_name:
			inputFocused = true;
			break;

		case R.id.basicInfo_et_gender:
			// The keyboard is closed before the wheel popup opens so it does not cover the popup.
			hideKeyboard();
			List<String> items = new ArrayList<String>();
			items.add(getString(R.string.man));
			items.add(getString(R.string.woman));
			// Wheel index 0 is man and index 1 is woman; the adapter is built again on each tap.
			genderWheel.setAdapter(new StringWheelAdapter(items));
			genderWheel.addScrollingListener(new BasicInfoGenderWheelListener(this));

			// The popup is shown at the bottom, anchored to the gender field with an offset of 0.
			PopupUtils.showAtBottom(genderPopup, genderEdit, 0);
			break;

		case R.id.basicInfo_et_age:
			inputFocused = true;
			break;

		case R.id.titlebar_bt_back:
			if (editing)
				showExitDialog();
			else
				finishWithResult();
			break;

		// 编辑/完成按钮
		case R.id.titlebar_bt_mode:
			// In edit mode this button means Finish (read, validate, save); otherwise it means
			// Edit.
			if (editing) {
				name = nameEdit.getText().toString();
				age = ageEdit.getText().toString();

				// An empty name or a one-character name such as "A" shows an error toast and keeps
				// edit mode; age is not checked here.
				if (TextUtils.isEmpty(name) || name.length() < 2) {
					ToastUtils.showToastRes(appContext, R.string.name_is_wrong);
					return;
				}

				// The update result is handled by BasicInfoCallback; this branch does not leave
				// edit mode itself.
				saveBasicInfo();
			} else {
				setEditMode(true);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * true enables the fields, shows the info text and wires the clear icons. false leaves edit
	 * mode, disables the fields and hides the mode button, but keeps its layout space.
	 */
	public void setEditMode(boolean editable) {

		if (editable) {
			modeButton.setText(R.string.finish);
			editing = true;

			ageEdit.setEnabled(true);
			nameEdit.setEnabled(true);
			genderEdit.setClickable(true);
			genderEdit.setOnClickListener(this);

			ageEdit.setOnClickListener(this);
			modeButton.setVisibility(View.VISIBLE);

			nameEdit.setOnClickListener(this);
			nameEdit.setOnFocusChangeListener(new ClearFocusListener(nameEdit,
					nameClearIcon));

			ageEdit.setOnFocusChangeListener(new ClearFocusListener(ageEdit,
					ageClearIcon));

			nameEdit.addTextChangedListener(new ClearTextWatcher(nameEdit,
					nameClearIcon));

			ageEdit.addTextChangedListener(new ClearTextWatcher(ageEdit,
					ageClearIcon));

			infoText.setVisibility(View.VISIBLE);

		} else {
			editing = false;
			ageEdit.setEnabled(false);
			nameEdit.setEnabled(false);
			genderEdit.setClickable(false);

			infoText.setVisibility(View.GONE);
			modeButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void findViews() {
		titleText = (TextView) findViewById(R.id.titlebar_tv_titleName);
		modeButton = (Button) findViewById(R.id.titlebar_bt_mode);
		nameEdit = (EditText) findViewById(R.id.basicInfo_et_name);
		genderEdit = (EditText) findViewById(R.id.basicInfo_et_gender);
		ageEdit = (EditText) findViewById(R.id.basicInfo_et_age);

		// The gender popup is inflated once with the application context and reused for every
		// show.
		genderPopup = View.inflate(appContext, R.layout.popup_select_gender,
				null);

		genderWheel = (WheelView) genderPopup
				.findViewById(R.id.popup_wv_content);

		nameClearIcon = (ImageView) findViewById(R.id.edittext_iv_delete1);
		ageClearIcon = (ImageView) findViewById(R.id.edittext_iv_delete3);
		infoText = (TextView) findViewById(R.id.basicInfo_tv_info);

	}

	@Override
	protected void setListeners() {
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		modeButton.setOnClickListener(this);
		// The age watcher is attached once here, whatever the current mode.
		ageEdit.addTextChangedListener(new AgeTextWatcher(this));
	}

	@Override
	protected void initData() {

		targetTab = getIntent().getStringExtra("info");

		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.basic_info);
		modeButton.setVisibility(View.VISIBLE);
		modeButton.setText(R.string.edit);

		// The screen starts read-only until the user info arrives through
		// BasicInfoResponseHandler.
		setEditMode(false);
		this.loadUserInfo();

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled on key-up and consumed by returning true, so the default back handling
		// does not also finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (editing)
				showExitDialog();
			else
				finishWithResult();

			return true;
		}

		return super.onKeyUp(keyCode, event);
	}

}
