/*
 * Handles the picture-and-text consult button of a doctor row. When the doctor's question service
 * is on, it opens the text chat screen with one Bundle holding "message" set to false and the
 * DoctorInfo under "info". Otherwise it shows the has_not_opening_quetion_servcie string in a
 * message dialog over the adapter's activity.
 */
package com.garrolio.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garrolio.R;
import com.garrolio.bean.DoctorInfo;
import com.garrolio.ui.ChatWithDoctorByTextActivity;
import com.garrolio.utils.MessageDialogHelper;

class DoctorTextClickListener implements View.OnClickListener {

    private final DoctorInfo doctor;
    final DoctorListAdapter adapter;

    DoctorTextClickListener(DoctorListAdapter adapter, DoctorInfo doctorInfo) {
        this.adapter = adapter;
        this.doctor = doctorInfo;
    }

    @Override
    public void onClick(View v) {
        if(this.doctor.isDoctor_question_service()){
        	Bundle extras = new Bundle();
        	extras.putBoolean("message", false);
        	extras.putSerializable("info", this.doctor);
            //该医生开通了文字服务
            this.adapter.activity.startActivity(new Intent(this.adapter.activity, ChatWithDoctorByTextActivity.class)
            .putExtras(extras));
        }else {
        	//该医生没有开通服务
        	MessageDialogHelper.showMessageDialog(this.adapter.context.getString(R.string.has_not_opening_quetion_servcie),this.adapter.activity);
        }
    }
}
