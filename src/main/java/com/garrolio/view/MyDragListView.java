/*
 * A ListView with a hidden header and footer that a drag at the top or bottom pulls into view,
 * plus an optional area layout that vertical drags slide in and out. Negative padding equal to
 * each view's measured height keeps the header and footer hidden. onScroll supplies the first
 * visible index and the item count, and onTouchEvent refreshes the last visible index; these
 * decide when a gesture records a start Y. Moves turn drag distance into padding, and release
 * snaps both views back. setAreaOrClass(true) must come before any call with false.
 */
package com.garrolio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.garrolio.R;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ScreenUtils;

import java.lang.reflect.Method;

/**
 * 到达顶部或底部时可拉伸出头部、底部布局的ListView
 * 
 */
public class MyDragListView extends ListView implements AbsListView.OnScrollListener {
	// 实际的padding的距离与界面上偏移距离的比例
	private final static int RATIO = 2;

	/**
	 * Created by setAreaOrClass(true) and set on the area layout, so changing its margins moves
	 * that layout.
	 */
	private RelativeLayout.LayoutParams relativeparams;

	// 用于记录开始时候的坐标位置
	private int mStartY;
	/**
	 * Start Y for the area-layout drag, taken on the first move of a gesture and cleared on
	 * release.
	 */
	private int yskStartY;

	private int yskMoveY;

	// 用于记录移动时候的坐标位置

	private int mMoveY;
	// 用于记录是否进行过准备,若没有则在滑动过程中进行初始化工作

	private boolean mIsRecord = false;
	// 用于记录刚开始显示的节点
	private int mFirstItemIndex = -1;
	// 用于记录当前最后显示的全局节点
	private int mLastVisibleIndex = -1;
	// 头部的大小
	private int mHeadViewHeight;
	// 底部栏的大小
	private int mFootViewHeight;
	// 操作头部后触发的动画
	private Animation animation, reverseAnimation;

	// 总共的节点数
	private int mTotalItemCount;

	// 用于点击加载更多的布局
	private View mFootView;
	// 用于刷新用的布局
	private View mHeadView;

	// 提供给外界是否允许回弹拉伸到屏幕外
	private boolean isCanPullDown = true;

	// 用来控制触摸事件是否交给父类处理
	private boolean isScroller = true;

	// 供外界设置，内部根据此字段来决定滑动时是否移动区域布局
	private boolean isAreaOrClass;

	private Context context;

	private RelativeLayout ll_areaOrClass;

	private int mAreaClassLayoutHeight;

	private boolean isMark = false;

	public MyDragListView(Context context) {
		super(context, null);
		initDragListView(context);
	}

	public MyDragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDragListView(context);
	}

	private void initAnimation() {
		// Turns 180 degrees about the view's centre in 250 ms and, with fill-after, stays at its
		// end angle; reverseAnimation turns it back.
		animation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(250);
		animation.setFillAfter(true);

		reverseAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(250);
		reverseAnimation.setFillAfter(true);
	}

	private void initLoadMoreView(Context context) {

		LayoutInflater inflater = LayoutInflater.from(context);
		mFootView = inflater.inflate(R.layout.view_chatwithdoc_footview, null);
		mFootView.measure(60, 60);
		mFootViewHeight = mFootView.getMeasuredHeight();
		// A bottom padding of minus the measured height hides the footer until a pull or
		// setFootView shows it.
		mFootView.setPadding(0, 0, 0, mFootViewHeight * -1);
		addFooterView(mFootView);
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Width is left unspecified unless the layout width is a fixed size, and height is exact
		// only when the layout height is positive, so a wrap-content view reports its natural
		// height.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 用来处理触发按下
	 */
	void doActionDown(MotionEvent event) {
		// The list is at the bottom when the last visible position equals the count minus one;
		// both values include header and footer rows.
		if (!mIsRecord && mLastVisibleIndex == mTotalItemCount - 1) {
			mStartY = (int) event.getY();
			mIsRecord = true;

		} else if (!mIsRecord && mFirstItemIndex == 0) {
			mStartY = (int) event.getY();
			mIsRecord = true;
		}

	}

	/**
	 * 用来实现触发滑动时的逻辑
	 */
	void doActionMove(MotionEvent event) {
		mMoveY = (int) event.getY();
		if (!mIsRecord && mLastVisibleIndex == mTotalItemCount - 1) {
			mStartY = (int) event.getY();
			mIsRecord = true;
		} else if (!mIsRecord && mFirstItemIndex == 0) {
			mStartY = (int) event.getY();
			mIsRecord = true;
		}
		if (mIsRecord) {
			// 防着个RATIO系数用来控制拉伸的灵敏度
			int mPaddingY = (mMoveY - mStartY) / RATIO;
			if (mPaddingY < 0 && mLastVisibleIndex == mTotalItemCount - 1) {

				// Dragging up at the bottom from 400 to 300 gives -50, so the bottom padding
				// becomes -footerHeight + 50 and 50 pixels of footer show.
				mFootView.setPadding(0, 0, 0, -mFootViewHeight - mPaddingY);
			}

			else if (mPaddingY > 0 && mFirstItemIndex == 0) {

				// Dragging down at the top by 200 pixels gives 100 (RATIO halves it), so the
				// header's top padding rises from -headerHeight by 100.
				mHeadView.setPadding(0, mPaddingY - mHeadViewHeight, 0, 0);
			}
		}
	}

	public void doActionUp(MotionEvent event) {
		mIsRecord = false;
		isScroller = true;

		// Release snaps the pulled view back to hidden; a list that fits on screen resets both.
		if (mLastVisibleIndex == mTotalItemCount - 1) {
			mFootView.setPadding(0, 0, 0, mFootViewHeight * -1);

		}
		if (mFirstItemIndex == 0) {
			mHeadView.setPadding(0, -mHeadViewHeight, 0, 0);

		}
	}

	public void initDragListView(Context context) {
		this.context = context;
		// 添加头部
		this.initHeadView(context);
		// 添加底部
		this.initLoadMoreView(context);

		this.setOnScrollListener(this);

		// 通过反射关闭越界滚动效果
		try {
			// A failure is only printed.
			Method m = AbsListView.class.getDeclaredMethod("setOverScrollMode", int.class);
			// setAccessible allows the call whatever the method's visibility; OVER_SCROLL_NEVER
			// stops the list from over-scrolling past its ends.
			m.setAccessible(true);
			m.invoke(this, View.OVER_SCROLL_NEVER);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void initHeadView(Context context) {

		LayoutInflater inflater = LayoutInflater.from(context);
		mHeadView = inflater.inflate(R.layout.view_chatwithdoc_headerview, null);
		measureView(mHeadView);
		mHeadViewHeight = mHeadView.getMeasuredHeight();

		// Added as a non-selectable header, so it can't be selected or clicked as a list item.
		this.addHeaderView(mHeadView, null, false);

		mHeadView.setPadding(0, mHeadViewHeight * -1, 0, 0);

		initAnimation();

	}

	public boolean isCanPullDown() {
		return isCanPullDown;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 更改当前第一个元素的索引值
		mFirstItemIndex = firstVisibleItem;
		mTotalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isEnable = true;
		// Refreshed on every event so the down, move and up handlers test the current bottom
		// position.
		mLastVisibleIndex = this.getLastVisiblePosition();

		switch (event.getAction()) {
		// 滑动时按下
		case MotionEvent.ACTION_DOWN: {
			doActionDown(event);
			break;
		}
		// 滑动时放开
		case MotionEvent.ACTION_UP: {
			yskStartY = 0;
			isMark = false;
			doActionUp(event);
			break;
		}
		// 滑动时移动
		case MotionEvent.ACTION_MOVE: {

			// 按住向上选浮动
			if (isAreaOrClass) {
				if(!isMark){
					yskStartY = (int) event.getY();
					isMark = true;
				}
				yskMoveY = (int) event.getY();
				
				// Positive when the finger has moved up since the gesture's first move.
				int yskOffset = yskStartY - yskMoveY;

				if (ll_areaOrClass != null) {
					if (yskOffset > 20) {
						// Moving up by more than 20 pixels lowers the list's top padding one pixel
						// at a time to 0. The area layout's top margin follows at padding minus
						// height, so the layout ends fully above the list.
						while (getPaddingTop() > 0) {
							int pTop = getPaddingTop();
							pTop -= 1;
							setPadding(0, pTop, 0, 0);
							relativeparams.setMargins(0, pTop - mAreaClassLayoutHeight, 0, 0);
							LogUtils.logDebug("MyDragListView", yskOffset + "--yskOffset--"
									+ (pTop - mAreaClassLayoutHeight) + "pTop");
						}
					} else if (yskOffset < -20 || mFirstItemIndex == 0) {
						// Moving down by more than 20 pixels, or being at the first item, raises
						// the padding back to the layout height, bringing the margin to 0. Each
						// loop finishes within one event, so the slide is immediate rather than
						// animated.
						while (getPaddingTop() < mAreaClassLayoutHeight) {
							int pTop = getPaddingTop();
							pTop += 1;
							setPadding(0, pTop, 0, 0);
							relativeparams.setMargins(0, pTop - mAreaClassLayoutHeight, 0, 0);
						}
					}
				}
			}
			doActionMove(event);
			break;
		}
		}
		isEnable = isScroller ? super.onTouchEvent(event) : isEnable;
		return isEnable;
	}

	public void setAreaOrClass(RelativeLayout rl, boolean isAreaOrClass) {
		this.isAreaOrClass = isAreaOrClass;

		if (isAreaOrClass) {
			ll_areaOrClass = rl;
			// 测量拿到区域布局的高度
			measureView(rl);
			
			relativeparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					ScreenUtils.dpToPx(context, 50.0F));
			mAreaClassLayoutHeight = relativeparams.height;
			rl.setLayoutParams(relativeparams);
		} else {
			// Pushes the layout up by its full height to hide it; relies on params made by an
			// earlier true call.
			relativeparams.setMargins(0, -mAreaClassLayoutHeight, 0, 0);
		}
	}

	/**
	 * 设置是否允许拉动到空白区域
	 */
	public void setCanPullDown(boolean isCan) {
		this.isCanPullDown = isCan;
	}

	public void setFootView(boolean show) {
		if (show) {
			mFootView.setPadding(0, 0, 0, 0);
		} else {
			mFootView.setPadding(0, 0, 0, mFootViewHeight * -1);
		}
	}

}
