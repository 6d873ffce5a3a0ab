/*
 * Handles a page of phone-consultation orders. A good result is parsed into InterrogationBean
 * objects and passed to showOrders. A failed one shows the server message, ends the
 * pull-to-refresh and steps pageIndex back. onFinish hides the loading layout before the base
 * finish runs.
 */
package com.garrolio.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garrolio.bean.InterrogationBean;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.ToastUtils;

import java.util.List;

class TelephoneInterrogationResponseHandler extends ResponseCallback
    {

    final TelephoneInterrogationActivity activity;


    TelephoneInterrogationResponseHandler(TelephoneInterrogationActivity activity)
        {
            this.activity = activity;
        }


    @Override
    public void onSuccess(String content)
        {
        ResponseVo rvo = JSON.parseObject(content, ResponseVo.class);
            if (rvo.isResult())
            {
                List<InterrogationBean> list = JSON.parseArray(rvo.getInfo(), InterrogationBean.class);
                activity.showOrders(list);
            } else
            {
            ToastUtils.showToast(activity.appContext, rvo.getMessage() + "  ");
            // The pull ends here too, and a page that failed is asked for again on the next pull.
            activity.orderListView.onRefreshComplete();
            // Page 1 is never decremented. A failed load of page 3 leaves pageIndex at 2, so the
            // next pull-up asks for page 3 again.
            if (activity.pageIndex > 1)
                activity.pageIndex--;
            }
        }

    @Override
    public void onFinish()
        {
        activity.loadingLayout.setVisibility(View.GONE);
            super.onFinish();
        }

    }
