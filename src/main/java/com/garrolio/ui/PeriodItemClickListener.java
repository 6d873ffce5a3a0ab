/*
 * Click handler for one day's grid of phone-consultation time slots. It bundles the doctor info,
 * the tapped slot and the day's appointment date, then opens the pre-payment screen only when that
 * slot is marked available. Taps on unavailable slots do nothing.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garrolio.bean.DoctorTelePeriodBean;

class PeriodItemClickListener implements AdapterView.OnItemClickListener {

    final TimePagerAdapter adapter;
    /**
     * The day whose slots this grid shows; each pager page builds its own listener bound to its
     * own day.
     */
    private final DoctorTelePeriodBean bean;

    PeriodItemClickListener(TimePagerAdapter adapter, DoctorTelePeriodBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(adapter.activity, ChatWithDoctorByTelePhonePreparePayActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("doc_info", adapter.activity.doctorInfo);
        // The grid position indexes this day's period list.
        bundle.putSerializable("period_info", bean.getPeriod_message()
                .get(position));
        bundle.putString("period_time", bean.getExtra_appointment_date());
        intent.putExtras(bundle);

        // The bundle is built before this check, so it is simply discarded for an unavailable
        // slot.
        if (bean.getPeriod_message().get(position).isPeriod_available()) {
            adapter.activity.startActivity(intent);
        }
    }
}
