/*
 * Network callback for loading the chat list. A response whose result flag is true has its info
 * string parsed as a list of ContentBeansList and handed to showChatList. The loading overlay is
 * hidden once the request ends, whatever the outcome.
 */
package com.garrolio.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.bean.ContentBeansList;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;

import java.util.List;

class ChatLoadCallback extends ResponseCallback {

    final ChatActivity activity;

    ChatLoadCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String msg) {

        // Failures are only logged, so the list already on screen stays as it was.
        LogUtils.logDebug("chatActivity--onFailure", msg);
    }

    @Override
    public void onSuccess(String responseInfo) {
        ResponseVo mResponseVo = JSON.parseObject(responseInfo,
                ResponseVo.class);
        // When the result flag is false, the response is dropped without any message to the user.
        if (mResponseVo.isResult()) {
            List<ContentBeansList> chats = JSON.parseArray(
                    mResponseVo.getInfo(), ContentBeansList.class);

            activity.showChatList(chats);
        }
    }

    @Override
    public void onFinish() {
        activity.findViewById(R.id.loading_ll_buffer).setVisibility(View.GONE);

        super.onFinish();
    }
}
