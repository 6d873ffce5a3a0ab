/*
 * Receives message 0x22 on the splash screen. If at least one second has passed since startTime it
 * opens the main screen at once; otherwise it starts the activity's timer to wait out the rest.
 * Other message codes are ignored.
 */
package com.garrolio.ui;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler
    {

    final SplashActivity activity;


    SplashHandler(SplashActivity activity)
        {
            this.activity = activity;
            
        }


    @Override
    public void handleMessage(Message msg)
        {
        switch (msg.what)
            {
            case 0x22:
                    // 如果时间间隔小于1秒，则停留到1秒钟才跳转
                    if (System.currentTimeMillis() - activity.startTime < 1000)
                    {
                        activity.startTimer();
                    } else
                    {
                        activity.openMain();
                    }
                break;
            default:
                break;
        }
    }

    }
