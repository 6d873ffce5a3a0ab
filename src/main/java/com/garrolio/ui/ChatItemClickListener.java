package com.garrolio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garrolio.bean.ContentBeansList;
import com.garrolio.bean.InterrogationBean;

/**
 * Picking a past chat returns its dialog to the caller with result -1 (RESULT_OK) and closes this
 * screen.
 */
class ChatItemClickListener implements AdapterView.OnItemClickListener {

    final ChatActivity activity;

    ChatItemClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        InterrogationBean interrogationBean = new InterrogationBean();
        // The row id arg3 is used as the chatList index, so ids must match list positions.
        interrogationBean.setDialog(((ContentBeansList) activity.chatList.get((int) arg3)).list);

        activity.setResult(-1,
                new Intent(activity, ChatWithDoctorByTextActivity.class)
                        .putExtra("info", interrogationBean));

        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
