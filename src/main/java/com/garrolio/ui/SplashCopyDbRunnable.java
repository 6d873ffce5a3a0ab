/*
 * Copies the bundled SQLite database from assets to the activity's databaseFile through a .tmp
 * file, then sends message 0x22 to the splash handler.
 */
package com.garrolio.ui;

import com.garrolio.utils.FileUtils;
import com.garrolio.utils.LogUtils;

import java.io.File;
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
            // 先复制到临时文件, 完整后才改名为数据库, 中断的复制不会留下半个数据库
            File temp = new File(activity.databaseFile.getPath() + ".tmp");
            try
            {
                FileUtils.copyToFile(activity.getAssets().open("Good_doctor.sqlite3"), temp);
                // renameTo reports failure only through its return value. It is turned into an
                // IOException so it reaches the same cleanup that deletes the partial temp file.
                if (!temp.renameTo(activity.databaseFile))
                    throw new IOException("can not rename " + temp);
            }
            catch (IOException e)
            {
                LogUtils.logDebug("SplashActivity", "can not found the sqlite dababase");
                temp.delete();
            }
            // 复制失败也进入首页 (搜索时提示数据库出错), 不停在启动页
            activity.handler.sendEmptyMessage(0x22);
        }

    }
