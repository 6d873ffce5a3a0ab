/*
 * Installs itself as the process-wide handler for uncaught exceptions and turns a crash into a
 * text report. On a crash, uncaughtException calls handleException, which gathers app and Build
 * details into deviceInfo, writes them with the stack traces to crash.txt, and starts a
 * CrashToastThread to show a message. It then waits three seconds and kills the process. init must
 * run first, because it supplies the Context that the collection step and the toast thread both
 * read.
 */
package com.garrolio.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.garrolio.config.AppConfig;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler{
	
	/**
	 * Eager singleton, so every getInstance call returns this one object.
	 */
	private static CrashHandler instance = new CrashHandler();
	
	/**
	 * The handler that was installed before init ran. It is used only when handleException
	 * declines a null throwable.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	/**
	 * Shared across crashes: each collection overwrites keys that are already present and adds new
	 * ones.
	 */
	private Map<String, String> deviceInfo = new HashMap<String, String>();
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	
	/**
	 * Package-private so that CrashToastThread can read it. It stays null until init is called.
	 */
	Context context;
	
	private CrashHandler(){
		
	}
	
	public static CrashHandler getInstance(){
		return instance;
	}
	
	/**
	 * 处理异常
	 * @param t
	 * @return
	 */
	private boolean handleException(Throwable t){
		// Returns false only for a null throwable. Any other throwable is collected, saved and
		// shown, and the method returns true. The caller ignores the saved file name.
		if(t == null){
			return false;
		}else{
			collectDeviceInfo(context);
			saveCrashInfo(t);
			//用Toast显示异常
			new CrashToastThread(this).start();
			return true;
		}
	}
	
	
	/**
	 * Builds the report as one "key=value" line per deviceInfo entry, followed by the printed
	 * traces.
	 */
	private String saveCrashInfo(Throwable t) {
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : this.deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}
		
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		
		t.printStackTrace(printWriter);
		Throwable cause = t.getCause();
		// Walks the cause chain to its end, so each nested cause's trace follows the main trace.
		while(cause != null){
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		
		sb.append(stringWriter.toString());
		
		String fileName = null;
		
		try {
			fileName = "crash.txt";
			
			// A file is written only when external storage is mounted and StorageUtils sets up its
			// root. Otherwise nothing is written.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && 
					StorageUtils.initStorageRoot()){
				String path = StorageUtils.storageRoot + "/crash/";
				File dir = new File(path);
				if(!dir.exists()){
					dir.mkdirs();
				}
				File crashFile = new File(dir, fileName);
				if(!crashFile.exists()){
					crashFile.createNewFile();
				}
				// The stream opens without append, so each crash replaces the previous report and
				// only the latest one is kept.
				FileOutputStream fos = new FileOutputStream(crashFile);
				fos.write(sb.toString().getBytes());
				LogUtils.logDebug("CrashHandler", sb.toString());
				
				fos.close();
			}
		} catch (Exception e) {
			Log.e("CrashHandler", "an error occured while writing file...", e);
			// A failed write yields null in place of the file name.
			fileName = null;
		}
		return fileName;
	}
	
	/**
	 * Call this once, early, with a Context that stays valid until a crash.
	 */
	public void init(Context context){
		this.context = context;
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	public void collectDeviceInfo(Context context){
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			if(pi != null){
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				
				this.deviceInfo.put("versionName", versionName);
				this.deviceInfo.put("versionCode", versionCode);
				this.deviceInfo.put("resolution", AppConfig.resolution);
				this.deviceInfo.put("the->time", dateFormat.format(new Date()));
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("CrashHandler", "an error occured when collect package info", e);
		}
		
		// Reads Build's fields by reflection with a null receiver, which works for static fields.
		// A field whose read or toString throws, such as one holding null, is logged and skipped.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				this.deviceInfo.put(field.getName(), field.get(null).toString());
			} catch (Exception e) {
				Log.e("CrashHandler", "an error occured when collect crash info", e);
			}
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		
		// Delegates only when ex is null and a previous handler exists. Every other case ends the
		// process here.
		if(!handleException(ex) && defaultHandler != null){
			defaultHandler.uncaughtException(thread, ex);
		}else{
			try {
				// The pause gives the toast thread time to display before the process is killed.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e("CrashHandler", "error : ", e);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}
}
