/*
 * Keeps the day bar of the phone-consultation time picker in step with the ViewPager. When a page
 * is selected, its index is stored as currentDay and that day's weekday and date are shown in
 * todayText. The previous and next day buttons are then enabled or shown in the #969696 style,
 * depending on whether the page is the first, the last or in between.
 */
package com.garrolio.ui;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

import com.garrolio.R;

class TelePageChangeListener implements ViewPager.OnPageChangeListener {

    final ChatWithDoctorByTelePhoneChooseTimeActivity activity;

    TelePageChangeListener(ChatWithDoctorByTelePhoneChooseTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.currentDay = position;

        activity.todayText.setText(activity.dayPeriods.get(position)
                .getExtra_day_of_week()
                + "  "
                + activity.dayPeriods.get(position).getExtra_appointment_date());

        // Position 0 is checked before the last index, so when dayPeriods holds a single day only
        // this branch runs.
        if (position == 0) {
            activity.lastDayText.setEnabled(false);
            activity.nextDayText.setEnabled(true);
            activity.lastDayText
                    .setBackgroundResource(R.drawable.dhzxs_leftgraybutton);
            activity.lastDayText.setTextColor(Color.parseColor("#969696"));
            activity.nextDayText
                    .setBackgroundResource(R.drawable.dhzxs_rightbutton_selector);
            activity.nextDayText.setTextColor(Color.WHITE);
        } else if (position == activity.dayPeriods.size() - 1) {
            activity.lastDayText.setEnabled(true);
            activity.nextDayText.setEnabled(false);
            activity.nextDayText
                    .setBackgroundResource(R.drawable.dhzxs_rightgraybutton);
            activity.nextDayText.setTextColor(Color.parseColor("#969696"));
            activity.lastDayText
                    .setBackgroundResource(R.drawable.dhzxs_leftbutton_selector);
            activity.lastDayText.setTextColor(Color.WHITE);
        } else {
            activity.lastDayText.setEnabled(true);
            activity.nextDayText.setEnabled(true);
            activity.lastDayText
                    .setBackgroundResource(R.drawable.dhzxs_leftbutton_selector);
            activity.nextDayText
                    .setBackgroundResource(R.drawable.dhzxs_rightbutton_selector);
            activity.nextDayText.setTextColor(Color.WHITE);
            activity.lastDayText.setTextColor(Color.WHITE);
        }
    }
}
