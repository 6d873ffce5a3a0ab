package com.garrolio.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one chat row (doctor reply on the left, patient question on the right), filled by
 * ChatItemHelper.bindChatItemViews.
 */
public class ChatItemHolder {
	public ImageView headIcon, leftReceivImg, leftIsPlay, leftVoice, rightIsPlay, rightReceivImg, rightVoice, deleteNotSended;
	public LinearLayout bluetalkBox, whitetalkBox, leftLinearLayout;
	public RelativeLayout rightRelativeLayout;
	public ProgressBar leftLoading, rightLoading;
	public TextView docName, leftAddTime, rightAddTime, leftContent, rightContent, leftVoiceLong, rightVoiceLong, jobTitle;
}
