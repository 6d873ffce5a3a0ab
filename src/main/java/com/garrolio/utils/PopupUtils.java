/*
 * Shows popups on two static PopupWindow instances: popup serves the plain drop-down, centered and
 * bottom popups, and dialogPopup serves the listener drop-down, the wide drop-down and the confirm
 * dialog. A window is built on first use with that call's content and is then reused. Each show
 * swaps in new content and resets size, touch settings and background before showing. dismissAll
 * closes both windows and nulls them, so the next call builds a fresh one.
 */
package com.garrolio.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.garrolio.R;

/**
 * 弹出窗口类，包括下拉框（用于头像选择）和dialog(用于信息提示）
 */
public class PopupUtils {

	// Each window is shared by several kinds of popup, so every show sets its own kind's size.
	private static PopupWindow popup = null;
	private static PopupWindow dialogPopup = null;
	
	/**
	 * 带listener
	 * @param content
	 * @param anchor
	 * @param listener
	 */
	public static void showDropDownWithListener(View content,View anchor, OnDismissListener listener){
		if (dialogPopup == null) {
			// The size given here applies only on creation; the setters below set it again on
			// every call.
			dialogPopup = new PopupWindow(content,android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		dialogPopup.setContentView(content);
		dialogPopup.setWidth(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		dialogPopup.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		dialogPopup.setOutsideTouchable(false);
		dialogPopup.setTouchable(true);
		dialogPopup.setFocusable(true);

		// The background is fully transparent, so only the content view shows.
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
		dialogPopup.setBackgroundDrawable(dw);

		// The y offset of -63 pulls the popup 63 pixels up from the anchor's bottom edge.
		dialogPopup.showAsDropDown(anchor, 0, -63);
		// The listener is attached after showing and stays on this shared window for later shows
		// by other methods, until dismissAll drops the window; it also fires when dismissAll
		// closes it.
		dialogPopup.setOnDismissListener(listener);
	}
	/**
	 * 下拉框
	 * @param content
	 */
	public static void showDropDown(View content,View anchor) {

		if (popup == null) {
			popup = new PopupWindow(content,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		}

		popup.setContentView(content);
		popup.setWidth(LayoutParams.WRAP_CONTENT);
		popup.setHeight(LayoutParams.WRAP_CONTENT);

		popup.setOutsideTouchable(false);
		popup.setTouchable(true);
		popup.setFocusable(true);

		ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
		popup.setBackgroundDrawable(dw);

		popup.showAsDropDown(anchor, 0, 12);
	}
	public static void showWideDropDown(View content,View anchor) {

		if (dialogPopup == null) {
			// MATCH_PARENT width makes the drop-down span the full width.
			dialogPopup = new PopupWindow(content,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		}

		dialogPopup.setContentView(content);
		dialogPopup.setWidth(LayoutParams.MATCH_PARENT);
		dialogPopup.setHeight(LayoutParams.WRAP_CONTENT);

		dialogPopup.setOutsideTouchable(false);
		dialogPopup.setTouchable(true);
		dialogPopup.setFocusable(true);

		ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
		dialogPopup.setBackgroundDrawable(dw);

		dialogPopup.showAsDropDown(anchor, 0, 10);
	}
	public static void showCentered(View view,View anchor,int offsetY) {

		if (popup == null) {
			popup = new PopupWindow(view,
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		}

		popup.setContentView(view);
		popup.setWidth(LayoutParams.MATCH_PARENT);
		popup.setHeight(LayoutParams.MATCH_PARENT);

		popup.setOutsideTouchable(false);
		popup.setTouchable(true);
		popup.setFocusable(true);

		ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
		popup.setBackgroundDrawable(dw);
		// The window is full-screen and centered; offsetY shifts it down, or up when negative.
		popup.showAtLocation(anchor, Gravity.CENTER, 0, offsetY);
	}
	/**
	 * 在屏幕底部的下拉框
	 * @param view
	 * @param anchor
	 * @param offsetY
	 */
	public static void showAtBottom(View view,View anchor,int offsetY) {

		if (popup == null) {
			popup = new PopupWindow(view,
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		}

		popup.setContentView(view);
		popup.setWidth(LayoutParams.MATCH_PARENT);
		popup.setHeight(LayoutParams.WRAP_CONTENT);

		popup.setOutsideTouchable(false);
		popup.setTouchable(true);
		popup.setFocusable(true);

		ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
		popup.setBackgroundDrawable(dw);
		// The window is pinned to the bottom edge and centered horizontally, and a positive
		// offsetY lifts it above the bottom.
		popup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, offsetY);
	}


	/**
	 * 显示dialog窗口
	 * @param msg
	 */
	public static void showConfirmDialog(Activity activity,View anchor,String msg,OnClickListener confirmListener,OnClickListener cancelListener,String confirmString,String cancelString,boolean showCancel){
		// A fresh layout is inflated on each call, so the buttons and message start from the
		// layout's defaults.
		View view = View.inflate(activity, R.layout.dialog_mydialog, null);

		if (dialogPopup == null) {
			dialogPopup = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		}
		dialogPopup.setContentView(view);
		dialogPopup.setWidth(LayoutParams.MATCH_PARENT);
		dialogPopup.setHeight(LayoutParams.MATCH_PARENT);

		Button bt_confirm=(Button) view.findViewById(R.id.mydialog_bt_confirm);
		Button bt_cancel=(Button) view.findViewById(R.id.mydialog_bt_cancel);
		TextView tv_msg=(TextView) view.findViewById(R.id.mydialog_tv_message);

		// Confirm always gets the given listener and text, while a null cancel listener or text
		// leaves the layout's own on the cancel button.
		bt_confirm.setOnClickListener(confirmListener);
		bt_confirm.setText(confirmString);
		if(cancelListener!=null){
			bt_cancel.setOnClickListener(cancelListener);
		}
		if(cancelString!=null){
			bt_cancel.setText(cancelString);
		}
		if(!showCancel){
			// With showCancel false, the cancel button is GONE and only confirm remains.
			bt_cancel.setVisibility(View.GONE);
		}
		tv_msg.setText(msg);

		dialogPopup.setOutsideTouchable(false);
		dialogPopup.setTouchable(true);
		dialogPopup.setFocusable(true);

		// Unlike the transparent backgrounds above, this is a translucent black that dims the
		// screen behind the dialog.
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#60000000"));
		dialogPopup.setBackgroundDrawable(dw);
		// Nothing is shown for a finishing activity, though the new content has already been set.
		if(!activity.isFinishing()){
			dialogPopup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * dismiss所有pup
	 */
	public static void dismissAll(){
		if(popup!=null){
			popup.dismiss();
			// Nulling forces the next show to build a new window, with no dismiss listener carried
			// over.
			popup=null;
		}
		if(dialogPopup!=null){
			dialogPopup.dismiss();
			dialogPopup=null;
		}
	}

}
