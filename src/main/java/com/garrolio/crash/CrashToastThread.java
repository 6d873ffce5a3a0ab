/*
 * Shows a long "sorry" toast from its own looper thread, which stays in its loop until the process
 * dies.
 */
package com.garrolio.crash;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread{
	final CrashHandler outer; 
	
	CrashToastThread(CrashHandler outer) {
		this.outer = outer;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		Toast.makeText(outer.context, "sorry,something wrong", Toast.LENGTH_LONG).show();
		Looper.loop();
	}
}
