/*
 * Forwards a tap on a question's voice bubble to ChatItemHelper.playVoiceItem with isLeft false,
 * so the question's voice address, the right-hand spinner and the white bubble are used.
 */
package com.garrolio.utils;

import android.view.View;

import com.garrolio.adapter.ChatItemHolder;
import com.garrolio.bean.ContentBean;

/**
 * 功能描述 ：点击右边语音项
 */
class QuestionVoiceClickListener implements View.OnClickListener{

	private final ContentBean contentBean;
	private final ChatItemHolder chatItemHolder;
	private final View view;
	QuestionVoiceClickListener(ContentBean contentBean, ChatItemHolder chatItemHolder,
			View view) {
		super();
		this.contentBean = contentBean;
		this.chatItemHolder = chatItemHolder;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		ChatItemHelper.playVoiceItem(false, contentBean, chatItemHolder, view);
	}
}
