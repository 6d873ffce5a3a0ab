/*
 * Handles the server's reply to a crash report. When the parsed ResponseVo reports a true result,
 * it deletes the crash file and the server crash file if they exist. Otherwise it shows the
 * server's message in a toast and leaves both files in place. The response must parse as a
 * ResponseVo: a null result from parsing would throw at isResult.
 */
package com.garrolio.app;

import com.alibaba.fastjson.JSON;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.ToastUtils;

import java.io.File;

class CrashReportCallback extends ResponseCallback {

	private final File crashFile;
	private final File serverCrashFile;
	final BaseApplication application;


	CrashReportCallback (BaseApplication app, File crashLog, File serverCrashLog) {
		application = app;
		crashFile = crashLog;
		serverCrashFile = serverCrashLog;
	} // end constructor


	@Override
	public void onSuccess (int statusCode, String response) {
		ResponseVo vo = JSON.parseObject (response,
				ResponseVo.class);
		if (vo.isResult ()) {
			if (crashFile != null && crashFile.exists ()) {
				// Deleting the files only after a confirmed result means a rejected report is not
				// lost.
				crashFile.delete ();
			}
			if (serverCrashFile != null && serverCrashFile.exists ()) {
				serverCrashFile.delete ();
			}
		} else {
			ToastUtils.showToast (
					application.getApplicationContext (),
					vo.getMessage () + "  ");
		}
	} // end onSuccess

}
