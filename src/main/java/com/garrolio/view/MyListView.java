/*
 * A horizontal LinearLayout that builds one child per adapter item without recycling. notifyChange
 * appends views only for positions from the current child count up to the adapter's count, each
 * wrapped in its own horizontal LinearLayout. Clicks reach the item listener with the wrapper, the
 * position and the item. Existing children are never rebuilt or removed.
 */
package com.garrolio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class MyListView extends LinearLayout {
	/**
	 * 适配器相关对象
	 */
	BaseAdapter adapter;
	/**
	 * 点击相关监听器
	 */
	MyOnItemClickListener onItemClickListener;

	/**
	 * 初始化View
	 */
	public MyListView(Context context) {
		super(context);
		initAttr(null);
	}

	/**
	 * 初始化View，传入AttributeSet
	 */
	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttr(attrs);
	}

	/**
	 * 获取Adapter对象
	 */
	public BaseAdapter getAdapter() {
		return adapter;
	}

	/**
	 * 初始化View属性
	 */
	public void initAttr(AttributeSet attrs) {
		this.setOrientation(LinearLayout.HORIZONTAL);
	}

	/**
	 * 调用Adapter中的getView方法并添加View显示
	 */
	public void notifyChange() {
		final int lastIndex = getChildCount();
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// With 3 children and 5 items only positions 3 and 4 are built; an adapter no longer than
		// the child count adds nothing.
		for (int i = lastIndex; i < adapter.getCount(); i++) {

			final LinearLayout layout = new LinearLayout(this.getContext());
			layout.setLayoutParams(params);
			layout.setOrientation(LinearLayout.HORIZONTAL);

			View v = adapter.getView(i, null, null);

			// The first new position and the last position keep the view's own layout params;
			// every other view gets match-parent width.
			if (i != adapter.getCount() - 1 && i != lastIndex) {
				v.setLayoutParams(params);
			}
			// Copied into a final so each click handler reports its own position.
			final int index = i;
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(MyListView.this,
								layout, index, adapter.getItem(index));
					}
				}
			});
			layout.addView(v);

			this.addView(layout, i);
		}
	}

	/**
	 * 设置适配器
	 */
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		notifyChange();
	}

	/**
	 * 设置项目点击事件
	 */
	public void setOnItemClickListener(MyOnItemClickListener l) {
		onItemClickListener = l;
	}

	public interface MyOnItemClickListener {
		public void onItemClick(ViewGroup parent, View view, int position,
				Object data);
	}
}
