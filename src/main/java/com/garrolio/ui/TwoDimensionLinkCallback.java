/*
 * Handles the reply to a scanned doctor code. When the result flag is true, the activity's
 * doctorId and linked fields are filled from the info JSON, and then one of three paths runs. With
 * no link and no stored user_name, the user goes to LinkVerificationNameActivity with the link
 * data. With no link but a stored name, submitVerifyLink runs. With an existing link, a message is
 * shown. A false result flag shows the server message and starts a LinkRetryTask on a new thread.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class TwoDimensionLinkCallback extends ResponseCallback {

    final TwoDimensionActivity activity;

    TwoDimensionLinkCallback(TwoDimensionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseInfo) {
        ResponseVo responseVo = JSON.parseObject(responseInfo,
                ResponseVo.class);

        if (responseVo.isResult()) {
            try {
                JSONObject object = new JSONObject(responseVo.getInfo());
                // If parsing fails, doctorId and linked keep their earlier values, and the branch
                // below still acts on them.
                activity.doctorId = object.getString("doctor_id");
                activity.linked = object.getBoolean("is_linked");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Bundle bundle = new Bundle();
            bundle.putBoolean("is_linked", activity.linked);
            bundle.putString("doctor_id", activity.doctorId);
            bundle.putString("link_type", "2");

            // submitVerifyLink runs only when is_linked is false and a name is stored; without
            // one the first verification comes first. Otherwise the user is told the link
            // already exists.
            if (!activity.linked && TextUtils.isEmpty(PreferenceUtils.getString("user_name"))) {
                activity.startActivity(new Intent(activity, LinkVerificationNameActivity.class).putExtras(bundle));
            } else if (!activity.linked) {
                activity.submitVerifyLink();
            } else {
                ToastUtils.showToastRes(
                        activity.appContext, R.string.has_linked);
            }
        } else {
            ToastUtils.showToast(activity.appContext, responseVo.getMessage()
                    + "  ");

            // The retry task receives this callback and runs off the main thread.
            new Thread(new LinkRetryTask(this)).start();
        }

        super.onSuccess(responseInfo);
    }
}
