/*
 * Renders a list of tags as small colored text labels in a LinearLayout, replacing whatever labels
 * the layout held before.
 */
package com.garrolio.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolio.bean.MovementBean;

import java.util.List;

/**
 * 动态标签样式方法
 */
public class MovementTagUtils {
	/**
	 * 显示动态标签信息
	 * @param context
	 * @param tags 标签列表
	 * @param container 标签容器
	 */
	public static void showTags(Context context, List<MovementBean> tags, LinearLayout container){
		// A null or empty list returns early without clearing, so the labels already in the
		// container stay.
		if(tags!=null&&tags.size()>0){
			LogUtils.logDebug("MovementTagUtils", tags.toString());
			container.removeAllViews();
			TextView tv;
			int size=tags.size();
			LinearLayout.LayoutParams params;
			for(int i=0;i<size;i++){
				MovementBean mvb=tags.get(i);
				tv=new TextView(context);
				if(!TextUtils.isEmpty(mvb.tag_text)){
					String text=mvb.tag_text.trim();
					tv.setText(text);
				}
				params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				
				if(!TextUtils.isEmpty(mvb.bg_color)){
					String bg_color=mvb.bg_color.trim();
					// Color.parseColor throws IllegalArgumentException on a string it cannot
					// parse, such as one missing its leading #, so one bad tag ends the call and
					// leaves only the labels added before it.
					tv.setBackgroundColor(Color.parseColor(bg_color));
				}
				if(!TextUtils.isEmpty(mvb.text_color)){
					String text_color=mvb.text_color.trim();
					tv.setTextColor(Color.parseColor(text_color));
				}
				// Text size 8 is in sp, while the margins and padding are raw pixels.
				tv.setTextSize(8);
				params.setMargins(4, 0, 4, 0);
				tv.setPadding(4, 1, 4, 1);
				tv.setLayoutParams(params);
				container.addView(tv);
			}
		}
	}
}
