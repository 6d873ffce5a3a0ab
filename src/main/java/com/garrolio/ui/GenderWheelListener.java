/*
 * Updates the chat screen's gender label only when the wheel stops: item 0 shows the man string
 * and any other index shows the woman string. The start of scrolling is ignored.
 */
package com.garrolio.ui;

import com.garrolio.R;
import com.garrolio.view.WheelView;
import com.garrolio.widget.WheelScrollListener;

	/**
	 * 判断性别的滚轮
	 *
	 */
	class GenderWheelListener implements WheelScrollListener {
		final ChatWithDoctorByTextActivity activity;
		GenderWheelListener(ChatWithDoctorByTextActivity activity) {
			this.activity=activity;
		}
		@Override
		public void onScrollingStarted(WheelView wheelview) {
		}

		@Override
		public void onScrollingFinished(WheelView wheelview) {
			int index = wheelview.getCurrentItem();
			if (index == 0) {
				activity.genderView.setText(R.string.man);
			} else {
				activity.genderView.setText(R.string.woman);
			}
		}
	}
