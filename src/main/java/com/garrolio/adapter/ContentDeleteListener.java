/*
 * Deletes one chat message when its delete control is clicked. It first deletes the adapter's
 * voicePath file if ChatItemHelper reports playback, then removes the message from the adapter's
 * list and refreshes the list. Last, it deletes the voice or images cached for that message.
 */
package com.garrolio.adapter;

import android.text.TextUtils;
import android.view.View;

import com.garrolio.bean.ContentBean;
import com.garrolio.utils.ChatItemHelper;

class ContentDeleteListener implements View.OnClickListener {

    private final ContentBean content;
    final ChatAdapter adapter;

    ContentDeleteListener(ChatAdapter adapter, ContentBean content) {
        this.adapter = adapter;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        if(ChatItemHelper.isPlaying){
        	ChatItemHelper.deleteCachedVoice(this.adapter.voicePath);
        }
    	
        this.adapter.contents.remove(this.content);
        this.adapter.notifyDataSetChanged();
        //删除缓存的语音图片
        int type = Integer.parseInt(this.content.getExtra_type());
        if(2 == type){
        	if(!TextUtils.isEmpty(this.content.getQuestion_voice())){
        		ChatItemHelper.deleteCachedVoice(this.content.getQuestion_voice());
            }
        }else if(3 ==type){
        	if(!TextUtils.isEmpty(this.content.getQuestion_pic())){
        		ChatItemHelper.deleteCachedImage(this.content.getQuestion_pic());
        		ChatItemHelper.deleteCachedImage(this.content.getQuestion_smallpic());
            }
        }
    }
}
