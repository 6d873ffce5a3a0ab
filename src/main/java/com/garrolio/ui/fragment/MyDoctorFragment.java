/*
 * Shows the user's doctors in a paged pull-to-refresh list. loadDoctors requests the current page
 * with MyDoctorCallback, which hands the parsed doctors to showDoctors. That method replaces the
 * list on page 1, appends on later pages and sets hasMore and lastPageFull for
 * MyDoctorLoadMoreListener. A pull-down through MyDoctorRefreshListener and every onResume reset
 * page to 1 before loading.
 */
package com.garrolio.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrolio.R;
import com.garrolio.adapter.DoctorListAdapter;
import com.garrolio.bean.DoctorInfo;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.ui.MyTabActivity;
import com.garrolio.utils.PopupUtils;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.ToastUtils;

import java.util.List;

public class MyDoctorFragment extends BaseFragment{

	private ImageView emptyView;

	PullToRefreshListView listView;
	
	private View rootView;

	private DoctorListAdapter adapter;
	
	LinearLayout loadingView;
	
	/**
	 * The page sent with the next request, starting at 1; the listeners change it before calling
	 * loadDoctors.
	 */
	int page = 1;

	/**
	 * Taken from the first page and grown by addAll on later pages; the adapter is built on this
	 * same list.
	 */
	private List<DoctorInfo> doctors = null;

	/**
	 * Read by MyDoctorLoadMoreListener. hasMore allows one more page request, and lastPageFull
	 * suppresses the "all loaded" toast.
	 */
	boolean hasMore = true;
	boolean lastPageFull = false;
	/**
	 * 显示医生列表
	 * @param doctors
	 */
	void showDoctors(List<DoctorInfo> doctors){
		// A null or empty result ends the refresh animation. On the first page it also shows the
		// placeholder and disables pulling.
		if(doctors == null || doctors.size() == 0){
			listView.onRefreshComplete();
			
			if(page == 1){
				emptyView.setVisibility(View.VISIBLE);
				listView.setMode(Mode.DISABLED);
			}
			return;
		}else{
			// A non-empty page cancels any pending toast, such as the one MyDoctorLoadMoreListener
			// shows while loading.
			ToastUtils.cancelToast();
			emptyView.setVisibility(View.GONE);
		}
		// Page 1 replaces the list and the adapter, and so does a later page when no page has
		// arrived yet. Later pages append to the list kept from page 1.
		if(page == 1 || this.doctors == null){
			this.doctors = doctors;
			adapter = new DoctorListAdapter(this.doctors, getActivity(), getActivity());
			listView.getRefreshableView().setAdapter(adapter);
			listView.onRefreshComplete();
			
			// Shows the stored movement_inform notice once. The flag is written before the dialog,
			// so later first pages skip it, and nothing is shown while that text is empty.
			if (!PreferenceUtils.getBoolean("isShowMessageForMyDocotor") && !TextUtils.isEmpty(PreferenceUtils.getString("movement_inform"))) {
				PreferenceUtils.putBoolean("isShowMessageForMyDocotor", true);
				PopupUtils.showConfirmDialog(getActivity(), ((MyTabActivity)getActivity()).titleButton, PreferenceUtils.getString("movement_inform"), new MyDoctorNoticeClickListener(this), null, 
						getString(R.string.confirm), null, false);
			}
			
		}else{
			// addAll grows the list the adapter already holds, so notifyDataSetChanged is enough
			// to show the new rows.
			this.doctors.addAll(doctors);
			adapter.notifyDataSetChanged();
		}
		// Ten is the full-page size here. A page of 10 or more sets both flags, so reaching the
		// end requests the next page. A page of 7 clears both, so reaching the end shows the
		// all-loaded toast instead.
		if(doctors.size() < 10){
			hasMore = false;
			lastPageFull = false;
		} else {
			hasMore = true;
			lastPageFull = true;
		}
	}
	
	void loadDoctors(boolean isSetDialog){
		RequestParams params = new RequestParams();
		params.put("page", page+"");
		// The page number is sent as a string, and isSetDialog is passed straight through to
		// HttpNetUtils.
		HttpNetUtils.getMyDoctors(getActivity(), params, new MyDoctorCallback(this), isSetDialog);
	}
	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_my_doctor, null);
		
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		emptyView = (ImageView)rootView.findViewById(R.id.myDoctor_iv_noDoctor);
		listView = (PullToRefreshListView)rootView.findViewById(R.id.myDoctor_lv_content);
		loadingView = (LinearLayout)rootView.findViewById(R.id.loading_ll_buffer);
		// Both listeners read and change page, hasMore and lastPageFull on this fragment.
		listView.setOnRefreshListener(new MyDoctorRefreshListener(this));
        listView.setOnLastItemVisibleListener(new MyDoctorLoadMoreListener(this));
		
		loadDoctors(false);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		// Resetting page makes each return to the screen replace the list with a fresh first page.
		page = 1;
		loadDoctors(false);
		super.onResume();
	}
	
	
}
