/*
 * Shows a paged, pull-to-refresh list of health articles. loadDictions requests the current page,
 * and the reply callback passes the items to refreshDictions. It replaces the list on page 1 or
 * while nothing has loaded, and appends on later pages. An empty reply only ends the refresh and
 * leaves the list and mode unchanged.
 */
package com.garrolio.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrolio.R;
import com.garrolio.adapter.HealthDictionAdapter;
import com.garrolio.bean.HealthDiction;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.ToastUtils;

import java.util.List;

/**
 * 健康百科
 */
public class HealthDictionFragment extends BaseFragment{
	private View rootView;
	
	PullToRefreshListView listView;
	LinearLayout loadingLayout;
	List<HealthDiction> dictions;
	private HealthDictionAdapter adapter;
	
	/**
	 * This is the one-based page number; page 1 makes refreshDictions replace the list rather than
	 * append to it.
	 */
	int page = 1;
	private final String tag = "HealthDictionFragment";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_health_dictionary, null);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.healthDiction_lv_content);
		loadingLayout = (LinearLayout) rootView.findViewById(R.id.loading_ll_buffer);
		listView.setMode(Mode.BOTH);
		listView.getLoadingLayoutProxy(false, true).setLoadingDrawable(getResources().getDrawable(R.drawable.alpha));
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		listView.setOnItemClickListener(new HealthDictionItemClickListener(this));
		
		listView.setOnRefreshListener(new HealthDictionRefreshListener(this));
		
		// The first page is requested once the activity exists, after the item and refresh
		// listeners are in place.
		loadDictions();
		super.onActivityCreated(savedInstanceState);
	}
	
	final void loadDictions() {
		RequestParams params = new RequestParams();
		params.put("page", page + "");
		HttpNetUtils.getNewsList(getActivity(), params, new HealthDictionCallback(this));
	}
	
	void refreshDictions(List<HealthDiction> dictions) {
		if (dictions != null && dictions.size() != 0) {
			ToastUtils.cancelToast();
			// A first page rebuilds the adapter, and so does a later page when no page has
			// arrived yet (the first load failed or was empty).
			if (page == 1 || this.dictions == null) {
				this.dictions = dictions;
				adapter = new HealthDictionAdapter(this.dictions, getActivity());
				listView.getRefreshableView().setAdapter(adapter);
			} else {
				//上拉刷新功能实现
				this.dictions.addAll(dictions);
				adapter.notifyDataSetChanged();
			}
			listView.onRefreshComplete();
		} else {
			// Unlike the doctor list, an empty first page here shows no empty view and keeps
			// pulling enabled.
			listView.onRefreshComplete();
		}
	}

	@Override
	public void handleClick(View v) {
		// No view ids are matched, so every click reaches default and does nothing.
		switch (v.getId()) {

		default:
			break;
		}
	}
}
