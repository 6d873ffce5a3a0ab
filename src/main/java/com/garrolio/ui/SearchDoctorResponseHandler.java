/*
 * Turns the doctor-search reply into a list of DoctorInfo and hands it to the activity to display.
 * A failed result only shows the server message, and the base callback runs after either branch.
 */
package com.garrolio.ui;

import com.alibaba.fastjson.JSON;
import com.garrolio.bean.DoctorInfo;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.ToastUtils;

import java.util.List;

class SearchDoctorResponseHandler extends ResponseCallback
    {

    final SearchDoctorActivity activity;


    SearchDoctorResponseHandler(SearchDoctorActivity activity)
        {
            this.activity = activity;
        }


    @Override
    public void onSuccess(String content)
        {
        ResponseVo rvo = JSON.parseObject(content, ResponseVo.class);
            if (rvo.isResult())
            {
                // No size check is made here, so an empty array reaches showDoctors as is.
                List<DoctorInfo> doctorInfos = JSON.parseArray(rvo.getInfo(), DoctorInfo.class);
                activity.showDoctors(doctorInfos);
            } else
            {
            ToastUtils.showToast(activity, rvo.getMessage() + "  ");
            }
            super.onSuccess(content);
        }

    }
