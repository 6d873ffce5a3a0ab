/*
 * Runs a chat screen where a patient builds a consultation for a doctor from text, voice and
 * picture messages. Click, touch and result handlers each fill a ContentBean through addMessage,
 * which appends it to dialogList and refreshes the ChatAdapter. If the shared InterrogationBean is
 * already sent, submitMessage uploads each message at once. Otherwise the messages stay as a local
 * draft until the title button prepends a patient-info line and uploadAllContent posts the whole
 * list. finishWithResult saves an unsent draft in preferences under the doctor id, and
 * loadArguments restores it the next time the screen opens for that doctor.
 */
package com.garrolio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrolio.R;
import com.garrolio.adapter.ChatAdapter;
import com.garrolio.adapter.StringWheelAdapter;
import com.garrolio.bean.ContentBean;
import com.garrolio.bean.DoctorInfo;
import com.garrolio.bean.InterrogationBean;
import com.garrolio.net.RequestParams;
import com.garrolio.net.ResponseCallback;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.AudioPlayer;
import com.garrolio.utils.BitmapUtils;
import com.garrolio.utils.ChatItemHelper;
import com.garrolio.utils.DateUtils;
import com.garrolio.utils.FileUtils;
import com.garrolio.utils.HashFileNameGenerator;
import com.garrolio.utils.ImagePickerUtils;
import com.garrolio.utils.LoadingDialogUtils;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.PopupUtils;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.PullToRefreshHelper;
import com.garrolio.utils.RecorderUtils;
import com.garrolio.utils.StorageUtils;
import com.garrolio.utils.ToastUtils;
import com.garrolio.view.WheelView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * @Description 与医生聊天的文字询问界面
 */
public class ChatWithDoctorByTextActivity extends BaseActivity implements
		View.OnLongClickListener {
	final String TAG = ChatWithDoctorByTextActivity.class.getSimpleName();
	/**
	 * Request codes that tell results apart in onActivityResult; the rating code is also passed
	 * when CommentActivity is started.
	 */
	private final int requestCodeRating =291;// 评价
	private final int requestCodeCrop= 293; // 裁剪图片
	private final int requestCodeGallery =296; // 相册选择图片
	private final int requestCodeDetail =304;      // 查看单条咨询详情
	private final int requestCodeDetailEdit =306;  // 编辑咨询详情
	
	//------音频-------
	private boolean isVoiceMode = false; // 语音输入模式
	/**
	 * Set by startRecording and cleared by stopRecording; onStop checks it so that a recording
	 * still running when the screen stops gets finalized.
	 */
	private boolean isRecording = false; // 正在录音状态
	 
	//-------图片------
	private boolean isPicMenuShown =false; // 图片选择菜单是否显示

	
	//-------popup-------
	List<ContentBean> dialogList = new ArrayList<ContentBean>();                   // 咨询内容列表
	/**
	 * Created lazily by addMessage or loadArguments, and rebuilt when an edited consultation comes
	 * back, because dialogList may then be a different list instance.
	 */
	ChatAdapter messageAdapter;                                   // 消息适配器
	/**
	 * While true, the back key and the title button dismiss all popups before doing anything else.
	 */
	private boolean isPopupShown = false;             // 是否显示弹窗的标志
	/**
	 * Tracks which half of the start/stop toggle comes next in toggleVoiceRecord.
	 */
	private boolean isVoiceActive = false;            // 语音图标是否被触发
	
	//----------------------------
	private String mainInfo;
	private TextView titleView;
	LinearLayout bottomLayout; // 底部布局
	LinearLayout loadingLayout;// 加载布局
	Button modeButton;                     // 标题栏按钮
	/**
	 * Passed as the last argument to BitmapUtils.scaleAndSave: set to true after a camera capture,
	 * and to the result of isNotPng for a gallery image.
	 */
	private boolean picUploaded;
	
	//----------PopupUtils----------
	private LinearLayout picTypeLayout;     // 图片类别栏
	View titleEditView;               // 标题栏编辑视图
	View footView;                    // 脚视图
	private View todoPopupView;                   // 待办弹窗
	private View picWayView;                      // 图片获取方式视图
	private View volumeDialogView;                // 音量弹窗
	private View genderPopupView;                 // 性别选择弹窗
	private WheelView genderWheel;                // 性别滚轮
	private TextView talkHintView;                           // 对话提示
	private TextView voiceButton;                            // 语音按钮
	private EditText ageEdit;                                // 编辑状态下的年龄
	private EditText nameEdit;                               // 编辑状态下的患者姓名

	//--------ListView----------
	PullToRefreshListView listView;

	
	//---------ImageView---------
	ImageView contractIcon;        // 签约图标
	private ImageView photoIcon;             // 拍照图标
	ImageView volumeAmpView;                // 音量振幅
	private ImageView sendIcon;              // 发送图标
	private ImageView voiceIcon;             // 语音图标
	RelativeLayout questionOverLayout; // 问题结束布局
	RelativeLayout requestCloseLayout; // 关闭请求布局
	RelativeLayout toRatingLayout;     // 评级界面布局
	TextView genderView;                         //性别
	private EditText contentEdit;           // 内容编辑框
	private RelativeLayout editLayout;      // 编辑布局
	private TextView editButtonView;               // 编辑按钮
	/**
	 * Length of the last recording in whole seconds, truncated by integer division in
	 * stopRecording.
	 */
	private int voiceLength;  
	//--------Utils--------------
	private RecorderUtils voiceRecorder = new RecorderUtils(16000);
	/**
	 * Derives the file names and paths of voice and picture files. uploadAllContent uses the same
	 * calls to find those files again, so the naming must stay the same on both sides.
	 */
	private HashFileNameGenerator fileNamer = new HashFileNameGenerator();

	//----------File----------
	private File voiceFile; // 录音临时文件
	/**
	 * Written by the camera capture or the gallery copy; submitMessage(3) uploads it.
	 */
	private File picFile; // 图片文件

	//----------Long----------
	private long recordStartTime; // 录音开始时间

	//----------Boolean----------
	private boolean needHideKeyboard = false; // 是否需要隐藏键盘
	
	
	
	//--------------String----------------
	private String picFileName; 
	private String voiceName; // 语音名字
	private String smallPicFileName;// 小图名字
	private String smallPicPath;// 小图路径
	private String picPath;  // 图片路径
	
	//-------int-------
	private int picType =0;

	//---------Handler-------------------
	Handler handler;
	
	//------------String--------
	private String inputText; // 输入文字
	
	/**
	 * Null until the first message or a restored draft; while hasSend is false its dialog list is
	 * the same list as dialogList, so appends show up in both.
	 */
	InterrogationBean interrogation = null;         // 共用的咨询信息对象
	DoctorInfo doctorInfo =null;                   // 连接到医生的信息对象
	
	/**
	 * Flipped by the edit button in the header; refreshEditMode applies it to the views.
	 */
	private boolean isEditMode =false;                // 编辑模式的标记
																																																


	/**
	 * 9.发送文字咨询
	 */
	private void sendText(String text) {
		// TextUtils.isEmpty treats both null and "" as empty, so nothing is sent and a hint toast
		// is shown instead.
		if (TextUtils.isEmpty(text)) {
			ToastUtils.showToastRes(appContext, R.string.hint_input_interr_content);
			return;
		}
		// Clearing the box first loses nothing, because addMessage reads the text from inputText
		// and not from the edit box.
		contentEdit.setText("");
		addMessage(1);
	}

	/**
	 * 提交消息信息
	 * 
	 * @param type
	 */
	private void submitMessage(int type) {
		// Builds the request for one message of the given type: 1 text, 2 voice, 3 picture, the
		// same codes stored as extra_type in ContentBean.
		RequestParams requestParams = new RequestParams();
		// A chat opened from a doctor profile has doctorInfo; one opened from history has only the
		// interrogation, so the doctor id is taken from its embedded doctor.
		if(doctorInfo!=null){
			requestParams.put("doctor_id",
					doctorInfo.getDoctor_id());
		}else{
			requestParams.put("doctor_id",
					interrogation.getDoctor().getDoctor_id());
		}
		if (type == 1) {
			requestParams.put("question_content", inputText);
			requestParams.put("extra_type", type + "");
		} else if (type == 2) {
			requestParams.put("extra_type", type + "");
			requestParams.put("question_voice_name", voiceName);
			requestParams.put("question_voicelong", voiceLength + "");
			// The recorded file is attached under its own voiceName as the part key.
			requestParams.putFile(voiceName, voiceFile);
		} else if (type == 3) {
			requestParams.put("extra_type", type + "");
			requestParams.put("question_pic_type", picType + "");
			requestParams.put("question_pic_name", picFileName);
			// The picture written by takePhoto or copied from the gallery is attached under
			// picFileName.
			requestParams.putFile(picFileName, picFile);
		} 
		// addMessage creates the interrogation before it calls here, so this dereference has an
		// object to work on.
		requestParams.put("order_id", interrogation.getOrder_id());
		LoadingDialogUtils.showLoading(this);
		// SendMessageCallback receives the server's answer for this single message.
		HttpNetUtils.addSingleQuestion(this, requestParams,
				new SendMessageCallback(ChatWithDoctorByTextActivity.this));
	}

	/**
	 * send messages.
	 */
	private void addMessage(int type) {
		// 一旦输入文字，问提示语就要移除
		if(interrogation ==null){
			// A new draft marked as unsent, sharing the dialogList instance so that later appends
			// are part of it.
			interrogation =new InterrogationBean();
			interrogation .setHasSend(false);
			interrogation.setDialog(dialogList);
		}
		
		// The hint text goes away once the first message exists.
		talkHintView.setVisibility(View.GONE);
		
		// 服务端一些固定字段
		ContentBean bean = new ContentBean();
		// The timestamp is in seconds: for example 1234567 ms becomes "1234" before it is
		// formatted.
		bean.setQuestion_created(DateUtils.formatTimestamp(System
				.currentTimeMillis() / 1000 + ""));
		// Marks the bubble as the patient's own message rather than a doctor reply.
		bean.setExtra_doctor_reply(false);
		bean.setExtra_type(type+"");

		// 根据不同类型，设置不同内容
		if (1 == type) {
			// inputText has already passed the empty check in sendText; it is trimmed before it is
			// stored.
			bean.setQuestion_content(inputText.trim());
		} else if (2 == type) {
			// The remote voice address is made from a fixed prefix, voiceName and an .mp3 suffix,
			// so it depends on voiceName matching the uploaded part key.
			bean.setQuestion_voice("http://www.clinic-app.example/user/upload/voice/" + voiceName
					+ ".mp3");
			bean.setQuestion_voicelong(voiceLength + "");
			bean.setQuestion_voice_name(voiceName);
		} else if (3 == type) {
			// Both values are local paths set by takePhoto or onActivityResult; the adapter shows
			// the thumbnail path.
			bean.setQuestion_pic(picPath);
			bean.setQuestion_smallpic(smallPicPath);// 缩略图
			bean.setQuestion_pic_name(picFileName);
			bean.setQuestion_pic_type(picType+"");
		} 

		// 将创建对象添加到List中
		dialogList.add(bean);
		// 刷新视图
		if (messageAdapter == null) {
			messageAdapter = new ChatAdapter(interrogation,appContext, handler);
			listView.getRefreshableView().setAdapter(messageAdapter);
		} else {
			messageAdapter.notifyDataSetChanged();
		}
		LogUtils.logDebug("tag", "bean.hassend"+interrogation.isHasSend());
		// For a sent order each new message is uploaded at once; for an unsent draft it stays
		// local until uploadAllContent sends the whole list.
		if (interrogation.isHasSend()) {
			submitMessage(type);
		} 
	}

	
	
	
	/**
	 * 读取启动参数
	 * 
	 * @param bundle
	 */
	private void loadArguments(Bundle bundle) {
		// When this is non-empty, finishWithResult opens the telephone consultation screen on
		// exit.
		mainInfo =bundle.getString("main_info");	
		// The boolean picks the entry path: true means a stored consultation from history, false
		// means a doctor profile.
		boolean isDialog = bundle.getBoolean("message");
		if (isDialog) {                               // 从历史对话信息跳转进入
			// On this path doctorInfo stays null; onResume then asks for the order status, because
			// the interrogation carries an order id.
			interrogation = (InterrogationBean) bundle.getSerializable("info");
		} else {                               // 从医生详情信息跳转进入
			doctorInfo = (DoctorInfo) bundle.getSerializable("info");
			// On the doctor path no server load is needed, so the loading view is hidden and the
			// input bar and a commit button are shown.
			loadingLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
			modeButton.setText(R.string.commit);
			modeButton.setVisibility(View.VISIBLE);
			modeButton
					.setBackgroundResource(R.drawable.xx_telephonebutton__selector);
			modeButton.setPadding(12, 5, 12, 5);

			// The header fields are pre-filled from the saved profile; age gets the localized
			// "years" suffix appended.
			ageEdit.setText(new StringBuilder().append(PreferenceUtils.getString( "user_age" )).append( appContext.getString(R.string.years)).toString());
			nameEdit.setText(PreferenceUtils.getString("user_name"));
			// A stored sex of "1" shows man; any other value shows woman.
			genderView.setText(PreferenceUtils.getString("user_sex").equals( "1") ? R.string.man :R.string.woman);

			// The key is the doctor id, the same key finishWithResult uses to save an unsent
			// draft.
			String orderStr =PreferenceUtils.getString(doctorInfo.getDoctor_id());
			// No saved draft: the screen starts with an empty consultation and the patient-info
			// header above the list.
			if (TextUtils.isEmpty(orderStr)) {
				contractIcon.setVisibility(View.VISIBLE);
				interrogation =new InterrogationBean();
				 interrogation.setHasSend(false);
				interrogation.setDialog(dialogList);
				messageAdapter = new ChatAdapter(interrogation,appContext, handler);
				listView.getRefreshableView().addHeaderView(titleEditView);
				listView.getRefreshableView().setAdapter(messageAdapter);
			} else {		      
				contractIcon.setVisibility(View.GONE);
				// fastjson rebuilds the saved draft; a null result leaves the list without an
				// adapter here.
				interrogation = JSON.parseObject(orderStr, InterrogationBean.class);
				if(interrogation !=null){
					findViewById(R.id.chatWithDoc_tv_talkHint).setVisibility(
							View.GONE);
					// The order status decides which of the bottom and status layouts and which
					// title button state are shown.
					ChatItemHelper.setOrderButtonState(interrogation.getOrder_question_status(), modeButton,
							bottomLayout, questionOverLayout, toRatingLayout, requestCloseLayout);
					if (messageAdapter == null) {
						messageAdapter = new ChatAdapter(interrogation,appContext, handler);
						listView.getRefreshableView().setAdapter(messageAdapter);
						// dialogList is switched to the draft's own list so that later addMessage
						// calls append to the restored consultation.
						dialogList = interrogation.getDialog();
						// A restored draft with no messages gets the patient-info header and
						// contract icon back, just like a fresh start.
						if (dialogList.size() == 0) {
							contractIcon.setVisibility(View.VISIBLE);
							listView.getRefreshableView().addHeaderView(titleEditView);
						}
					}
				}	
			}
			// 是否存在可签约的问询单
			if (PreferenceUtils.getInt( "haved_question") > 0) {
				contractIcon.setVisibility(View.VISIBLE);
			} else {
				contractIcon.setVisibility(View.GONE);
			}
		}
	}

	
	/**10.加载咨询详情
	 * Request chat details
	 */
	private void loadOrderStatus(String orderId) {
		// ChatDataCallback processes the detail response for this order.
		RequestParams params = new RequestParams();
		params.put("order_id", orderId);
		HttpNetUtils.getQuestionDetail(this, params, new ChatDataCallback(this));
	}


	/**
	 * order notice.
	 */
	private void keepQuestionOpen(String orderId) {
		// Sent when the patient answers no to the close request; ChatPanelSwitchCallback handles
		// the reply.
		RequestParams params = new RequestParams();
		params.put( "order_id",orderId);
		HttpNetUtils.noCloseQuestion(this, params, new ChatPanelSwitchCallback(this));
	}


	/**
	 * Enter edit mode.
	 * 
	 */
	private void refreshEditMode() {

		// Edit mode enables the header fields and disables the chat box, and the two swap back
		// when editing ends.
		if (isEditMode) {
			ageEdit.setEnabled(true);
			nameEdit.setEnabled(true);
			genderView.setEnabled(true);
			nameEdit.requestFocus();
			// Panning instead of resizing keeps the header in view while its fields are edited.
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
							| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			contentEdit.setEnabled(false);
			editButtonView.setText(R.string.finish);
			editButtonView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		} else {
			ageEdit.setEnabled(false);
			nameEdit.setEnabled(false);
			genderView.setEnabled(false);
			contentEdit.requestFocus();
			contentEdit.setEnabled(true);
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// Empty text plus the drawable brings back the plain edit icon in place of the finish
			// label.
			editButtonView.setText("");
			editButtonView.setBackgroundResource(R.drawable.tj_edit);
		}
		// This has an effect only if switchToTextInput armed needHideKeyboard.
		hideKeyboard();
	}

	
	/**
	 * Initialize Handler.
	 */
	private void initHandler() {
		handler = new ChatMessageHandler(this);
	}

	
	/** 11.语音录制的断态管理
	 * throws exception.
	 */
	final void toggleVoiceRecord() throws InterruptedException {
		// Pressing and releasing the voice button toggle the recorder. The first call starts it and the
		// next one stops it, so isVoiceActive must stay in step with the recorder.
		if (isVoiceActive) {
			isVoiceActive = false;
			PopupUtils.dismissAll();
			stopRecording();
			showVoiceHint();
		} else {
			// Any chat audio that is playing is reset first so that it does not overlap the new
			// recording.
			if (ChatItemHelper.isPlaying && ChatItemHelper.playingView != null) {
				ChatItemHelper.resetPlayingState(ChatItemHelper.playingView);
			}
			isVoiceActive = true;
			ToastUtils.cancelToast();
			// Set voice button as in pressed state.
			Thread.sleep(300);
			startRecording();
			showRecordingHint();
			// When the picture-type bar is visible, a different vertical offset is passed so that
			// the volume popup sits differently over the voice button.
			if (isPicMenuShown) {
				PopupUtils.showCentered(volumeDialogView, findViewById(R.id.chatWithDoc_tv_voice), -140);
			} else {
				PopupUtils.showCentered(volumeDialogView, findViewById(R.id.chatWithDoc_tv_voice), 0);
			}
		}
	}
	
	/**
	 * Set voice button as recording mode.
	 */
	private void showRecordingHint() {
		voiceButton.setBackgroundResource(R.drawable.voice_rcd_btn_disable);
		voiceButton.setText(R.string.loosen_to_stop);
	}

	/**
	 * Set voice button as normal mode.
	 */
	private void showVoiceHint() {
		voiceButton.setBackgroundResource(R.drawable.voice_rcd_btn_selector);
		voiceButton.setText(R.string.press_to_say);
	}
	
	/**12.开始语音录制
	 * Start voice recording.
	 */
	private void startRecording() {
		// The start time is kept so that stopRecording can compute the length.
		recordStartTime = System.currentTimeMillis();
		// nextInt(9) adds one digit from 0 to 8; for example time 1000 and digit 7 give
		// "voice_10007".
		voiceName = "voice_" + System.currentTimeMillis()
				+ (new Random()).nextInt(9);
		// The recorder writes to the name that stopRecording and uploadAllContent later rebuild
		// with getVoiceUrl.
		voiceRecorder.setFilename(fileNamer.getVoiceUrl(voiceName));
		voiceRecorder.start();
		isRecording = true;
	}
	

	/**13.结束语音录制
	 * Stop voice recording.
	 */
	private void stopRecording() {
		isRecording = false;
		voiceRecorder.stop();
		// Truncates to whole seconds: 1999 ms gives 1 and 2000 ms gives 2.
		voiceLength = (int) ((System.currentTimeMillis() - recordStartTime) / 1000);
		// voiceFile holds the voice recording here; submitMessage(2) uploads
		// this file.
		voiceFile = new File(StorageUtils.getVoiceDir(),
				fileNamer.getVoiceUrl(voiceName));
		// 录音超过1秒才发送，否则删除录音文件
		if (voiceLength > 1) {
			try {
				addMessage(2);
				// Blocks the calling thread for 200 ms after the message is added.
				Thread.sleep(200);
			} catch (InterruptedException e) {
			}
		} else {
			if (voiceFile.exists()) {
				voiceFile.delete();
			}
			ToastUtils.showCustomToast(appContext, R.layout.toast_voicelong_too_short);
		}
	}
	/**14.显示图片选择界面
	 * showPicMenu
	 */
	private void showPicMenu() {
		// The flag lets the back key or the title button close this menu later.
		isPopupShown = true;
		PopupUtils.showWideDropDown(picWayView, photoIcon);
	}
	
	/**15. 生成图片文件
	 *  "发送图片"选择拍照,并生成图片文件
	 *  
	 */
	private void takePhoto() {
		// The name depends on picType, and the local file is placed in the picture dir under
		// generate(picPath); uploadAllContent finds it again through the bean's question_pic.
		picFileName =ChatItemHelper.generateFileName(picType);
		picPath =  fileNamer.getJpgUrl(picFileName);
		picFile = new File(StorageUtils.getPicDir(),fileNamer.generate(picPath));
		if (!picFile.exists()) {
			try {
				picFile.createNewFile();
			} catch (IOException e) {
				// A failure to create the file only posts message 4116 to the handler; the camera
				// is started anyway.
				handler.sendEmptyMessage(4116);
			}
		}
		ImagePickerUtils.startCameraCapture(picFile,ChatWithDoctorByTextActivity.this);
	}

	/**
	 * "发送图片"
	 */
	private void togglePicMenu() {
		// hideKeyboard acts here only if the keyboard flag is armed.
		hideKeyboard();
		if (isPicMenuShown) {
			hidePicMenuView();
		} else {
			showPicMenuView();
		}
	}

	/**
	 * Show the menu of picture sending.
	 */
	private void showPicMenuView() {
		isPicMenuShown = true;
		// The footer is removed while the picture-type bar is shown; hidePicMenuView does not add
		// it back.
		listView.removeView(footView);
		picTypeLayout.setVisibility(View.VISIBLE);
		photoIcon.setBackgroundResource(R.drawable.jl_photoicon_click);
	}

	/**
	 * Hide the menu of picture sending.
	 */
	private void hidePicMenuView() {
		isPicMenuShown = false;
		picTypeLayout.setVisibility(View.GONE);
		photoIcon.setBackgroundResource(R.drawable.jl_photo_selector);
	}
	
	
	/**16.隐藏键盘
	 * Hide InputMethod.
	 */
	final void hideKeyboard() {
		// The flag is set by switchToTextInput and cleared after one hide, so repeated calls do
		// nothing until it is armed again.
		if (needHideKeyboard) {
			InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			needHideKeyboard = false;
		}
	}
	

	
	/**17. 处理语音图标的点击事件
	 * Hide keyboard
	 */
	private void toggleVoiceInput() {
		// The picture bar and voice mode share the bottom area, so the bar is closed first.
		if (isPicMenuShown) {
			hidePicMenuView();
		}
		
		// Voice mode hides the text box and send icon and shows the hold-to-talk button; the other
		// branch reverses this.
		if (isVoiceMode) {
			contentEdit.setVisibility(View.VISIBLE);
			sendIcon.setVisibility(View.VISIBLE);
			showTextInputMode();
		} else {
			hideKeyboard();
			showVoiceInputMode();
			contentEdit.setVisibility(View.GONE);
			sendIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Used when the text box is touched: the footer and hint go away so that the keyboard can
	 * appear, and the flag makes the next hideKeyboard call dismiss it.
	 */
	final void switchToTextInput() {
		listView.removeView(footView);
		talkHintView.setVisibility(View.GONE);// 隐藏提示语，将列表的footview换成键盘的视图，键盘即可以弹出出来
		needHideKeyboard = true;
		showTextInputMode();
		hidePicMenuView();                // 隐藏图片菜单视图
	}
	
	/**18.设置输入模式为文字输入
	 * set input mode.
	 */
	private void showTextInputMode() {
		isVoiceMode = false;
		voiceButton.setVisibility(View.GONE);
		voiceIcon.setBackgroundResource(R.drawable.jl_voice_selector);
	}

	/**
	 * Set input mode as voice to text.
	 */
	private void showVoiceInputMode() {
		isVoiceMode = true;
		voiceButton.setVisibility(View.VISIBLE);
		voiceIcon.setBackgroundResource(R.drawable.jl_keyboard_selector);
	}
	
	/**
	 * upload all of mesages.
	 */
	private void uploadAllContent() {    
		RequestParams requestParams = new RequestParams();
		// The whole list, including the patient-info line that was put in front, is sent as one
		// JSON string.
		requestParams.put("upload_info", JSON.toJSON(dialogList).toString());
		// doctorInfo is dereferenced here; it is set on the doctor-profile entry path.
		requestParams.put("doctor_id", doctorInfo.getDoctor_id()); 
		// Only voice and picture entries whose local files still exist get a file part, keyed by
		// the same name that is stored in the bean.
		for (ContentBean bean : dialogList) {
			// 音频和图片的文件上传
			if("3".equals(bean.getExtra_type())){
				if( new File(StorageUtils.getPicDir(),fileNamer.generate(bean.getQuestion_pic())).exists()){
					requestParams.putFile(bean.getQuestion_pic_name(), new File(StorageUtils.getPicDir(),fileNamer.generate(bean.getQuestion_pic())));
				}
			}else if("2".equals(bean.getExtra_type())){
				if(new File(StorageUtils.getVoiceDir(),fileNamer.getVoiceUrl(bean.getQuestion_voice_name())).exists()){
					requestParams.putFile(bean.getQuestion_voice_name(), new File(StorageUtils.getVoiceDir(),fileNamer.getVoiceUrl(bean.getQuestion_voice_name())));
				}
			}
		}
		// The order is created through postRequest; OrderSubmitCallback handles the result.
		postRequest(requestParams, new OrderSubmitCallback(this));   // 将该咨询信息提交给服务端
	}
	/**
	 * Confirm order.结束订单的方法
	 */
	final void confirmOrder() {
		// Asks the server to close the order; WaitToCommentCallback handles the reply.
		RequestParams params = new RequestParams();
		params.put( "order_id", interrogation.getOrder_id());
		HttpNetUtils.closeQuestion(this, params, new WaitToCommentCallback(this));
	}


	@Override
	protected void setContentLayout() {
		// volumeDialogView is inflated here because findViews reads its amplitude view, so this
		// step has to come before findViews.
		setContentView(R.layout.activity_chat_with_doctor_bytext);
		// 音量弹窗的视图
		volumeDialogView = View.inflate(appContext,R.layout.dialog_voicevolume_change, null);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
			case R.id.chatWithDoc_iv_contract: //隐藏签约图标，打开签约页面
				contractIcon.setVisibility(View.GONE);	
				// The contract popup is built anew on each click, and PanelDismissListener reacts
				// when it closes.
				View popupView =  View.inflate(appContext,	R.layout.popup_contract_layout, null);				
				popupView.setOnClickListener(new OpenChatClickListener(this));
				PopupUtils.showDropDownWithListener(popupView, contractIcon, new PanelDismissListener(this));
				break;
			case R.id.chatWithDoc_bt_rating : //评级
				Bundle bundle =new Bundle();
				interrogation.setOrder_id(interrogation.getOrder_id());
				bundle.putSerializable("info",interrogation);
				// CommentActivity gets the consultation plus an int flag, and its result arrives
				// under requestCodeRating.
				bundle.putInt("message",1);
				startActivityForResult(new Intent(this,CommentActivity.class).putExtras(bundle),requestCodeRating);
			break;

			// Picture types: 1 assay form, 3 prescription, 2 affected area, 4 other; each opens
			// the capture menu with that type set.
			case R.id.chatWithDoc_bt_picAssayform:       // 化验单               
				picType = 1;
				showPicMenu();
				break;
			case R.id.chatWithDoc_bt_picPrescription:    //处方单
				picType = 3;
				showPicMenu();
				break;
			case R.id.chatWithDoc_bt_picPrevalence:    //患处图片
				picType = 2;
				showPicMenu();
				break;
				
			case R.id.chatWithDoc_bt_picOther:             //其他图片
				picType = 4;
				showPicMenu();
				break;
			// 拍照
			case R.id.chatWithDoc_tv_camera:
				takePhoto();//调用手机的拍照的界面
				break;
			case R.id.chatWithDoc_tv_gallery:    //图库
				ImagePickerUtils.startGalleryPick(this);  //调用手机图库的方法
				break;

				
				// 取消图片发送菜单
				case R.id.chatWithDoc_tv_cancel:
					isPopupShown = false;
					PopupUtils.dismissAll();
					break;
				
				// Keeping the question open needs an order id, so nothing is sent without one.
				case R.id.chatWithDoc_bt_no: 
					if(!TextUtils.isEmpty(interrogation.getOrder_id())){
						keepQuestionOpen(interrogation.getOrder_id());
					}
					break;
				case R.id.chatWithDoc_bt_yes: // 确认之间处理，无论订单状态
					if(interrogation !=null){
						confirmOrder();
					}
					break;
				case R.id.chatWithDoc_iv_voice: //语音
					// Voice and picture input both write files under the storage root, so it must
					// initialize first or a storage toast is shown.
					if (StorageUtils.initStorageRoot()) {
						toggleVoiceInput();
					} else {
						ToastUtils.showToastRes(appContext, R.string.sd_wrong);
					}
					break;
				case R.id.chatWithDoc_iv_photo: //图片
					if (StorageUtils.initStorageRoot()) {
						togglePicMenu();
					} else {
						ToastUtils.showToastRes(appContext, R.string.sd_wrong);
					}
					break;
				case R.id.chatWithDoc_iv_send:  // 发送
					inputText = contentEdit.getText().toString();
					sendText(inputText);
					break;

				case R.id.chatWithDoc_rl_edit: //编辑
					if(isEditMode){
						isEditMode =false;
					}else{
						isEditMode =true;
					}
					refreshEditMode();
					break;
				case R.id.chatWithDoc_tv_gender: // 性别的按钮
					// 先隐藏键盘
					hideKeyboard();
					// 添加弹出项
					List<String> mList = new ArrayList<String>();
					mList.add(getString(R.string.man));
					mList.add(getString(R.string.woman));
					// 设置数据源
					genderWheel.setAdapter(new StringWheelAdapter(mList));
					genderWheel.addScrollingListener(new GenderWheelListener(this));
					PopupUtils.showAtBottom(genderPopupView, genderView, 0);
					// 设置初始位置
					if(genderView.getText().equals(getString(R.string.man))){
						genderWheel.setCurrentItem(0);
					}else{
						genderWheel.setCurrentItem(1);
					}
					break;
				//------------Question state------------	
				case R.id.questionTodo_bt_toSetQuestionOver: //结束订单
					PopupUtils.dismissAll();
					PopupUtils.showConfirmDialog(
							this,modeButton,getString(R.string.toclose_questionorder),
							new OrderCloseConfirmListener(this),new OrderCloseCancelListener(this),
							getString(R.string.confirm),getString(R.string.cancel), true);
					break;
				case R.id.questionTodo_bt_toContactService: //投诉
					startActivity(new Intent(this,ContactServiceActivity.class).putExtra("info",interrogation.getOrder_id()));
					break;
					
				
				case R.id.titlebar_bt_back: // 结束整个Activity
					finishWithResult();
					break;	
				
				case R.id.titlebar_bt_mode: // 确认提交
					if (isPopupShown) { // 如果订单处理界面处于出现的状态，再次点击标题栏按钮会取消界面
						isPopupShown = false;
						PopupUtils.dismissAll();
					} else if (isPicMenuShown) {
						hidePicMenuView();
					}					
					// When the button reads "pay", the order is posted with a plain
					// ResponseCallback.
					if(modeButton.getText().equals(appContext.getString(R.string.pay))){
						RequestParams params = new RequestParams();
						params.put("order_id", interrogation.getOrder_id());
						postRequest(params, new ResponseCallback());
					}else{
						if (interrogation !=null && interrogation.getDialog().size() > 0) {
							// A sent order opens the close and complaint popup; break leaves the
							// switch so that nothing is uploaded.
							if (interrogation.isHasSend()) {
								PopupUtils.showDropDown(todoPopupView,findViewById(R.id.titlebar_bt_mode));
								break;
							}  // 订单未提交,点击确认按钮会将订单信息进行提交、会将存在本地的信息送往服务端进行签约
							// The draft gets a text entry made of name, gender and age joined by
							// single spaces.
							ContentBean  bean =new  ContentBean();
							bean.setExtra_type("1");
							bean.setQuestion_content(nameEdit.getText().toString() + " " + genderView.getText().toString() + " "+ ageEdit.getText().toString());
							// Putting it at index 0 makes the patient info the first entry of the
							// uploaded list; it also stays in dialogList.
							dialogList.add(0,bean);
							uploadAllContent();
						} else {
							// With no messages there is nothing to submit, so only a hint is
							// shown.
							ToastUtils.showToastRes(appContext, R.string.hint_commit);
					}
				}
				break;
		
                	default:
			break;

		}

	}

	/**
	 * 提交订单请求
	 * 
	 * @param params
	 * @param responseCallback
	 */
	public void postRequest(RequestParams params, ResponseCallback responseCallback) {
		// newOrder gets the title button, the caller's callback, and a BalancePayCallback that
		// wraps the same callback.
		HttpNetUtils.newOrder(modeButton,this, params,responseCallback, new BalancePayCallback(this, responseCallback));
	}

	
	@Override
	protected void findViews() {
		// Binds the views and sets up pull-to-refresh on the chat list.
		listView = (PullToRefreshListView) findViewById(R.id.chatWithDoc_lv_content); // 聊天列表
		PullToRefreshHelper.setupPullToRefresh(listView,appContext);
		bottomLayout = (LinearLayout) findViewById(R.id.chatWithDoc_ll_bottom); // 底视图
		questionOverLayout = (RelativeLayout) findViewById(R.id.chatWithDoc_rl_questionOver); // 问提结束视图
		requestCloseLayout = (RelativeLayout) findViewById(R.id.chatWithDoc_rl_requestClose);;     // 请求关闭视图
		toRatingLayout = (RelativeLayout) findViewById(R.id.chatWithDoc_rl_toRating);
		// The header and footer are inflated but not attached here; loadArguments adds the header
		// when it is needed.
		titleEditView = View.inflate(appContext,R.layout.layout_chat_title_edit, null); // 列表头部视图
		footView = View.inflate(appContext,R.layout.view_chatwithdoc_footview, null); // 列表脚视图
		talkHintView = (TextView) findViewById(R.id.chatWithDoc_tv_talkHint); // 聊天提示
		contractIcon = (ImageView) findViewById(R.id.chatWithDoc_iv_contract); // 签约图标
		photoIcon = (ImageView) findViewById(R.id.chatWithDoc_iv_photo); //图片图标
		sendIcon = (ImageView) findViewById(R.id.chatWithDoc_iv_send); //发送图标
		voiceIcon = (ImageView) findViewById(R.id.chatWithDoc_iv_voice); //语音图标	
		contentEdit = (EditText) findViewById(R.id.chatWithDoc_et_txtContent); //内容编辑框
	    picTypeLayout = (LinearLayout) findViewById(R.id.chatWithDoc_ll_picCType); //图片类型的选择按钮
		titleView = (TextView) findViewById(R.id.titlebar_tv_titleName); //标题栏名称
		loadingLayout = (LinearLayout) findViewById(R.id.loading_ll_buffer); //加载布局
		modeButton = (Button) findViewById(R.id.titlebar_bt_mode); //标题栏按钮
		voiceButton = (TextView) findViewById(R.id.chatWithDoc_tv_voice);//按住说话
	    // volumeDialogView must already be inflated, which setContentLayout does.
	    volumeAmpView = (ImageView) volumeDialogView.findViewById(R.id.voiceRcd_iv_amp); //音量振幅
		
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.chat_with_doc);

		todoPopupView = View.inflate(appContext,R.layout.popup_question_todo, null);
		picWayView = View.inflate(appContext,R.layout.chat_withdoc_pic_way, null);

		// The patient fields live in the header view rather than the content layout, so they are
		// looked up inside titleEditView.
		ageEdit = (EditText) titleEditView.findViewById(R.id.chatWithDoc_et_age);   // 年龄编辑框
		nameEdit = (EditText) titleEditView.findViewById(R.id.chatWithDoc_et_name); //患者姓名编辑框
		genderView = (TextView) titleEditView.findViewById(R.id.chatWithDoc_tv_gender);
		editLayout = (RelativeLayout) titleEditView.findViewById(R.id.chatWithDoc_rl_edit);
		editButtonView = (TextView) titleEditView.findViewById(R.id.chatWithDoc_tv_edit);

		genderPopupView = View.inflate(appContext, R.layout.popup_select_gender, null);
		genderWheel = (WheelView) genderPopupView.findViewById(R.id.popup_wv_content);
	
	}

	@Override
	protected void setListeners() {
		// Clicks on these views go to this activity as the listener.
		modeButton.setOnClickListener(this);
		editLayout.setOnClickListener(this);
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		findViewById(R.id.chatWithDoc_bt_no).setOnClickListener(this);
		findViewById(R.id.chatWithDoc_bt_yes).setOnClickListener(this);
		findViewById(R.id.chatWithDoc_bt_rating).setOnClickListener(this);
		findViewById(R.id.chatWithDoc_bt_picAssayform).setOnClickListener(this);
		findViewById(R.id.chatWithDoc_bt_picOther).setOnClickListener(this);
		findViewById(R.id.chatWithDoc_bt_picPrescription).setOnClickListener(this);
		findViewById(R.id.chatWithDoc_bt_picPrevalence).setOnClickListener(this);
		// 待办事项的界面监听
		todoPopupView.findViewById(R.id.questionTodo_bt_toSetQuestionOver).setOnClickListener(this);  //结束订单
		todoPopupView.findViewById(R.id.questionTodo_bt_toContactService).setOnClickListener(this);//投诉
		// 照相选择对话框
		picWayView.findViewById(R.id.chatWithDoc_tv_camera).setOnClickListener(this);//照相
		picWayView.findViewById(R.id.chatWithDoc_tv_gallery).setOnClickListener(this);//相册
		picWayView.findViewById(R.id.chatWithDoc_tv_cancel).setOnClickListener(this);//取消
		// 语音、发送、拍照
		voiceIcon.setOnClickListener(this);
		sendIcon.setOnClickListener(this);
		photoIcon.setOnClickListener(this);
		// 录制语音按钮: press and hold only (the touch listener starts and stops)
		voiceButton.setOnTouchListener(new VoiceRecordTouchListener(this));
		

		genderView.setOnClickListener(this);
		contractIcon.setOnClickListener(this);
		// Touching the chat box, the age field or the name field each uses its own listener to
		// manage the keyboard and panels.
		contentEdit.setOnTouchListener(new ChatTouchListener(this));
		ageEdit.setOnTouchListener(new HideKeyboardOnTouchListener(this));
		nameEdit.setOnTouchListener(new HidePanelOnTouchListener(this));
        contentEdit.setOnKeyListener(new EnterKeyListener(this));
		listView.setOnScrollListener(new ScrollStateListener(this));

	}

	@Override
	protected void initData() {
		// The handler must exist first, because the recorder and the ChatAdapter built in
		// loadArguments both receive it.
		initHandler();
		voiceRecorder.setHandle(handler);// 录音机设置handle	
		// loadArguments reads from this bundle directly, so the launching intent must carry
		// extras.
		Bundle bundle = getIntent().getExtras();
		loadArguments(bundle);
	
	}

	/**
	 * The end of the activity, called it result.
	 */
	public void finishWithResult() {     
		// An unsent draft is saved as JSON under the doctor id, and loadArguments restores it on
		// the next visit.
		if (interrogation !=null && !interrogation.isHasSend()) {
			PreferenceUtils.putString(doctorInfo.getDoctor_id(), JSON.toJSONString(interrogation));
		}
		
		
		Bundle bundle =new Bundle();   //添加标
        bundle.putString("main_info", "main_info");
		//跳转到电话问诊
		if(!TextUtils.isEmpty(mainInfo)){
			startActivity(new Intent(this,TelephoneInterrogationActivity.class).putExtras(bundle));
		}
		
		// The guard avoids a second finish call when the back key path also reaches the default
		// handling.
		if (!isFinishing()) {
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only RESULT_OK results are handled, and super is called only inside this branch.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) { 
	
			case requestCodeRating: //从评级界面返回                                                              
				
				// CommentActivity reports success as a boolean, which swaps the rating layout for
				// the finished layout.
				boolean flag = data.getBooleanExtra("info", false);
				if (flag != false) {
					toRatingLayout.setVisibility(View.GONE);
					questionOverLayout.setVisibility(View.VISIBLE);
				}
				break;
                //裁剪刚才拍照的图片
			case requestCodeCrop:                                                        //裁剪图片
				// The thumbnail name is the picture name with an "s_" prefix, stored through the
				// same generator mapping.
				smallPicFileName = "s_" + picFileName;                                  // 截取图片名
				smallPicPath = fileNamer.getJpgUrl(smallPicFileName); // 图片路径
				File file = new File(StorageUtils.getPicDir(),fileNamer.generate(smallPicPath));
				try {
					if (file != null && !file.exists()) {
						file.createNewFile();
			}
					if (null != picFile) {
						picUploaded = true;
						// Writes a scaled copy of the captured picture into the thumbnail file.
						BitmapUtils.scaleAndSave(picFile.getAbsolutePath(),file, picUploaded);
					}
					// The message is added only after the thumbnail is written. An IOException
					// skips it with the storage hint.
					addMessage(3);
				} catch (IOException e) {
					ToastUtils.showToastRes(appContext, R.string.sd_wrong);
				}
				break;
				
			case requestCodeGallery :	//选择相册的图片
				String picturePath = ImagePickerUtils
				.getPathFromIntent(data, this);
				
				picFileName = ChatItemHelper.generateFileName(picType);        //依据type来拼接图片的名字
				smallPicFileName = "s_" + picFileName; //图片截取后的名字
				// The gallery source path is passed in when both the full and the thumbnail paths
				// are derived.
				picPath = fileNamer.getPicUrl(picFileName, picturePath);
				smallPicPath = fileNamer.getPicUrl(smallPicFileName,picturePath);
				try {
					// When no path can be resolved, nothing is copied and no message is added.
					if (!TextUtils.isEmpty(picturePath)) {
						File thumbFile = new File(StorageUtils.getPicDir(),fileNamer.generate(smallPicPath));  //缩略图
						if (thumbFile != null && !thumbFile.exists()) {
							thumbFile.createNewFile();
						}
						picUploaded = fileNamer.isNotPng(picturePath);
						File sourceFile = new File(picturePath);
						picFile = new File(StorageUtils.getPicDir(),fileNamer.generate(picPath));
						if (!picFile.exists()) {
							picFile.createNewFile();
						}
						// The source image is copied into the app's picture dir, so the later
						// upload finds it under generate(picPath).
						FileUtils.copyFile(sourceFile, picFile);
						BitmapUtils.scaleAndSave(picFile.getAbsolutePath(),thumbFile, picUploaded);
						addMessage(3);
					}
				} catch (IOException e) {
					ToastUtils.showToastRes(appContext, R.string.sd_wrong);
				}
				break;
			case requestCodeDetail: // 查看图文发送详情视图
				talkHintView.setVisibility(View.GONE);
				InterrogationBean temp = (InterrogationBean)data.getSerializableExtra("info");
				// The returned consultation is passed on to ChatDetailActivity for editing.
				startActivityForResult( new Intent(this, ChatDetailActivity.class).putExtra("info", temp), requestCodeDetailEdit);
				break;
			case requestCodeDetailEdit://editing,choosing clear up ,continue a question.
				talkHintView.setVisibility(View.GONE);
				Bundle bundle = data.getExtras();
				// is_override replaces the list, otherwise the edited messages are appended: with
				// 3 current and 2 edited messages that gives 2 or 5.
				boolean isOverride = bundle.getBoolean("is_override");
				InterrogationBean editedQuestion = (InterrogationBean) bundle.getSerializable("info");
				LogUtils.logDebug("hadhfahsdfashdfasdhflkahds", isOverride+"--->"+editedQuestion.getDialog().toString());
				if(isOverride){
					dialogList = editedQuestion.getDialog();
				}else{
					dialogList.addAll(editedQuestion.getDialog());
				}
				interrogation.setDialog(dialogList);
				// A new adapter is bound because dialogList may now be a different list object.
				messageAdapter = new ChatAdapter(interrogation,appContext,handler);
				listView.getRefreshableView().setAdapter(messageAdapter);
				messageAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
			
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open popup first, then the picture bar, and otherwise saves the draft and
		// leaves.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Please first close failure dialog, or handling pop-up window.
			if (isPopupShown) {
				isPopupShown = false;
				PopupUtils.dismissAll();
				return true;
			// 隐藏图片发送菜单
			} else if (isPicMenuShown) {
				hidePicMenuView();
				return true;
			} else {
				// After finishWithResult the event still falls through to the default back
				// handling.
				finishWithResult();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.chatWithDoc_tv_voice:
			try {
				// A long press on the voice button runs the same start/stop toggle.
				toggleVoiceRecord(); //语音动画效果
			} catch (InterruptedException e) {
			}
			break;
		}
		return true;
	}
	
	
	@Override
	protected void onResume() {
		// Each resume refreshes the order state from the server when an order id exists.
		if (interrogation !=null && !TextUtils.isEmpty(interrogation.getOrder_id())) {
			loadOrderStatus(interrogation.getOrder_id());
        }
        super.onResume();
	}

    @Override
    protected void onStop() {
        // Popups are closed and a running recording is finalized, which may add a voice message,
        // before the audio player is released.
        PopupUtils.dismissAll();
        if (isRecording) {
        	stopRecording();
        }
        hideKeyboard();
        AudioPlayer.releasePlayer();
        super.onStop();
    }

}
