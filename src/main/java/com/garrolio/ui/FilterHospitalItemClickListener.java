/*
 * Returns the tapped hospital to the caller as an OK result and finishes. Before that it stores
 * its index in AppConfig.selectedHospital and asks the adapter to redraw.
 */
package com.garrolio.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garrolio.config.AppConfig;
import com.garrolio.bean.HospitalInfoBean;

class FilterHospitalItemClickListener implements AdapterView.OnItemClickListener {

	final FilterHospitalActivity outerActivity;
	
	FilterHospitalItemClickListener(FilterHospitalActivity filterHospitalActivity) {
		this.outerActivity = filterHospitalActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, not the position, indexes hospitals; for example, id 4 stores 4 and picks
		// hospitals.get(4).
		AppConfig.selectedHospital = (int) id;
		HospitalInfoBean item = outerActivity.hospitals.get((int) id);
		outerActivity.hospitalAdapter.notifyDataSetChanged();
		Intent intent = new Intent(outerActivity, MyTabActivity.class);
		intent.putExtra("result", item);
		outerActivity.setResult(Activity.RESULT_OK, intent);
		if (!outerActivity.isFinishing()) {
			outerActivity.finish();
		}
	}
	
}
