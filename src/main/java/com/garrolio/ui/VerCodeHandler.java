/*
 * Applies countdown messages to the get-code button. A tick message shows the remaining-time text
 * and keeps the button disabled in its white style. The finish message clears verCodeSent and
 * restores the enabled button with its normal text and white lettering. Other message codes are
 * ignored.
 */
package com.garrolio.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.garrolio.R;
import com.garrolio.config.AppConfig;

class VerCodeHandler extends Handler {

    final VerCodeActivity activity;

    VerCodeHandler(VerCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // countdown tick
        case 30530:

            activity.getCodeButton.invalidate();
            // msg.obj must be the String built in the countdown timer's onTick.
            String timeInfo = (String) msg.obj;
            activity.getCodeButton.setText(timeInfo);
            activity.getCodeButton.setBackgroundResource(R.drawable.mfme_whitebutton_normal);
            activity.getCodeButton.setTextColor(Color.BLACK);
            activity.getCodeButton.setEnabled(false);

            break;

        // countdown finished
        case 30532:
            AppConfig.verCodeSent = false;
            activity.getCodeButton.setEnabled(true);
            activity.getCodeButton.setBackgroundResource(R.drawable.dhzxz_button_selector);
            activity.getCodeButton.setText(R.string.get_verification_code);
            activity.getCodeButton.setTextColor(Color.WHITE);
            break;
        }
    }
}
