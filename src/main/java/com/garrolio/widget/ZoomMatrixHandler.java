/*
 * Applies the shared matrix to the image view on any message, so InitialFitThread's change is
 * applied on the thread that created this handler.
 */
package com.garrolio.widget;

import android.os.Handler;
import android.os.Message;

class ZoomMatrixHandler extends Handler
{
	final ImageZoomTouchListener listener;

	ZoomMatrixHandler(ImageZoomTouchListener listener) 
	{
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) 
	{
		listener.imageView.setImageMatrix( listener.matrix );                
	}
}
