/*
 * Builds a TranslateAnimation from the given start and end offsets, gives it the duration, and
 * starts it on the view at once.
 */
package com.garrolio.utils;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * 功能描述 ：动画工具类
 */
public class AnimationHelper {
	
	public static void startTranslateAnimation(View view, 
                                               long duration,
                                               boolean fillAfter,
                                               float fromXDelta,
                                               float toXDelta,
                                               float fromYDelta,
                                               float toYDelta){
	    TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        animation.setDuration(duration);
        // With fillAfter false the view snaps back to where it started when the animation ends.
        animation.setFillAfter(fillAfter);
        view.startAnimation(animation);
	}
}
