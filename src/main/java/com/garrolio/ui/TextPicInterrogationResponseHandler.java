/*
 * Handles the text-and-picture consultation list reply. The string overload parses info into
 * InterrogationBean objects and hands them to showList, or shows the server message on failure.
 * onFinish hides the loading buffer before the base finish runs.
 */
package com.garrolio.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garrolio.bean.InterrogationBean;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.ToastUtils;

import java.util.List;

import org.apache.http.Header;

class TextPicInterrogationResponseHandler extends ResponseCallback
    {

    final TextPicInterrogationActivity   activity;


    TextPicInterrogationResponseHandler(TextPicInterrogationActivity activity)
        {
            this.activity = activity;
        }


    /**
     * Adds nothing to the base handler's behaviour for the raw byte reply.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response)
        {
            super.onSuccess(statusCode, headers, response);
        }

    @Override
    public void onSuccess(String content)
        {
        // This overload makes no base onSuccess(String) call, unlike the profile and search
        // handlers.
        ResponseVo rvo = JSON.parseObject(content, ResponseVo.class);
            if (rvo.isResult())
            {
                List<InterrogationBean> list = JSON.parseArray(rvo.getInfo(), InterrogationBean.class);
                activity.showList(list);
            } else
            {
            ToastUtils.showToast(activity.appContext, rvo.getMessage() + "  ");
            }
        }

    @Override
    public void onFinish()
        {
        activity.loading_ll_buffer.setVisibility(View.GONE);
            super.onFinish();
        }
    }
