/*
 * Handles the consult-store button of a doctor row by starting DocInfoInterroActivity from the
 * adapter's activity with the DoctorInfo under extra "info". Unlike the dial and text listeners,
 * it checks no service flag first.
 */
package com.garrolio.adapter;

import android.content.Intent;
import android.view.View;

import com.garrolio.bean.DoctorInfo;
import com.garrolio.ui.DocInfoInterroActivity;

class DoctorInfoClickListener implements View.OnClickListener {

    private final DoctorInfo doctor;
    final DoctorListAdapter adapter;

    DoctorInfoClickListener(DoctorListAdapter adapter, DoctorInfo doctorInfo) {
        this.adapter = adapter;
        this.doctor = doctorInfo;
    }

    @Override
    public void onClick(View v) {
        this.adapter.activity.startActivity(new Intent(this.adapter.activity, DocInfoInterroActivity.class)
        .putExtra("info", this.doctor));
    }
}
