/*
 * Handles the server's answer to a logout request from MyTabActivity. Only a successful reply logs
 * the user off locally. A failure shows and logs the server's message and does not call logoff.
 */
package com.garrolio.ui;

import com.alibaba.fastjson.JSON;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

class MyTabResponseCallback extends ResponseCallback {
    final MyTabActivity outer;

    MyTabResponseCallback(MyTabActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String content) {
        ResponseVo response = JSON.parseObject(content,
                ResponseVo.class);
        if (response.isResult()) {
            outer.logoff();
        } else {
            ToastUtils.showToast(outer, response.getMessage() + "  ");
            LogUtils.logDebug("MytabActivity",
                    response.getMessage() + "--");
        }
        super.onSuccess(content);
    }
}
