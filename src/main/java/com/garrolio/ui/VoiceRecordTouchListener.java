package com.garrolio.ui;

import android.view.MotionEvent;
import android.view.View;

import com.garrolio.R;
import com.garrolio.utils.StorageUtils;
import com.garrolio.utils.ToastUtils;

	class VoiceRecordTouchListener implements View.OnTouchListener {
		final ChatWithDoctorByTextActivity activity;
		VoiceRecordTouchListener(ChatWithDoctorByTextActivity activity) {
			this.activity=activity;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			// Press and release (or cancel) each toggle recording once, so holding the button
			// spans one recording. Storage is checked again on both edges, and a failure shows a
			// hint with no toggle.
			case MotionEvent.ACTION_DOWN:
				try {
					if (StorageUtils.initStorageRoot()) {
						activity.toggleVoiceRecord();
					} else {
						ToastUtils.showToastRes(activity.appContext,
								R.string.sd_wrong);
					}
				} catch (InterruptedException ignored) {
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// 手指抬起, 或手势被取消 (如父视图接管)
				try {
					if (StorageUtils.initStorageRoot()) {
						activity.toggleVoiceRecord();
					} else {
						ToastUtils.showToastRes(activity.appContext,
								R.string.sd_wrong);
					}
				} catch (InterruptedException ignored) {
				}
				break;
			// Other actions do nothing.
			default:
			}
			// Consumed, so this listener also gets the release: press starts, release stops.
			return true;
		}
	}
