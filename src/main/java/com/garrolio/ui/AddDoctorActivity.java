/*
 * Lists three ways to add a doctor: by doctor code, by two-dimensional code, or by searching the
 * doctor list in the tab host. Each row opens its matching activity, and the title back button
 * finishes this screen.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garrolio.R;

public class AddDoctorActivity extends BaseActivity {

	private TextView titleText;

	@Override
	protected void setContentLayout() {

		setContentView(R.layout.activity_add_doctor);

	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.addDoctor_rl_docCode:
			startActivity(new Intent(this, DoctorCodeActivity.class));
			break;

		case R.id.addDoctor_rl_twoDimen:
			startActivity(new Intent(this, TwoDimensionActivity.class));
			break;

		case R.id.addDoctor_rl_docSearch:
			// CLEAR_TOP brings back an existing MyTabActivity and closes the activities above it,
			// and "doctorlist" in the "info" extra selects its tab.
			startActivity(new Intent(this, MyTabActivity.class).putExtra(
					"info", "doctorlist").setFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TOP));
			break;

		// finish
		case R.id.titlebar_bt_back:
			// The isFinishing check keeps repeated back taps from calling finish again while the
			// activity is already closing.
			if (!isFinishing())
				finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void findViews() {

		titleText = (TextView) findViewById(R.id.titlebar_tv_titleName);
	}

	@Override
	protected void setListeners() {
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		findViewById(R.id.addDoctor_rl_docCode).setOnClickListener(this);
		findViewById(R.id.addDoctor_rl_twoDimen).setOnClickListener(this);
		findViewById(R.id.addDoctor_rl_docSearch).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.add_doctor);

	}

}
