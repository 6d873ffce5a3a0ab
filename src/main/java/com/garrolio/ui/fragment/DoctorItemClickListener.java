/*
 * Opens the doctor detail screen for a tapped row of the doctor list fragment. The intent extras
 * carry a link type of "3" and the chosen doctor's id.
 */
package com.garrolio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garrolio.ui.DoctorInfoActivity;

/**
 * 查看某某医生的详情
 */
class DoctorItemClickListener implements AdapterView.OnItemClickListener{
	final DoctorListFragment fragment;

	DoctorItemClickListener(DoctorListFragment owner) {
		this.fragment = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		bundle.putString("link_type", "3");
		// The row id, narrowed to int, indexes fragment.doctors, so that list has to hold the
		// tapped row's doctor at that index.
		bundle.putString("doctor_id", fragment.doctors.get((int)id).getDoctor_id());
		fragment.startActivity(new Intent(fragment.getActivity(), DoctorInfoActivity.class).putExtras(bundle));
	}

}
