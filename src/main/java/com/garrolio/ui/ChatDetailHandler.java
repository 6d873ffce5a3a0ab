/*
 * Handles messages for the chat detail screen: one message code opens a tapped image in a
 * full-view screen, and every other code is passed to the shared error handler with the app
 * context.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.garrolio.bean.ContentBean;
import com.garrolio.utils.ErrorMessageHandler;

class ChatDetailHandler extends Handler {

    final ChatDetailActivity activity;

    ChatDetailHandler(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // open the tapped image in full view
        case 4131:
            // For this code, msg.obj must hold a ContentBean; it is passed on unchanged under the
            // "info" extra.
            ContentBean info = (ContentBean) msg.obj;
            activity.startActivity(new Intent(activity,
                    ChatWithDocReceiveImgDetailActivity.class).putExtra(
                    "info", info));
            break;

        default:
            ErrorMessageHandler.handleMessage(activity.appContext, msg);
            break;
        }
    }
}
