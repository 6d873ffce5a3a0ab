/*
 * Fetches the outcome of a payment for PayCallBackActivity. A successful reply is parsed into a
 * PayCallbackBean, kept on the activity and shown through showResult. A failed reply only shows
 * the server's message.
 */
package com.garrolio.ui;

import com.alibaba.fastjson.JSON;
import com.garrolio.bean.PayCallbackBean;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.BaseResponseHandler;
import com.garrolio.utils.ToastUtils;

class PayResultCallback extends BaseResponseHandler {
    final PayCallBackActivity outer;

    PayResultCallback(PayCallBackActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String content) {
        ResponseVo info = JSON.parseObject(content,
                ResponseVo.class);
        if (info.isResult()) {
            outer.payCallback = JSON.parseObject(
                    info.getInfo(), PayCallbackBean.class);
            outer.showResult(outer.payCallback);
        } else {
            ToastUtils.showToast(outer.appContext, info.getMessage()+"  ");
        }
    }
}
