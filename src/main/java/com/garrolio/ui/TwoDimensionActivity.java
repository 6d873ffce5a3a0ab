/*
 * Scans a two-dimensional code with the camera and sends its text to link the user to a doctor.
 * initCamera opens the camera only once a preview surface exists. If hasSurface is already set,
 * onResume opens the camera directly; otherwise it registers for surface callbacks and
 * surfaceCreated opens it. onPause quits the decode handler and closes the camera. A decode ends
 * in handleDecode, which vibrates and sends the trimmed text through bindLinkCode, and a looping
 * animation moves the scan line while the screen is resumed.
 */
package com.garrolio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.garrolio.R;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.ToastUtils;
import com.zxing.camera.CameraManager;
import com.zxing.decoding.CaptureHandler;
import com.zxing.decoding.CaptureManager;
import com.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * 
 * 二维码扫描界面
 * 
 */
public class TwoDimensionActivity extends BaseActivity implements SurfaceHolder.Callback{

	/** 标题 */
	private TextView titleText;
	/** 扫描线 */
	private ImageView previewImage;
	private LinearLayout previewLayout;
	private SurfaceView surfaceView;
	private ViewfinderView viewfinder;
	/**
	 * Sent by submitVerifyLink as doctor_id; it starts null, and nothing in this class assigns it.
	 */
	String doctorId = null;
	boolean linked = false;
	/**
	 * Decode handler created by initCamera and dropped in onPause, so getHandler returns null
	 * while no camera session is open.
	 */
	CaptureHandler handler;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume uses it to decide whether the
	 * camera can be opened at once.
	 */
	private boolean hasSurface;
	private boolean vibrateEnabled;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private CaptureManager captureManager;

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_two_dimension);
		// CameraManager is initialised here, before onResume can reach CameraManager.getInstance()
		// through initCamera.
		CameraManager.init(getApplication());
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_bt_back:
			if (!isFinishing()) {
				finish();
			}
			break;
		}
	}

	@Override
	protected void findViews() {
		titleText = (TextView) findViewById(R.id.titlebar_tv_titleName);
		previewImage = (ImageView) findViewById(R.id.twoDimension_iv_imageview);
		previewLayout = (LinearLayout) findViewById(R.id.twoDimension_ll_imageview);
		viewfinder = (ViewfinderView) findViewById(R.id.twoDimension_vf_viewfinder);
		
		hasSurface = false;
		surfaceView = (SurfaceView) findViewById(R.id.twoDimension_sv_surfaceView);
		/*
		 * try to get the measure of the previewImg and previewLayout,or the animation will failure
		 */
		previewImage.measure(50, 50);
		previewLayout.measure(50, 50);
	}

	@Override
	protected void setListeners() {
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		titleText.setText(R.string.two_dimension_code);
		titleText.setVisibility(View.VISIBLE);
		captureManager = new CaptureManager(this);
	}

	/**
	 * Moves the line vertically from 0 to 1 minus its share of the layout height, relative to the
	 * parent. For example, a 20 px line in a 200 px layout gives 1 - 20/200 = 0.9. With REVERSE
	 * and an Integer.MAX_VALUE repeat count, each 3000 ms pass down is followed by one back up.
	 */
	public void startScanLineAnimation(){
		// 扫描线在布局内上下往返移动
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, (1 - ((previewImage.getMeasuredHeight() * 1.0f) / previewLayout.getMeasuredHeight())));
		animation.setDuration(3000);
		animation.setStartTime(0);
		animation.setRepeatCount(Integer.MAX_VALUE);
		animation.setRepeatMode(Animation.REVERSE);
		previewImage.startAnimation(animation);
	}
	/**
	 * 处理捕获到的二维码信息
	 */
	private void bindLinkCode(String linkCode) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("linkcode", linkCode);
		LogUtils.logDebug("TWODIMENSIONaCTIVITY", linkCode);
		HttpNetUtils.linkCode(this, requestParams, new TwoDimensionLinkCallback(this));
	}
	
	/**
	 * Sends doctorId with verify_link_type 2 and the user name, age and sex stored in preferences;
	 * TwoDimensionNavCallback handles the reply.
	 */
	final void submitVerifyLink() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("doctor_id", doctorId);
		requestParams.put("verify_link_type", "2");
		requestParams.put("user_name", PreferenceUtils.getString("user_name"));
		requestParams.put("user_age", PreferenceUtils.getString("user_age"));
		requestParams.put("user_sex", PreferenceUtils.getString("user_sex"));

		HttpNetUtils.linkDoctor(this, requestParams, new TwoDimensionNavCallback(this));
	}
	
	public ViewfinderView getViewfinderView() {
		return viewfinder;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinder.drawViewfinder();
	}
	
	/**
	 * Getting the result of capturing two-dimension code,and here to operate it
	 * @param result
	 * @param barcode
	 */
	public void handleDecode(final Result result, Bitmap barcode){
		captureManager.onScanComplete();
		vibrateOnScan();
		final String scanText = result.getText();
		// An empty decode result only shows a hint; otherwise the text is trimmed and sent as
		// linkcode.
		if (TextUtils.isEmpty(scanText)) {
			ToastUtils.showToastRes(appContext, R.string.no_two_dimin);			
		} else {
			bindLinkCode(scanText.trim());
		}
		
	}
	
	/**
	 * 释放设备
	 */
	@Override
	protected void onDestroy() {
		captureManager.release();
		super.onDestroy();
	}
	/*
	 * 配置解码器，并启动扫描线
	 */
	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface survived from an earlier resume, the camera opens now; otherwise
		// surfaceCreated opens it once the new surface is ready.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		vibrateEnabled = true;

		startScanLineAnimation();
	}
	/**
	 * 关闭摄像头
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Quitting and clearing the handler lets initCamera build a fresh one on the next resume;
		// the camera driver is closed after that.
		if (handler != null) {
			handler.quit();
			handler = null;
		}
		CameraManager.getInstance().closeDriver();
	}
	/*
	 * 扫描成功后振动提示
	 */
	private void vibrateOnScan() {
		// vibrateEnabled is set true in every onResume, so a scan vibrates for 200 ms.
		if (vibrateEnabled) {
			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(200L);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so that the next onResume waits for surfaceCreated instead of opening the camera
		// at once.
		hasSurface = false;
	}
	/*
	 * 打开摄像头并创建解码用的 Handler
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.getInstance().openDriver(surfaceHolder);
			// A handler is created only if none exists, so repeated calls keep a single handler.
			if (handler == null) {
				handler = new CaptureHandler(this, decodeFormats,
						characterSet);
			}
		} catch (IOException ioe) {
		} catch (RuntimeException e) {
			// A RuntimeException while opening the camera shows a camera wrong toast.
			ToastUtils.showToast(appContext, "camera wrong");
		}
	}
}
