/*
 * Handles the reply that lists bookable phone-consultation days. The parsed days go into
 * periodList. On the first non-empty load they become dayPeriods, a new TimePagerAdapter is
 * attached, the first day's date is shown and the previous button is greyed; later loads append to
 * dayPeriods and refresh the adapter. An empty or missing list greys and disables both buttons and
 * shows the no-time message. The loading layout is hidden when the request finishes.
 */
package com.garrolio.ui;

import android.graphics.Color;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.bean.DoctorTelePeriodBean;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

class TelePeriodCallback extends ResponseCallback {

    final ChatWithDoctorByTelePhoneChooseTimeActivity activity;

    TelePeriodCallback(ChatWithDoctorByTelePhoneChooseTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseInfo) {
        ResponseVo responseVo = JSON.parseObject(responseInfo,
                ResponseVo.class);

        if (responseVo.isResult()) {
            activity.periodList = JSON.parseArray(responseVo.getInfo(),
                    DoctorTelePeriodBean.class);
            if (null != activity.periodList && activity.periodList.size() > 0) {
                // A null pagerAdapter marks the first load; once the adapter is set, later results
                // are appended instead of rebuilding the pager.
                if (null == activity.pagerAdapter) {
                    // dayPeriods becomes the same list object as periodList; the next response
                    // reassigns periodList before appending, so the two then separate.
                    activity.dayPeriods = activity.periodList;
                    activity.pagerAdapter = new TimePagerAdapter(activity);
                    activity.viewPager.setAdapter(activity.pagerAdapter);

                    activity.todayText
                            .setText(activity.dayPeriods.get(0)
                                    .getExtra_day_of_week()
                                    + "  "
                                    + activity.dayPeriods
                                            .get(0)
                                            .getExtra_appointment_date());

                    // The pager starts on day 0, so the previous-day button starts in the grey
                    // style.
                    activity.lastDayText
                            .setBackgroundResource(R.drawable.dhzxs_leftgraybutton);
                    activity.lastDayText.setTextColor(Color
                            .parseColor("#969696"));

                    // With a single day there is no next page either, so the next button also gets
                    // the grey style.
                    if (activity.periodList.size() == 1) {
                        activity.nextDayText
                                .setBackgroundResource(R.drawable.dhzxs_rightgraybutton);
                        activity.nextDayText.setTextColor(Color
                                .parseColor("#969696"));
                    }
                } else {
                    // The appended days become extra pages because notifyDataSetChanged makes the
                    // pager recount them through getCount.
                    activity.dayPeriods.addAll(activity.periodList);
                    activity.pagerAdapter.notifyDataSetChanged();
                }
            } else {
                activity.lastDayText
                        .setBackgroundResource(R.drawable.dhzxs_leftgraybutton);
                activity.lastDayText.setEnabled(false);
                activity.nextDayText.setEnabled(false);
                activity.lastDayText.setTextColor(Color.parseColor("#969696"));
                activity.nextDayText
                        .setBackgroundResource(R.drawable.dhzxs_rightgraybutton);
                activity.nextDayText.setTextColor(Color.parseColor("#969696"));

                activity.todayText.setText(R.string.no_can_shoose_time);
            }
        } else {
            // When the result flag is false, the server message is shown and logged, and the pager
            // and buttons keep their current state.
            ToastUtils.showToast(activity.appContext, responseVo.getMessage()
                    + "  ");
            LogUtils.logDebug(activity.TAG,
                    responseVo.getMessage() + "--");
        }

        super.onSuccess(responseInfo);
    }

    @Override
    public void onFinish() {
        activity.loadingLayout.setVisibility(View.GONE);
        super.onFinish();
    }
}
