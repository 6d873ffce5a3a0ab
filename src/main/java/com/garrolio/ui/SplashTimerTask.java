/*
 * Timer step that opens the main screen and cancels the timers once the activity's timerTask is
 * scheduled more than one second after startTime. Earlier runs do nothing.
 */
package com.garrolio.ui;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask
    {

    final SplashActivity activity;


    SplashTimerTask(SplashActivity activity)
        {
            this.activity = activity;
        }


    @Override
    public void run()
        {
            if (activity.timerTask.scheduledExecutionTime() - activity.startTime > 1000)
            {
                activity.openMain();
                activity.cancelTimers();
            }
        }

    }
