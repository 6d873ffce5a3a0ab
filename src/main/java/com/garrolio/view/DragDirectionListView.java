/*
 * A ListView that watches vertical drags once it is scrolled to the top and logs whether the
 * finger moved down or up. onScroll keeps the first visible index. A down or move event at index 0
 * records the starting Y once per gesture, each move compares the current Y with it, and release
 * clears the record. Touches are still passed on to ListView, so scrolling works as usual.
 */
package com.garrolio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.garrolio.utils.LogUtils;

public class DragDirectionListView extends ListView implements AbsListView.OnScrollListener
{

	// 用于记录开始时候的坐标位置
	private int mStartY;
	// 用于记录移动时候的坐标位置
	private int mMoveY;
	// 用于记录是否进行过准备,若没有则在滑动过程中进行初始化工作
	private boolean mIsRecord;
	/**
	 * Starts at -1 so no start is recorded before the first onScroll report.
	 */
	private int mFirstItemIndex;
	/**
	 * Set only by setAreaOrClass and used here only in log output.
	 */
	private int mHeadViewHeight;

	private RelativeLayout rl_areaOrClass;
	private boolean isScroller;

	public DragDirectionListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		isScroller = true;
		mIsRecord = false;
		mHeadViewHeight = 0;
		// 设置初始索引为-1,表示尚未滚动
		mFirstItemIndex = -1;
		initListView(context);
	}

	public DragDirectionListView(Context context)
	{
		super(context, null);
		isScroller = true;
		mIsRecord = false;
		mHeadViewHeight = 0;
		// 设置初始索引为-1,表示尚未滚动
		mFirstItemIndex = -1;
		initListView(context);
	}

	private void initListView(Context context)
	{
		// 添加滚动事件监听器
		this.setOnScrollListener(this);
	}

	public void doActionDown(MotionEvent event)
	{
		// Records only at the top, and only once until release resets mIsRecord.
		if (!mIsRecord && mFirstItemIndex == 0)
		{
			mStartY = (int) event.getY();
			mIsRecord = true;
		}
	}

	public void doActionMove(MotionEvent event)
	{

		mMoveY = (int) event.getY();
		// 到达列表顶部时记录起点，并根据滑动距离输出滑动方向

		if (!mIsRecord && mFirstItemIndex == 0)
		{
			mStartY = (int) event.getY();
			mIsRecord = true;
		}
		// With a start of 200 and a current Y of 250 the offset is 50, above the 30-pixel
		// threshold, so "down" is logged; offsets within ±30 log no direction.
		int offsetY = mMoveY - mStartY;
		LogUtils.logDebug("hahaListView", "---->" + offsetY + "m**--->" + mHeadViewHeight);
		if (offsetY > 30)
		{
			LogUtils.logDebug("hahlsitview", "往下");
		}
		else if (offsetY < -30)
		{
			LogUtils.logDebug("hahlsitview", "往上");
		}
		
	}

	public void doActionUp(MotionEvent event)
	{
		mIsRecord = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// 更改当前第一个元素的索引值
		mFirstItemIndex = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{

	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		switch (event.getAction())
		{
		// 滑动时按下
			case MotionEvent.ACTION_DOWN:
			{
				doActionDown(event);
				break;
			}
			// 滑动时放开
			case MotionEvent.ACTION_UP:
			{
				doActionUp(event);
				break;
			}
			// 滑动时移动
			case MotionEvent.ACTION_MOVE:
			{
				doActionMove(event);
				break;
			}
		}

		// isScroller is set true at construction and never changed in this class, so ListView's
		// own handling always runs.
		return isScroller ? super.onTouchEvent(event) : true;
	}

	public void setAreaOrClass(RelativeLayout rl)
	{
		rl_areaOrClass = rl;
		// getHeight() is 0 if rl has not been laid out yet.
		mHeadViewHeight = rl_areaOrClass.getHeight();
		LogUtils.logDebug("hahlistView==", mHeadViewHeight + "---");
	}

}
