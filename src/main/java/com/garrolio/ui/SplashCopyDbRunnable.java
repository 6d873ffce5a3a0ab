package com.garrolio.ui;

import com.garrolio.utils.FileUtils;
import com.garrolio.utils.LogUtils;

import java.io.IOException;

class SplashCopyDbRunnable implements Runnable
    {

    final SplashActivity activity;


    SplashCopyDbRunnable(SplashActivity activity)
        {
            this.activity = activity;
        }


    @Override
    public void run()
        {
            try
            {
                FileUtils.copyToFile(activity.getAssets().open("Good_doctor.sqlite3"), activity.databaseFile);
                activity.handler.sendEmptyMessage(0x22);
            }
            catch (IOException e)
            {
                LogUtils.logDebug("SplashActivity", "can not found the sqlite dababase");
            }
        }

    }
