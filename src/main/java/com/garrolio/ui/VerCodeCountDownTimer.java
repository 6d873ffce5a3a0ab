/*
 * Countdown timer for the resend-code button. It reports each tick and the end as messages to the
 * activity's messageHandler, so the button is updated on that handler's thread. Each tick also
 * stores the remaining whole seconds in AppConfig.countDown.
 */
package com.garrolio.ui;

import android.os.CountDownTimer;
import android.os.Message;

import com.garrolio.R;
import com.garrolio.config.AppConfig;

class VerCodeCountDownTimer extends CountDownTimer {

    final VerCodeActivity activity;

    public VerCodeCountDownTimer(VerCodeActivity activity, long millisInFuture,
            long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        Message message = activity.messageHandler.obtainMessage();
        // countdown finished
        message.what = 30532;
        activity.messageHandler.sendMessage(message);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Message message = activity.messageHandler.obtainMessage();
        // countdown tick
        message.what = 30530;
        // Integer division drops the fraction: 59400 ms left gives "(59)" followed by the resend
        // text.
        message.obj = "(" + millisUntilFinished / 1000 + ")"
                + activity.getString(R.string.reget_verification_code);
        AppConfig.countDown = (int) (millisUntilFinished / 1000);
        activity.messageHandler.sendMessage(message);
    }
}
