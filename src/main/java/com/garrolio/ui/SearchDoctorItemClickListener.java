/*
 * Opens DoctorInfoActivity for a tapped search result, passing link_type "3" and the doctor's id
 * in a bundle.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class SearchDoctorItemClickListener implements AdapterView.OnItemClickListener
    {

    final SearchDoctorActivity activity;


    SearchDoctorItemClickListener(SearchDoctorActivity activity)
        {
            this.activity = activity;
        }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            Bundle bundle = new Bundle();
            bundle.putString("link_type", "3");
            // The row id, not the position, indexes the activity's doctors list, so the adapter's
            // ids must equal list indexes.
            bundle.putString("doctor_id", activity.doctors.get((int) id).getDoctor_id());
            activity.startActivity(new Intent(activity, DoctorInfoActivity.class).putExtras(bundle));
        }

    }
