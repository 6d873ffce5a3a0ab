/*
 * Handles the server's reply once the user's basic details are saved. On success, each non-empty
 * age, gender and name value held by the BasicInfoActivity is stored in preferences and a success
 * toast appears. The activity then closes, first opening MyTabActivity when a target tab was
 * given. On failure the server's message is shown and logged, and the activity stays open.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.ToastUtils;

class BasicInfoCallback extends ResponseCallback {
    final BasicInfoActivity outer;

    BasicInfoCallback(BasicInfoActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String content) {
        ResponseVo response = JSON.parseObject(content, ResponseVo.class);
        if (response.isResult()) {
            // Empty values are skipped, so a field the user left blank does not overwrite the
            // value already stored under that key.
            if (!TextUtils.isEmpty(outer.age)) {
                PreferenceUtils.putString("user_age", outer.age);
            }
            if (!TextUtils.isEmpty(outer.gender)) {
                PreferenceUtils.putString("user_sex", outer.gender);
            }
            if (!TextUtils.isEmpty(outer.name)) {
                PreferenceUtils.putString("user_name", outer.name);
            }
            ToastUtils.showToastRes(outer.appContext,
                    R.string.update_info_success);
            if (!TextUtils.isEmpty(outer.targetTab)) {
                Intent intent = new Intent();
                intent.setClass(outer, MyTabActivity.class);
                intent.putExtra("info", outer.targetTab);
                // CLEAR_TOP makes an existing MyTabActivity come forward, with the screens above
                // it closed, and the requested tab travels as the info extra.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                outer.startActivity(intent);
            }
            if (!outer.isFinishing()) {
                outer.finish();
            }
        } else {
            ToastUtils.showToast(outer.appContext, response.getMessage()
                    + "  ");
            LogUtils.logDebug(outer.simpleName,
                    response.getMessage() + "--");
        }
        super.onSuccess(content);
    }

}
