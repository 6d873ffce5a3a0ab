/*
 * Updates the basic-info screen's gender field when the gender wheel stops, setting both the
 * visible label and the code stored in the activity's gender field.
 */
package com.garrolio.ui;

import com.garrolio.R;
import com.garrolio.view.WheelView;
import com.garrolio.widget.WheelScrollListener;

class BasicInfoGenderWheelListener implements WheelScrollListener {

    final BasicInfoActivity activity;

    BasicInfoGenderWheelListener(BasicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Item 0 maps to the man label and code "1"; any other item, not only 1, maps to woman and
        // "0".
        if (wheel.getCurrentItem() == 0) {
            activity.genderEdit.setText(R.string.man);
            activity.gender = "1";
        } else {
            activity.genderEdit.setText(R.string.woman);
            activity.gender = "0";
        }
    }
}
