/*
 * Sets up process-wide services when the app starts: the crash handler, JPush, the image loader
 * and preferences, then sends any saved crash logs. The order in onCreate matters, because
 * uploadCrashLogs reads login state from PreferenceUtils, which must be initialised first. The
 * crash upload bundles the device id, both crash files, the app version and, when logged in, the
 * username into one request. CrashReportCallback deletes the files only when the server reports
 * success.
 */
package com.garrolio.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.disc.impl.FileCountLimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.garrolio.crash.CrashHandler;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.AppUtils;
import com.garrolio.utils.DeviceUtils;
import com.garrolio.utils.FileUtils;
import com.garrolio.utils.HashFileNameGenerator;
import com.garrolio.utils.Md5Utils;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.StorageUtils;

import java.io.File;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Application入口
 */
public class BaseApplication extends Application {


	/**
	 * 上传本地crash日志
	 */
	private void uploadCrashLogs () {

		// The upload is skipped when there is no crash log or no network. In that case the files
		// stay on disk and are checked again at the next start.
		if (StorageUtils.hasCrashLog () && HttpNetUtils.isNetworkAvailable (this)) {
			final File crashFile = new File (StorageUtils.storageRoot + "/crash" + "/crash.txt");
			final File serverCrashFile = new File (StorageUtils.storageRoot + "/crash" + "/servercrash.txt");
			StringBuffer crashBuffer = FileUtils.readFileToBuffer (crashFile);
			StringBuffer serverBuffer = FileUtils.readFileToBuffer (serverCrashFile);
			RequestParams params = new RequestParams ();
			// A null device id is sent as an empty string, so the parameter is always present.
			params.put ("exception_ucode", DeviceUtils.getDeviceId (this) == null ? "" : DeviceUtils.getDeviceId (this));
			params.put ("exception_content", crashBuffer.toString ());
			params.put ("exception_type", "patient_android");
			params.put ("server_exception", serverBuffer.toString ());
			params.put ("exception_app_version", AppUtils.getVersionName (getApplicationContext ()));
			// The username is added only while the stored "islogon" flag is true.
			if (PreferenceUtils.getBoolean ("islogon")) {
				params.put ("username", PreferenceUtils.getString ("username"));
			}
			// The callback receives both files so it can delete them after the server accepts the
			// report.
			HttpNetUtils.exceptionRecord (this.getApplicationContext (), params,
					new CrashReportCallback (this, crashFile, serverCrashFile));
		}

	}


	/**
	 * If initStorageRoot succeeds, the disk cache lives in the picture directory. Otherwise the
	 * size limit is 50 * 1024 * 1024 = 52,428,800 bytes with 100 files. Memory is 2 * 1024 * 1024
	 * = 2,097,152 bytes either way.
	 * The picture directory's cache keeps at most 150 files.
	 */
	public static void initImageLoader (Context cxt) {
		ImageLoaderConfiguration config;
		// The cache setup depends on whether initStorageRoot succeeds, which decides if the
		// picture directory can hold the disc cache.
		if (StorageUtils.initStorageRoot ()) {
			// 划分SD卡的存储大小
			File picDir = StorageUtils.getPicDir ();
			FileCountLimitedDiscCache disc = new FileCountLimitedDiscCache (picDir,
					new HashFileNameGenerator (), 150);
			// Images written to disc are capped at 480x854 and stored as PNG at quality 75.
			// denyCacheImageMultipleSizesInMemory keeps one decoded size per URI in memory.
			config = new ImageLoaderConfiguration.Builder (cxt)
					.threadPoolSize (10)
					.discCacheExtraOptions (480, 854, Bitmap.CompressFormat.PNG,
							75, null)
					.taskExecutor (
							Executors.newCachedThreadPool ())
					.denyCacheImageMultipleSizesInMemory ()
					.memoryCache (new LruMemoryCache (2 * 1024 * 1024))
					.memoryCacheSize (2 * 1024 * 1024)
					.discCacheFileCount (150)
					.discCache (disc)
					.discCacheFileNameGenerator (new HashFileNameGenerator ())
					.build ();
		} else {
			// 未设置SD卡的存储大小
			config = new ImageLoaderConfiguration.Builder (cxt)
					.threadPoolSize (10)
					.discCacheExtraOptions (480, 854, Bitmap.CompressFormat.PNG,
							75, null)
					.taskExecutor (
							Executors.newCachedThreadPool ())
					.denyCacheImageMultipleSizesInMemory ()
					.memoryCache (new LruMemoryCache (2 * 1024 * 1024))
					.memoryCacheSize (2 * 1024 * 1024)
					.discCacheSize (50 * 1024 * 1024)
					.discCacheFileCount (100)
					.discCacheFileNameGenerator (
							new HashFileNameGenerator ()).build ();
		}
		// Initialising the singleton here must come before any displayImage call, such as the one
		// in DoctorInfoListAdapter.
		ImageLoader.getInstance ().init (config);
	}

	public void setPushTags (Set<String> tags) {
		// The push alias is the MD5 of the stored username. The tags and callback are passed as
		// null.
		String username = Md5Utils.md5 (PreferenceUtils.getString ("username"));
		JPushInterface.setAliasAndTags (getApplicationContext (), username, null,
				null);

	}

	@Override
	public void onCreate () {
		super.onCreate ();
		CrashHandler.getInstance ().init (this.getApplicationContext ());
		JPushInterface.setDebugMode (false);
		JPushInterface.init (this.getApplicationContext ());
		// Caps the notification tray at one push notification from this app.
		JPushInterface.setLatestNotificationNumber (this, 1);
		initImageLoader (this.getApplicationContext ());
		// Preferences are ready before uploadCrashLogs reads "islogon" and "username".
		PreferenceUtils.init (getApplicationContext ());
		// 发送日志
		uploadCrashLogs ();
	}


}
