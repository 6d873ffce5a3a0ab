/*
 * Lets the user drag and pinch-zoom an image by editing a shared Matrix and writing it to the view
 * after each touch event. The constructor measures the usable screen and starts InitialFitThread,
 * which later fits and centres the image and records its initial size. One finger drags, and a
 * second finger starts a pinch. Lifting a finger snaps the edges back and clamps the zoom relative
 * to that initial size.
 */
package com.garrolio.widget;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.lang.reflect.Field;

/**
 * 
 *	功能：对图片进行缩放和拖动的触摸监听
 *
 */
public class ImageZoomTouchListener implements View.OnTouchListener 
{

	ImageView imageView;
	
	/**
	 * On-screen size at the first measurement, with 0 meaning not yet measured. InitialFitThread
	 * sets these, and ACTION_DOWN fills any still-zero value. The 5x zoom cap and the zoom-out
	 * snap are based on them.
	 */
	float initialWidth = 0;
	float initialHeight = 0;
	
	float screenWidth;
	float screenHeight;
	
	private int touchMode = 0; // 0 = no mode, 1 = drag, 2 = pinch
	
	/**
	 * The live transform shown in the view. savedMatrix is a snapshot taken when a gesture starts,
	 * so each move rebuilds from it instead of adding up deltas.
	 */
	Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	
	private PointF startPoint = new PointF();
	private PointF centerPoint = new PointF();
	
	private float oldDistance;
	
	/**
	 * Set by the last pinch: true if the fingers spread (scale > 1), false if they closed.
	 * ACTION_UP uses it to choose between capping the zoom and snapping back.
	 */
	private boolean zoomedIn = true;
	
	Handler handler = new ZoomMatrixHandler(this);
	
	public ImageZoomTouchListener(ImageView imageView,Activity activity) 
	{
		this.imageView = imageView;
		
		// Reads the status bar height from the internal dimen resource by reflection. On any
		// failure it prints the trace and leaves 0, so the full display height is used.
		int statusBarHeight = 0;
		try 
		{
			Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
			Object obj = dimenClass.newInstance();
			Field field = dimenClass.getField("status_bar_height");
			int statusBarHeightId = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = activity.getResources().getDimensionPixelSize(statusBarHeightId);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight;
		
		new InitialFitThread(this).start();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		ImageView view = (ImageView) v;
		// Masking strips the pointer-index bits so a second finger's ACTION_POINTER_DOWN and
		// ACTION_POINTER_UP match their cases.
		switch ( event.getAction() & MotionEvent.ACTION_MASK ) 
		{
			case MotionEvent.ACTION_DOWN:
				savedMatrix.set(matrix);
				startPoint.set(event.getX(), event.getY());
				
				float[] values1 = new float[9];
				matrix.getValues(values1);
				Rect bounds1 = view.getDrawable().getBounds();
				float x1 = values1[Matrix.MTRANS_X];
				float y1 = values1[Matrix.MTRANS_Y];
				// Height also uses MSCALE_X, which works because every postScale here passes the
				// same factor for x and y.
				float width1 = bounds1.width() * values1[Matrix.MSCALE_X];
				float height1 = bounds1.height() * values1[Matrix.MSCALE_X];
				
				if ( initialWidth == 0 )
					initialWidth = width1;
				
				if ( initialHeight == 0 )
					initialHeight = height1;
				
				touchMode = 1;
			break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				touchMode = 0;
				
				float[] value = new float[9];
				matrix.getValues(value);
				Rect bounds = view.getDrawable().getBounds();
				float x = value[Matrix.MTRANS_X];
				float y = value[Matrix.MTRANS_Y];
				float width = bounds.width() * value[Matrix.MSCALE_X];
				float height = bounds.height() * value[Matrix.MSCALE_X];
				
				// Snapping applies only on an axis where the image is larger than the screen. For
				// example, x=40 with width 1500 on a 1080-wide screen shifts it left by 40 to
				// close the left gap.
				if (x > 0 && width > screenWidth ) 
					matrix.postTranslate(-x, 0);
				
				if ((x + (bounds.width() * value[Matrix.MSCALE_X])) < screenWidth && width > screenWidth) 
					matrix.postTranslate(screenWidth - (x + (bounds.width() * value[Matrix.MSCALE_X])), 0);
				
				if (y > 0 && height > screenHeight ) 
					matrix.postTranslate(0, -y);
				
				if ((y + height) < screenHeight && height > screenHeight) 
					matrix.postTranslate(0, screenHeight - (y + height));
				
				
				if  (zoomedIn) 
				{
					// 放大超过初始大小的 5 倍时缩回
					if ( width >= initialWidth * 5 || height >= initialHeight * 5 ) 
					{
						// The branch depends on how the 5x size compares to the screen. When both
						// 5x sides exceed the screen and the width ratio is larger, the factor
						// initialWidth*5/width brings the width back to exactly 5x.
						if ( ( initialWidth*5 <= screenWidth && initialHeight*5 >= screenHeight ) && width > screenWidth)
						{
							matrix.postScale(screenWidth /width, screenWidth /width, screenWidth / 2, screenHeight / 2);
						}
						else if ( ( initialHeight*5 <= screenHeight && initialWidth*5 >= screenWidth ) && height > screenHeight )
						{
							matrix.postScale(screenHeight /height, screenHeight /height, screenWidth / 2, screenHeight / 2);
						}
						else if ((initialWidth*5 >= screenWidth && initialHeight*5 >= screenHeight) )
						{
							if ( (initialWidth*5 / screenWidth) > (initialHeight*5 / screenHeight) )
							{
								matrix.postScale(initialWidth*5 / width, initialWidth*5 / width, screenWidth / 2, screenHeight / 2);
							} 
							else
							{
								matrix.postScale(initialHeight*5 / height, initialHeight*5 / height, screenWidth / 2, screenHeight / 2);
							}
						}
					}
					
				} 
				else 
				{
					// 当图片小的时候，应该放大用户看以方便。但是要有一个合适的比例
					if ( width <= initialWidth && height <=  initialHeight &&
						width <=  screenWidth && height <=  screenHeight ) 
					{
						// This runs after a pinch-in that leaves the image no larger than its
						// initial size and inside the screen. If the initial image was at least
						// screen-sized, it fits the screen along the dominant side; otherwise it
						// returns to the initial size. The centring step below uses the new size.
						if (( initialWidth >= screenWidth || initialHeight >= screenHeight ))
						{
							if ( (initialWidth / screenWidth) > (initialHeight / screenHeight) ) {
								matrix.postScale(screenWidth / width, screenWidth / width, screenWidth / 2, screenHeight / 2);
							} 
							else
							{
								matrix.postScale(screenHeight / height, screenHeight / height, screenWidth / 2, screenHeight / 2);
							}
						} else 
						{
							if ( ( initialWidth / screenWidth)  > ( initialHeight / screenHeight) )
							{
								matrix.postScale(initialWidth / width, initialWidth / width, screenWidth / 2, screenHeight / 2);
							} else 
							{
								matrix.postScale(initialHeight / height, initialHeight / height, screenWidth / 2, screenHeight / 2);
							}
						}
						
						float[] values = new float[9];
						matrix.getValues(values);
						Rect bounds2 = view.getDrawable().getBounds();
						float x2 = values[Matrix.MTRANS_X];
						float y2 = values[Matrix.MTRANS_Y];
						float width2 = bounds2.width() * values[Matrix.MSCALE_X];
						float height2 = bounds2.height() * values[Matrix.MSCALE_X];
						matrix.postTranslate( ( (screenWidth / 2) - (width2 / 2) ) - x2 , 
								( (screenHeight / 2) - (height2 / 2) ) - y2 );
					}
				}
			break;
			case MotionEvent.ACTION_MOVE:
				if ( touchMode == 1 ) 
				{
					// Starting from the snapshot makes the shift equal the total finger movement
					// since ACTION_DOWN. The image moves only along axes where it is larger than
					// the screen.
					matrix.set(savedMatrix);
					
					float[] values = new float[9];
					matrix.getValues(values);
					Rect bounds3 = view.getDrawable().getBounds();
					float x3 = values[Matrix.MTRANS_X];
					float y3 = values[Matrix.MTRANS_Y];
					float width3 = bounds3.width() * values[Matrix.MSCALE_X];
					float height3 = bounds3.height() * values[Matrix.MSCALE_X];
					float xMove = event.getX() - startPoint.x;
					float yMove = event.getY() - startPoint.y;
					// 滚动图片
					if (width3 > screenWidth && height3 <= screenHeight) {
						matrix.postTranslate(xMove, 0);
					} else if (width3 <= screenWidth && height3 > screenHeight) {
						matrix.postTranslate(0, yMove);
					} else if (width3 > screenWidth && height3 > screenHeight) {
						matrix.postTranslate(xMove, yMove);
					}
				} 
				else if ( touchMode == 2 ) 
				{
					float newDistance = spacing(event);
					// Spreads of 10 px or less are skipped. Scale is relative to the spread at
					// ACTION_POINTER_DOWN, so 150 to 300 px doubles the size saved at pinch start.
					if ( newDistance > 10f ) 
					{
						matrix.set(savedMatrix);
						
						float scale = ( newDistance / oldDistance);
						if (scale > 1) {
							zoomedIn = true;
						} else {
							zoomedIn = false;
						}
						
						// 放大或者缩小图片
						matrix.postScale(scale, scale,screenWidth/2, screenHeight/2);
						
						float[] values = new float[9];
						matrix.getValues(values);
						Rect bounds3 = view.getDrawable().getBounds();
						float x3 = values[Matrix.MTRANS_X];
						float y3 = values[Matrix.MTRANS_Y];
						float width3 = bounds3.width() * values[Matrix.MSCALE_X];
						float height3 = bounds3.height() * values[Matrix.MSCALE_X];
					} 
				}
			break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// A pinch starts only if the fingers are more than 10 px apart; otherwise the mode
				// is left unchanged.
				oldDistance = spacing(event);
				if ( oldDistance > 10f ) 
				{
					savedMatrix.set(matrix);
					midPoint(centerPoint, event);
					touchMode = 2;
				}
			break;
		}
		// Returning true keeps this listener receiving the rest of the gesture.
		view.setImageMatrix(matrix);
		return true;
	}



	/**
	 * 计算两指之间的距离
	 */
	private float spacing(MotionEvent event) 
	{
		// Reads pointers 0 and 1, so it must only run while at least two fingers are down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
	
	/**
	 * 记下两指之间的中间位置
	 */
	private void midPoint(PointF point, MotionEvent event)
	{
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
}
