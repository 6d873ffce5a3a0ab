/*
 * Opens the detail screen for the doctor of a clicked list row. The DoctorInfo goes in a Bundle as
 * a serializable extra under key "info", and the adapter's activity starts the new screen.
 */
package com.garrolio.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garrolio.bean.DoctorInfo;
import com.garrolio.ui.DoctorInfoDetailActivity;

class DoctorDetailClickListener implements View.OnClickListener {

    private final DoctorInfo doctor;
    final DoctorListAdapter adapter;

    DoctorDetailClickListener(DoctorListAdapter adapter, DoctorInfo doctorInfo) {
        this.adapter = adapter;
        this.doctor = doctorInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.activity, DoctorInfoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", this.doctor);
        intent.putExtras(bundle);
        this.adapter.activity.startActivity(intent);
    }
}
