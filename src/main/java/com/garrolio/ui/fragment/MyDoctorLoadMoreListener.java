/*
 * Loads the next page of MyDoctorFragment when the list's last item becomes visible, or toasts
 * that everything is loaded after a short final page.
 */
package com.garrolio.ui.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.garrolio.R;
import com.garrolio.utils.ToastUtils;

class MyDoctorLoadMoreListener implements OnLastItemVisibleListener {
	final MyDoctorFragment fragment;

	MyDoctorLoadMoreListener(MyDoctorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible() {
		if (fragment.hasMore) {
			// Cleared before the request, so later end-of-list events send nothing until
			// showDoctors sets it again; lastPageFull, still true meanwhile, keeps them from
			// toasting.
			fragment.hasMore = false;
			ToastUtils.showToastRes(fragment.getActivity(),
					R.string.load_ten_data_formore);
			fragment.page++;
			fragment.loadDoctors(false);
		} else if (!fragment.lastPageFull){
			ToastUtils.showToastRes(fragment.getActivity(), R.string.has_loadfinish);
		}
	}
}
