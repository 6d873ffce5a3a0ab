/*
 * Runs once in the background to give the image its starting fit. After a half-second wait it
 * records the drawn size as the listener's initial size. It then scales the image to fit the
 * screen, centres it, and posts a message so ZoomMatrixHandler applies the matrix on the thread
 * that created it.
 */
package com.garrolio.widget;

import android.graphics.Matrix;
import android.graphics.Rect;

class InitialFitThread extends Thread 
{
	final ImageZoomTouchListener listener;

	InitialFitThread(ImageZoomTouchListener listener) 
	{
		this.listener = listener;
	}

	@Override
	public void run() 
	{
		try 
		{
			// If the sleep is interrupted, the trace is printed and the fit runs anyway without
			// the full wait.
			Thread.sleep(500);
		}
		catch ( InterruptedException e ) 
		{
			e.printStackTrace();
		}

		float[] values = new float[9];
		listener.matrix.getValues(values);
		Rect bounds = listener.imageView.getDrawable().getBounds();
		float x = values[Matrix.MTRANS_X];
		float y = values[Matrix.MTRANS_Y];
		float width = bounds.width() * values[Matrix.MSCALE_X];
		float height = bounds.height() * values[Matrix.MSCALE_X];

		listener.initialWidth = width;
		listener.initialHeight = height;
		
		// A zero size means nothing is fitted or posted, and ACTION_DOWN later takes the initial
		// size instead. An image smaller than the screen on both sides is only centred.
		if (width != 0 && height != 0) 
		{
			// 让图片在初始状态下适应屏幕并居中
			if ( width >= listener.screenWidth && 
					height <= listener.screenHeight ) 
			{
				listener.matrix.postScale(listener.screenWidth /width, 
						listener.screenWidth /width, 
						listener.screenWidth / 2,
						listener.screenHeight / 2);
			} 
			else if ( width <= listener.screenWidth && 
					height >= listener.screenHeight ) 
			{
				listener.matrix.postScale(listener.screenHeight /height, 
						listener.screenHeight /height, 
						listener.screenWidth / 2,
						listener.screenHeight / 2);
			} 
			else if ( width >= listener.screenWidth && 
					height >= listener.screenHeight ) 
			{
				// The larger overflow ratio decides the fit. A 2160x1920 image on a 1080x1920
				// screen gives 2 > 1, so it is scaled by 0.5 to fit the width.
				if ( (width / listener.screenWidth) > (height / listener.screenHeight) ) 
				{
					listener.matrix.postScale(listener.screenWidth / width, 
							listener.screenWidth / width, 
							listener.screenWidth / 2, 
							listener.screenHeight / 2);
				} 
				else 
				{
					listener.matrix.postScale(listener.screenHeight / height, 
							listener.screenHeight / height, 
							listener.screenWidth / 2, 
							listener.screenHeight / 2);
				}
			}
			
			float[] values1 = new float[9];
			listener.matrix.getValues(values1);
			Rect bounds1 = listener.imageView.getDrawable().getBounds();
			float x1 = values1[Matrix.MTRANS_X];
			float y1 = values1[Matrix.MTRANS_Y];
			float width1 = bounds1.width() * values1[Matrix.MSCALE_X];
			float height1 = bounds1.height() * values1[Matrix.MSCALE_X];

			listener.matrix.postTranslate( ( (listener.screenWidth / 2) - (width1 / 2) ) - x1 , 
					( (listener.screenHeight / 2) - (height1 / 2) ) - y1 );
			
			listener.handler.sendEmptyMessage(0);
		}
	}
}
