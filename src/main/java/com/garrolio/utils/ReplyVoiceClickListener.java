/*
 * Forwards a tap on a reply's voice bubble to ChatItemHelper.playVoiceItem with isLeft true, so
 * the reply's voice address, the left-hand spinner and the blue bubble are used.
 */
package com.garrolio.utils;

import android.view.View;

import com.garrolio.adapter.ChatItemHolder;
import com.garrolio.bean.ContentBean;

/**
 * 功能描述 ：点击左边语音项
 */
class ReplyVoiceClickListener implements View.OnClickListener{

	private final ContentBean contentBean;
	private final ChatItemHolder chatItemHolder;
	private final View view;
	ReplyVoiceClickListener(ContentBean contentBean, ChatItemHolder chatItemHolder,
			View view) {
		super();
		this.contentBean = contentBean;
		this.chatItemHolder = chatItemHolder;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		ChatItemHelper.playVoiceItem(true, contentBean, chatItemHolder, view);
	}
}
