/*
 * Handles a page of comments from the server for CommentListActivity, working on the activity's
 * page, comments, newComments, adapter and list view. The first page builds a new adapter over the
 * parsed list, and later pages are added to that same list in place and the view is refreshed. A
 * failed page is toasted, logged and rolled back. The pull-to-refresh spinner is stopped after
 * either outcome.
 */
package com.garrolio.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garrolio.adapter.CommentAdapter;
import com.garrolio.bean.CommentBean;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

import java.util.ArrayList;

class CommentListCallback extends ResponseCallback {
	final CommentListActivity activity;

	CommentListCallback(CommentListActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(String responseStr) {
		ResponseVo vo = JSON.parseObject(responseStr, ResponseVo.class);
		if (vo.isResult()) {
			activity.comments = JSON.parseArray(vo.getInfo(), CommentBean.class);
			// A missing or empty info array becomes an empty list, so neither the adapter nor
			// addAll is handed null.
			if (activity.comments == null)
				activity.comments = new ArrayList<CommentBean>();
			// A later page with no adapter yet (page 1 never arrived) builds it as page 1 does.
			if (activity.page == 1 || activity.adapter == null) {
				activity.newComments = activity.comments;
				activity.adapter = new CommentAdapter(activity.newComments,
						activity.appContext);
				activity.listView.setAdapter(activity.adapter);
			} else {
				activity.newComments.addAll(activity.comments);
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			ToastUtils.showToast(activity.appContext, vo.getMessage() + "  ");
			LogUtils.logDebug(activity.TAG, vo.getMessage() + "--");
			// The failed page is asked again by the next pull up.
			if (activity.page > 1)
				activity.page--;
		}
		activity.listView.onRefreshComplete();
		super.onSuccess(responseStr);
	}

	@Override
	public void onStart() {
		activity.loadingLayout.setVisibility(View.GONE);
		super.onStart();
	}
}
