/*
 * Builds the sliding menu from two stacked full-size containers: behind holds one menu view and
 * above holds the screen, which moves sideways through its translationX. A slide is either a 250
 * ms ValueAnimator started by slideTo or a finger drag handled by the two touch methods, and both
 * end in moveTo. moveTo also shifts the behind layer in proportion and shows or hides it. The open
 * flag holds the state a slide is heading for, so isMenuShowing and the open listener change at
 * the start of a slide, while the closed listener runs only once the slide has settled.
 */
package com.garrolio.view.slidingmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧拉菜单: the screen (above) slides aside and shows the menu (behind) on the side set by
 * setMode. It opens and closes by toggle(), by a horizontal drag where the touch mode allows it
 * (only while sliding is enabled), and by Back through SlidingActivityHelper.
 */
public class SlidingMenu extends FrameLayout {

	/**
	 * Values for setMode; only RIGHT is tested for, so any other value behaves like LEFT.
	 */
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	/**
	 * MARGIN lets a closed menu be dragged open only from a touchMargin-wide strip at its edge,
	 * FULLSCREEN from anywhere, and NONE or any other value never. Closing drags ignore the touch
	 * mode.
	 */
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	/** Told when the menu starts to open. */
	public interface OnOpenListener {
		void onOpen();
	}

	/** Told when the menu has closed. */
	public interface OnClosedListener {
		void onClosed();
	}

	/**
	 * Added before above so it is drawn underneath; its side margins come from layoutBehind.
	 */
	private final FrameLayout behind;
	private final FrameLayout above;
	private View menu, secondaryMenu;
	private int mode = LEFT;
	private int touchMode = TOUCHMODE_MARGIN;
	/**
	 * Pixels of the screen left in view while the menu is open; menuWidth is the width less this.
	 */
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadow;
	private boolean fadeEnabled;
	private float fadeDegree;
	/**
	 * Scales how far the menu trails the screen: 0 keeps it still, and 1 moves it in step with the
	 * screen.
	 */
	private float behindScrollScale;
	private boolean slidingEnabled = true;
	/**
	 * Target state, set when a slide begins rather than when it ends.
	 */
	private boolean open;
	/**
	 * The slide now running; callbacks from any other animator are ignored by comparing against
	 * this field.
	 */
	private ValueAnimator animator;
	private OnOpenListener openListener;
	private OnClosedListener closedListener;
	private final Paint fadePaint = new Paint();

	private final int touchSlop, touchMargin;
	/**
	 * Where the gesture went down, the x and step of the previous move, and the screen's
	 * translation at the down.
	 */
	private float downX, downY, lastX, lastDx, startOffset;
	private boolean dragging;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 48 dp in pixels, e.g. 144 at density 3.
		touchMargin = (int) (48 * getResources().getDisplayMetrics().density);
		fadePaint.setColor(Color.BLACK);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Stays hidden while the screen covers it; moveTo switches it on as soon as the screen
		// moves off 0.
		behind.setVisibility(View.INVISIBLE);
	}

	/** The screen that slides. */
	public void setContent(View view) {
		above.removeAllViews();
		above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** The menu behind the screen. */
	public void setMenu(View view) {
		menu = view;
		showMenuView();
	}

	/** A second menu; in RIGHT mode it is the one shown on the right. */
	public void setSecondaryMenu(int layoutRes) {
		// behind is passed so the inflated root gets FrameLayout params, but false leaves
		// attaching to showMenuView.
		secondaryMenu = LayoutInflater.from(getContext()).inflate(layoutRes, behind, false);
		showMenuView();
	}

	private void showMenuView() {
		// Only one menu view is attached at a time, chosen by the mode.
		behind.removeAllViews();
		View view = mode == RIGHT && secondaryMenu != null ? secondaryMenu : menu;
		if (view != null)
			behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMode(int mode) {
		this.mode = mode;
		showMenuView();
		layoutBehind();
	}

	public void setBehindOffset(int px) {
		behindOffset = px;
		layoutBehind();
	}

	// The menu covers the width less the offset, on the side of the mode.
	private void layoutBehind() {
		// With width 1080 and offset 180, LEFT gives rightMargin 180 (menu spans 0..900) and RIGHT
		// gives leftMargin 180 (menu spans 180..1080).
		LayoutParams lp = (LayoutParams) behind.getLayoutParams();
		lp.leftMargin = mode == RIGHT ? behindOffset : 0;
		lp.rightMargin = mode == RIGHT ? 0 : behindOffset;
		behind.setLayoutParams(lp);
	}

	public void setShadowWidth(int px) {
		shadowWidth = px;
	}

	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId);
	}

	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setBehindScrollScale(float scale) {
		behindScrollScale = scale;
	}

	public void setTouchModeAbove(int mode) {
		touchMode = mode;
	}

	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}

	/**
	 * Reflects the target, so it is already true while the open slide is still running.
	 */
	public boolean isMenuShowing() {
		return open;
	}

	public void toggle() {
		if (open)
			showContent();
		else
			showMenu();
	}

	public void showMenu() {
		slideTo(true);
	}

	public void showContent() {
		slideTo(false);
	}

	private int menuWidth() {
		// Before the first layout getWidth is 0, so the display width stands in; the result is
		// clamped at 0 when the offset exceeds the width.
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		return Math.max(width - behindOffset, 0);
	}

	// Where the screen stands when the menu is open.
	private float openOffset() {
		// The screen moves right by the menu width in LEFT mode, e.g. +900, and left in RIGHT
		// mode, e.g. -900.
		return mode == RIGHT ? -menuWidth() : menuWidth();
	}

	private void moveTo(float x) {
		above.setTranslationX(x);
		// It is 0 when the screen reaches openOffset, so the open menu sits at its laid-out place.
		// Example, LEFT with openOffset 900 and scale 0.25: at x=450 it is 0.25*(450-900) =
		// -112.5.
		behind.setTranslationX(behindScrollScale * (x - openOffset()));
		behind.setVisibility(x == 0 ? View.INVISIBLE : View.VISIBLE);
		invalidate();
	}

	private void stopAnimation() {
		if (animator != null) {
			ValueAnimator running = animator;
			// Cleared before cancel because ValueAnimator.cancel also calls onAnimationEnd; the
			// listener then sees a different animator and neither snaps nor calls settled.
			animator = null;
			running.cancel();
		}
	}

	private void slideTo(final boolean toOpen) {
		stopAnimation();
		// Kept for settled, which needs the state from before this slide.
		final boolean wasOpen = open;
		open = toOpen;
		// Fires only on a closed-to-open change, so calling showMenu twice reports once.
		if (toOpen && !wasOpen && openListener != null)
			openListener.onOpen();
		float from = above.getTranslationX(), to = toOpen ? openOffset() : 0;
		// Already in place: nothing is animated, but a closing call still reaches the closed
		// listener.
		if (from == to) {
			settled(wasOpen);
			return;
		}
		final ValueAnimator slide = ValueAnimator.ofFloat(from, to);
		slide.setDuration(250);
		slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (animation == animator)
					moveTo((Float) animation.getAnimatedValue());
			}
		});
		slide.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (animation == animator) {
					animator = null;
					// Reads open and openOffset afresh, so the final position follows a size
					// change made during the slide.
					moveTo(open ? openOffset() : 0);
					settled(wasOpen);
				}
			}
		});
		// Set before start so that the first update frame passes the check.
		animator = slide;
		slide.start();
	}

	private void settled(boolean wasOpen) {
		if (wasOpen && !open && closedListener != null)
			closedListener.onClosed();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Moves the screen to the new open or closed spot, except while a slide or a drag controls
		// it.
		if (animator == null && !dragging)
			moveTo(open ? openOffset() : 0);
	}

	// Fade over the menu, then the shadow at the screen's edge.
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// Children are drawn in order, so the fade lands on top of the menu and below the screen,
		// and the shadow lands on top of the screen.
		boolean more = super.drawChild(canvas, child, drawingTime);
		float x = above.getTranslationX();
		// Nothing extra is drawn when closed, and a zero menu width would divide by zero below.
		if (x == 0 || menuWidth() == 0)
			return more;
		if (child == behind && fadeEnabled) {
			// Darkest when nearly closed, clear when fully open. Example: degree 0.5, width 900,
			// |x|=450 gives 255*0.5*0.5, cast to 63.
			fadePaint.setAlpha((int) (255 * fadeDegree * (1 - Math.abs(x) / menuWidth())));
			canvas.drawRect(behind.getLeft(), 0, behind.getRight(), getHeight(), fadePaint);
		} else if (child == above && shadow != null && shadowWidth > 0) {
			// LEFT puts the shadow just left of the moved screen's left edge; RIGHT puts it just
			// right of the moved right edge.
			int edge = (int) (mode == RIGHT ? above.getRight() + x : above.getLeft() + x - shadowWidth);
			shadow.setBounds(edge, 0, edge + shadowWidth, getHeight());
			shadow.draw(canvas);
		}
		return more;
	}

	// The strip of the screen still showing while the menu is open.
	private boolean inContent(float x) {
		// With width 1080 and menu width 900: LEFT accepts x > 900 and RIGHT accepts x < 180.
		return mode == RIGHT ? x < getWidth() - menuWidth() : x > menuWidth();
	}

	private boolean canDrag(float dx) {
		// Opening means moving toward the open offset: rightwards in LEFT mode, leftwards in RIGHT
		// mode.
		boolean opening = mode == RIGHT ? dx < 0 : dx > 0;
		if (open)
			return !opening;
		if (!opening)
			return false;
		if (touchMode == TOUCHMODE_FULLSCREEN)
			return true;
		if (touchMode == TOUCHMODE_MARGIN)
			return mode == RIGHT ? downX > getWidth() - touchMargin : downX < touchMargin;
		return false;
	}

	private void down(MotionEvent ev) {
		// A touch stops a running slide, so a drag continues from where the screen stands.
		stopAnimation();
		downX = lastX = ev.getX();
		downY = ev.getY();
		lastDx = 0;
		dragging = false;
		startOffset = above.getTranslationX();
	}

	private boolean startDrag(MotionEvent ev) {
		float dx = ev.getX() - downX, dy = ev.getY() - downY;
		// dx counts from the down, so the slop covers the whole travel; once set, dragging lasts
		// until up or cancel.
		if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && canDrag(dx))
			dragging = true;
		return dragging;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When disabled every touch goes to the children.
		if (!slidingEnabled)
			return false;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			down(ev);
			// A touch on the uncovered strip belongs to the menu: a tap closes it.
			return open && inContent(downX);
		case MotionEvent.ACTION_MOVE:
			// Once a drag begins, the rest of the gesture goes to onTouchEvent.
			return startDrag(ev);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!slidingEnabled)
			return false;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			down(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (startDrag(ev)) {
				// The step of this move, which decides the direction on release.
				lastDx = ev.getX() - lastX;
				lastX = ev.getX();
				float o = openOffset();
				float x = startOffset + ev.getX() - downX;
				// Clamps between 0 and openOffset whatever its sign: LEFT keeps [0, 900] and RIGHT
				// keeps [-900, 0]. Example: a start at 0 with a 1000 px move gives 900.
				moveTo(Math.max(Math.min(x, Math.max(o, 0)), Math.min(o, 0)));
			}
			break;
		case MotionEvent.ACTION_UP:
		// A cancelled gesture settles just like a release.
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				// The last move's direction decides; without one, the half way mark.
				boolean toOpen = lastDx != 0 ? (mode == RIGHT) == (lastDx < 0)
						: Math.abs(above.getTranslationX()) > menuWidth() / 2f;
				// Example, LEFT: lastDx -3 gives false == true, so it closes; with lastDx 0 and
				// translation 500 > 450, it opens.
				slideTo(toOpen);
			} else if (open && inContent(downX)) {
				showContent();
			}
			break;
		}
		// Keeps the gesture by claiming the down, so later moves arrive here even when no child
		// took them.
		return true;
	}
}
