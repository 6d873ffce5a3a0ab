package com.garrolio.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garrolio.bean.InterrogationBean;

/**
 * Picking a past chat returns its dialog to the caller with RESULT_OK and closes this
 * screen.
 */
class ChatItemClickListener implements AdapterView.OnItemClickListener {

    final ChatActivity activity;

    ChatItemClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InterrogationBean interrogationBean = new InterrogationBean();
        // The row id is used as the chatList index, so ids must match list positions.
        interrogationBean.setDialog(activity.chatList.get((int) id).list);

        activity.setResult(Activity.RESULT_OK,
                new Intent(activity, ChatWithDoctorByTextActivity.class)
                        .putExtra("info", interrogationBean));

        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
