package com.garrolio.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.garrolio.R;
import com.garrolio.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动界面
 * 
 */
public class SplashActivity extends BaseActivity {

	// class log tag
	private final String tag = "SplashActivity";

	private File databaseDir;

	private Timer timer = null;

	TimerTask timerTask = null;

	File databaseFile;

	/**
	 * A fixed app-private path. mkdir below creates only this last directory level.
	 */
	private final String databasePath = "/data/data/com.garrolio/app_database";

	long startTime = 0L;

	private final int minVersion = 34;

	/**
	 * 启动计时器
	 */
	final void startTimer() {
		timerTask = new SplashTimerTask(SplashActivity.this);
		// Daemon timer thread. The delay is 0 and the period 1 ms, so the task runs repeatedly
		// until cancelTimers.
		timer = new Timer(true);
		timer.schedule(timerTask, 0, 1);
	}

	private void copyDatabase() {
		new Thread(new SplashCopyDbRunnable(SplashActivity.this)).start();

	}

	private boolean checkDatabaseExists() {
		databaseDir = new File(databasePath);
		if (!databaseDir.exists()) {
			databaseDir.mkdir();
		}
		// Also sets databaseFile, which initData uses when the file is missing. An empty file (left
		// by a start whose copy did not finish) counts as missing.
		databaseFile = new File(databaseDir, "Good_doctor.sqlite3");
		return databaseFile.length() > 0;
	}

	/**
	 * Both fields are null on the copy path, where no timer was started.
	 */
	final void cancelTimers() {
		if (timer != null) {
			timer.cancel();
		}
		if (timerTask != null) {
			timerTask.cancel();
		}
	}

	Handler handler = new SplashHandler(SplashActivity.this);

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_splash);
	}

	@Override
	protected void handleClick(View v) {

	}

	@Override
	protected void findViews() {

	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void initData() {

		startTime = System.currentTimeMillis();

		if (checkDatabaseExists()) {
			startTimer();
		} else {
			try {
				// A failure here is only logged. The copy thread starts anyway; until it renames the
				// finished copy, the file stays empty.
				databaseFile.createNewFile();
			} catch (IOException e1) {
				LogUtils.logDebug(tag, "create the file failed");
			}
			copyDatabase();
		}

	}

	/**
	 * 完成初始化方法
	 */
	public void openMain() {
		// Stop the timer first so the task no longer fires once this activity is gone.
		cancelTimers();
		startActivity(new Intent(SplashActivity.this, MainActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
		if (!SplashActivity.this.isFinishing()) {
			SplashActivity.this.finish();
		}

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is swallowed so the splash cannot be left during set-up.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
