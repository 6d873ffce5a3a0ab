/*
 * A PullToRefreshListView whose constructors all finish by relabelling the bottom loading layout
 * for pull-up loading. Its pull and release labels and its loading drawable come from app
 * resources.
 */
package com.garrolio.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrolio.R;

/**
 * 自定义封装的PullToRefreshListView
 * 可根据情况进行下拉刷新与上拉加载更多
 *
 */
public class MyPullToRefreshListView extends PullToRefreshListView {

	public MyPullToRefreshListView(Context context) {
		super(context);
		initLoadingLayout(context);
	}

	public MyPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLoadingLayout(context);
	}

	public MyPullToRefreshListView(Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
		initLoadingLayout(context);
	}

	public MyPullToRefreshListView(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.AnimationStyle style) {
		super(context, mode, style);
		initLoadingLayout(context);
	}

	/**
	 * 初始化底部加载布局的属性
	 */
	private void initLoadingLayout(Context context) {
		// The proxy arguments select only the end (bottom) layout, so the top pull-down layout
		// keeps the library's defaults; this runs after super, once the layouts exist.
		getLoadingLayoutProxy(false, true).setPullLabel(context.getString(R.string.pull_up_loadmore));                        //正在上拉状态时  提示信息
        getLoadingLayoutProxy(false, true).setReleaseLabel(context.getString(R.string.pull_up_release));                    //释放状态时的提示信息
        getLoadingLayoutProxy(false, true).setLoadingDrawable(context.getResources().getDrawable(R.drawable.alpha));        //正在加载状态的图标
	}

}
