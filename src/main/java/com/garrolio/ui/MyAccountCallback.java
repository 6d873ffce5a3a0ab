/*
 * Handles the account-details reply for MyAccountActivity. A successful reply is parsed into a
 * UserInfo kept on the activity; its balance is saved in preferences and the view is redrawn. A
 * failed reply shows and logs the server's message.
 */
package com.garrolio.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garrolio.bean.ResponseVo;
import com.garrolio.bean.UserInfo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.ToastUtils;

class MyAccountCallback extends ResponseCallback {
    final MyAccountActivity outer;

    MyAccountCallback(MyAccountActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String content) {
        LogUtils.logDebug(outer.TAG, content);
        ResponseVo response = JSON.parseObject(content, ResponseVo.class);
        if (response.isResult()) {
            outer.userInfo = JSON.parseObject(response.getInfo(),
                    UserInfo.class);
            // If the info parses to null, userInfo is left null and nothing is stored or redrawn.
            if (outer.userInfo != null) {
                PreferenceUtils.putString("balance", outer.userInfo.getBalance());
                outer.updateView();
            }
        } else {
            ToastUtils.showToast(outer.appContext, response.getMessage()+"  ");
            LogUtils.logDebug(outer.TAG, response.getMessage()+"--");
        }
        super.onSuccess(content);
    }

    @Override
    public void onFinish() {
        // The loading layout is hidden when the request finishes, not only from the success
        // branch.
        outer.loadingLayout.setVisibility(View.GONE);
        super.onFinish();
    }
}
