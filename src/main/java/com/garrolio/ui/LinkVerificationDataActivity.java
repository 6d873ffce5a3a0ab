/*
 * Collects a patient's verification details and submits them to link the patient to a doctor, who
 * is identified by the "doctor_id" and "link_type" extras. The form takes name, age, sex, a
 * description and an optional picture. The picture comes from the camera or the gallery through a
 * bottom popup, and onActivityResult turns the result into imageFile and shows a preview. The
 * commit button copies the field texts into fields, checkAndSubmit validates them, and
 * submitVerification sends one request with the picture as a file part. When a name is already
 * saved in preferences, the name, age and sex are filled from there and locked.
 */
package com.garrolio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrolio.R;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.FileUtils;
import com.garrolio.utils.HashFileNameGenerator;
import com.garrolio.utils.ImagePickerUtils;
import com.garrolio.utils.PopupUtils;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.StorageUtils;
import com.garrolio.utils.ToastUtils;
import com.garrolio.view.MyDialog;
import com.garrolio.widget.ClearFocusListener;
import com.garrolio.widget.ClearTextWatcher;

import java.io.File;
import java.io.IOException;
import java.util.Random;

public class LinkVerificationDataActivity extends BaseActivity {
	final String TAG = LinkVerificationDataActivity.class.getName();

	private TextView titleView;
	private EditText nameEdit;
	private EditText ageEdit;
	private EditText descriptionEdit;
	private ImageView uploadPicView;
	private LinearLayout addPicLayout, hintUploadLayout;
	private RelativeLayout picContainer;
	private Button commitButton;
	/**
	 * The picture to send; null means there is none. It is either the camera file or a copy of the
	 * gallery pick in the picture directory, never the gallery source itself.
	 */
	private File imageFile;
	// The camera's target; it becomes imageFile only when the camera returns a picture.
	private File cameraFile;

	private View picWayView;
	/**
	 * True while the picture popup is open. It is set when the popup opens and cleared only by the
	 * popup's cancel button and by the back key; in that state the back key dismisses the popup
	 * instead of asking to exit.
	 */
	private boolean picWayShowing;
	private String doctorId, linkType;
	private ImageView nameClearIcon, ageClearIcon;

	/**
	 * These are the request codes onActivityResult switches on, the ones ImagePickerUtils starts
	 * with. Results with any other code are ignored.
	 */
	private final int cameraRequestCode = 293, galleryRequestCode = 296;


	/**
	 * sex holds "0" or "1" and defaults to "0". The text fields are refreshed from the editors on
	 * each commit press.
	 */
	private String description, sex = "0", ageText;
	String userName;
	private int age;
	private Button manButton, womanButton;

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_link_verification_data);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_bt_back:// 退出验证
			confirmExit();
			break;
		case R.id.verificationData_ll_toaddPic://添加图片
			picWayShowing = true;
			nameEdit.setEnabled(false);
			descriptionEdit.setEnabled(false);
			nameEdit.setEnabled(true);
			descriptionEdit.setEnabled(true);
			// The popup's camera, gallery and cancel buttons already have their listeners from
			// findViews.
			PopupUtils.showAtBottom(picWayView, findViewById(R.id.verificationData_ll_toaddPic), 0);
			break;
		case R.id.verificationData_iv_deleteUplaodPic://删除图片
			// Deletes the file on disk, which for a gallery pick is the copy and not the user's
			// original. It then clears imageFile, so checkAndSubmit treats the form as having no
			// picture.
			if (imageFile != null && imageFile.exists()) {
				imageFile.delete();
			}
			imageFile = null;
			picContainer.setVisibility(View.GONE);
			hintUploadLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.verificationData_bt_commit://提交认证
			userName = nameEdit.getText().toString();
			description = descriptionEdit.getText().toString();
			ageText = ageEdit.getText().toString();
			checkAndSubmit();
			break;
		case R.id.chatWithDoc_tv_camera:// 拍照
			// The name is "report_", then the current time in milliseconds, then one random digit
			// from 0 to 8. For example, time 1234 and digit 5 give "report_12345".
			mPicName = "report_" + System.currentTimeMillis() + new Random().nextInt(9);
			openCamera(mPicName);
			break;
		case R.id.chatWithDoc_tv_gallery:
			mPicName = "report_" + System.currentTimeMillis() + new Random().nextInt(9);
			openGallery(mPicName);
			break;
		case R.id.verificationData_bt_man:
			// Man is "1" and woman is "0"; these are the values sent as user_sex.
			selectSex("1");
			break;
		case R.id.verificationData_bt_woman:
			selectSex("0");
			break;
		case R.id.chatWithDoc_tv_cancel:
			picWayShowing = false;
			PopupUtils.dismissAll();
			break;
		default:
			break;
		}
	}

	private void openGallery(String picName) {
		ImagePickerUtils.startGalleryPick(this);
	}

	/**
	 * Any value other than "0", including an empty saved value, selects "1". The chosen button
	 * gets the checked background and the other gets the plain one.
	 */
	private void selectSex(String sex) {
		if ("0".equals(sex)) {
			this.sex = "0";
			womanButton.setBackgroundResource(R.drawable.jbxx_button_check);
			manButton.setBackgroundResource(R.drawable.jbxx_button);
		} else {
			this.sex = "1";
			manButton.setBackgroundResource(R.drawable.jbxx_button_check);
			womanButton.setBackgroundResource(R.drawable.jbxx_button);
		}
	}

	private String mPicName;

	/**
	 * 打开摄像头
	 */
	private void openCamera(String picName) {
		// The camera writes into an empty file created in the picture directory, under a jpg name
		// derived from picName. If creating the file fails, a toast is shown and the capture is
		// still started.
		cameraFile = new File(StorageUtils.getPicDir(), new HashFileNameGenerator().getJpgFileName(picName));
		if (!cameraFile.exists()) {
			try {
				cameraFile.createNewFile();
			} catch (IOException e) {
				ToastUtils.showToastRes(appContext, R.string.sd_wrong);
			}
		}
		ImagePickerUtils.startCameraCapture(cameraFile, this);
	}

	private void checkAndSubmit() {
		// Checks run in this order, and the first rule that fails gives the only toast: age
		// present, name present, name at least two characters, age from 0 to 99 inclusive, then a
		// description or a picture. For example, name "AB" with age "100" gets the age message.
		// The name check counts untrimmed text; only the age is trimmed here.
		if (!TextUtils.isEmpty(ageText)) {
			age = Integer.parseInt(ageText.trim());
			if (TextUtils.isEmpty(userName)) {
				ToastUtils.showToastRes(appContext, R.string.name_cannot_null);
			} else if (userName.length() < 2) {
				ToastUtils.showToastRes(appContext, R.string.name_is_wrong);
			} else if (age <= 99 && age >= 0) {
				if (TextUtils.isEmpty(description) && imageFile == null) {
					ToastUtils.showToastRes(appContext, R.string.disease_description_or_data_not_null);
				} else {
					submitVerification();
				}
			} else {
				ToastUtils.showToastRes(appContext, R.string.age_is_wrong);
			}
		} else {
			ToastUtils.showToastRes(appContext, R.string.age_is_wrong);
		}
	}

	/**
	 * 确认是否退出
	 */
	private void confirmExit() {
		// The confirm and cancel buttons go to listeners built with this activity. This dialog is
		// reached from both the title-bar back button and the back key.
		MyDialog dialog = new MyDialog(this);
		dialog.setMessage(appContext.getString(R.string.exit_verification_info));
		dialog.setButton(appContext.getString(R.string.confirm), new LinkVerificationDataFinishListener(this));
		dialog.setButton2(appContext.getString(R.string.cancel), new LinkVerificationDataDismissListener(this));
		dialog.show();
	}

	/**
	 * 提交患者认证
	 */
	private void submitVerification() {
		// The name is trimmed, and the age is sent as decimal text, so 35 becomes "35". The
		// description and the picture are added only when present, so a request can carry just one
		// of them.
		RequestParams params = new RequestParams();
		params.put("doctor_id", doctorId);
		params.put("verify_link_type", linkType);
		params.put("user_name", userName.trim());
		params.put("user_age", age + "");
		params.put("user_sex", sex);
		if (!TextUtils.isEmpty(description)) {
			params.put("verify_description", description);
		}
		if (imageFile != null) {
			params.putFile("verify_pic", imageFile);
		}
		HttpNetUtils.linkDoctor(this, params, new LinkVerificationDataCallback(this));
	}

	@Override
	protected void findViews() {
		titleView = (TextView) findViewById(R.id.titlebar_tv_titleName);
		nameEdit = (EditText) findViewById(R.id.verificationData_et_name);
		ageEdit = (EditText) findViewById(R.id.verificationData_et_age);
		descriptionEdit = (EditText) findViewById(R.id.verificationData_et_description);

		uploadPicView = (ImageView) findViewById(R.id.verificationData_iv_uploadPic);
		hintUploadLayout = (LinearLayout) findViewById(R.id.verificationData_ll_hintuploadPic);
		addPicLayout = (LinearLayout) findViewById(R.id.verificationData_ll_toaddPic);
		picContainer = (RelativeLayout) findViewById(R.id.verificationData_rl_uploadPic);

		commitButton = (Button) findViewById(R.id.verificationData_bt_commit);

		nameClearIcon = (ImageView) findViewById(R.id.edittext_iv_delete1);
		ageClearIcon = (ImageView) findViewById(R.id.edittext_iv_delete2);
		// 获取图片
		picWayView = View.inflate(appContext, R.layout.chat_withdoc_pic_way, null);
		// These buttons are looked up on the inflated popup view, which the activity's own
		// findViewById would not reach.
		picWayView.findViewById(R.id.chatWithDoc_tv_camera).setOnClickListener(this);
		picWayView.findViewById(R.id.chatWithDoc_tv_gallery).setOnClickListener(this);
		picWayView.findViewById(R.id.chatWithDoc_tv_cancel).setOnClickListener(this);

		manButton = (Button) findViewById(R.id.verificationData_bt_man);
		womanButton = (Button) findViewById(R.id.verificationData_bt_woman);
	}

	@Override
	protected void setListeners() {
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		addPicLayout.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		findViewById(R.id.verificationData_iv_deleteUplaodPic).setOnClickListener(this);
		uploadPicView.setOnClickListener(this);
		// Each editor gets a watcher and a focus listener, both tied to its own clear icon.
		nameEdit.addTextChangedListener(new ClearTextWatcher(nameEdit, nameClearIcon));
		nameEdit.setOnFocusChangeListener(new ClearFocusListener(nameEdit, nameClearIcon));
		ageEdit.addTextChangedListener(new ClearTextWatcher(ageEdit, ageClearIcon));
		ageEdit.setOnFocusChangeListener(new ClearFocusListener(ageEdit, ageClearIcon));

		manButton.setOnClickListener(this);
		womanButton.setOnClickListener(this);
	}

	private ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void initData() {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.verification_info);
		Bundle bundle = getIntent().getExtras();
		// Without extras, doctorId and linkType stay null.
		if (bundle != null) {
			doctorId = bundle.getString("doctor_id");
			linkType = bundle.getString("link_type");
		}
		// 非第一次验证
		if (!TextUtils.isEmpty(PreferenceUtils.getString("user_name"))) {
			// A saved name locks the name, age and sex to the saved values and hides the clear
			// icons. That leaves the description and the picture as the only inputs, and focus
			// moves to the description.
			selectSex(PreferenceUtils.getString("user_sex"));
			ageEdit.setText(PreferenceUtils.getString("user_age"));
			nameEdit.setText(PreferenceUtils.getString("user_name"));
			ageEdit.setEnabled(false);
			nameEdit.setEnabled(false);
			nameClearIcon.setVisibility(View.GONE);
			ageClearIcon.setVisibility(View.GONE);
			manButton.setEnabled(false);
			womanButton.setEnabled(false);
			descriptionEdit.requestFocus();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled. A cancelled one leaves imageFile and the preview as
		// they were, and super is called only on this path.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case cameraRequestCode: // 拍照回来
				// cameraFile is null only if the camera was never opened in this instance.
				if (cameraFile != null) {
					imageFile = cameraFile;
					imageLoader.displayImage("file://" + imageFile.getAbsolutePath(), uploadPicView);
					picContainer.setVisibility(View.VISIBLE);
					hintUploadLayout.setVisibility(View.GONE);
				}
				break;
			case galleryRequestCode: // 相册回来
				// The target name is the hash of the source path, so picking the same file twice
				// maps to the same target. The picture is copied under that name if none exists.
				String filePath = ImagePickerUtils.getPathFromIntent(data, this);
				if (!TextUtils.isEmpty(filePath)) {
					imageFile = new File(StorageUtils.getPicDir(), new HashFileNameGenerator().generate(filePath));
					// If the target already exists, no copy is made. If creating or copying fails,
					// a toast is shown and the steps below still run.
					if (!imageFile.exists()) {
						try {
							imageFile.createNewFile();
							FileUtils.copyFile(new File(filePath), imageFile);
						} catch (IOException e) {
							ToastUtils.showToastRes(appContext, R.string.sd_wrong);
							e.printStackTrace();
						}
					}
					imageLoader.displayImage("file://" + imageFile.getAbsolutePath(), uploadPicView);
					picContainer.setVisibility(View.VISIBLE);
					hintUploadLayout.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key first closes an open picture popup, and only when none is open does it
			// ask to exit. Returning true keeps the default back handling from also finishing the
			// activity.
			if (picWayShowing) {
				picWayShowing = false;
				PopupUtils.dismissAll();
			} else {
				confirmExit();
			}
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onStop() {
		// Dismisses any popup when the activity stops, for example when the camera or gallery
		// screen opens.
		PopupUtils.dismissAll();
		super.onStop();
	}

}
