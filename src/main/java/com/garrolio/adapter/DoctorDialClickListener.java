/*
 * Handles the telephone-consult button of a doctor row. When the doctor's dial service is on, it
 * starts the time-choosing screen with the DoctorInfo under extra "info". Otherwise it shows the
 * has_not_opening_dial_servcie string in a message dialog, resolved through the adapter's context
 * and shown over the adapter's activity.
 */
package com.garrolio.adapter;

import android.content.Intent;
import android.view.View;

import com.garrolio.R;
import com.garrolio.bean.DoctorInfo;
import com.garrolio.ui.ChatWithDoctorByTelePhoneChooseTimeActivity;
import com.garrolio.utils.MessageDialogHelper;

class DoctorDialClickListener implements View.OnClickListener {

    private final DoctorInfo doctor;
    final DoctorListAdapter adapter;

    DoctorDialClickListener(DoctorListAdapter adapter, DoctorInfo doctorInfo) {
        this.adapter = adapter;
        this.doctor = doctorInfo;
    }

    @Override
    public void onClick(View v) {
        if(this.doctor.isDoctor_dial_service()){
        	//该医生开通了电话服务
        	this.adapter.activity.startActivity(new Intent(this.adapter.activity, ChatWithDoctorByTelePhoneChooseTimeActivity.class)
        	.putExtra("info", this.doctor));
        }else{
        	//该医生没有开通服务
        	MessageDialogHelper.showMessageDialog(this.adapter.context.getString(R.string.has_not_opening_dial_servcie),this.adapter.activity);
        }
    }
}
