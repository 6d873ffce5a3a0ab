/*
 * Counts down on the verification-code button. Each tick shows the whole seconds left before the
 * re-get label and keeps the button disabled. onFinish restores the get-code label and enables the
 * button.
 */
package com.garrolio.ui;

import android.os.CountDownTimer;

import com.garrolio.R;

class SendCodeCountDownTimer extends CountDownTimer {

    final RegisterActivity  activity;


    public SendCodeCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
            this.activity = activity;
        }

    @Override
    public void onFinish()
        {
            activity.getCodeButton.setText(R.string.get_verification_code);
            activity.getCodeButton.setEnabled(true);
        }

    @Override
    public void onTick(long millisUntilFinished)
        {
        // Seconds use integer division, so 59400 ms left shows "(59)".
        activity.getCodeButton.setText("(" + millisUntilFinished / 1000 + ")" + activity.getString(R.string.reget_verifi));
            activity.getCodeButton.setEnabled(false);
        }

}
