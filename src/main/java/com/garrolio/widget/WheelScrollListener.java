package com.garrolio.widget;

import com.garrolio.view.WheelView;

/**
 * Implemented by callers told when a WheelView starts and finishes scrolling.
 */
public interface WheelScrollListener 
{
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}
