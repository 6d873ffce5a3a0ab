/*
 * Fills the self-diagnosis screen's common-disease header from the server reply. The parsed
 * CommonDiseaseBean list is stored on the activity. When it has at least two entries, the layout
 * is shown with entry 1's name and description in the seasonal fields and entry 0's in the common
 * fields. A failed result shows and logs the server message. This override takes a status code and
 * does not call the base method.
 */
package com.garrolio.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garrolio.bean.CommonDiseaseBean;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

class SelfDialogDiseaseResponseHandler extends ResponseCallback
    {

    final SelfDialogTextActivity activity;


    SelfDialogDiseaseResponseHandler(SelfDialogTextActivity activity)
        {
            this.activity = activity;
        }


    @Override
    public void onSuccess(int statusCode, String content)
        {
        ResponseVo rvo = JSON.parseObject(content, ResponseVo.class);
        if (rvo.isResult())
            {
                // The list is kept on the activity even when it has fewer than two entries; the
                // header is then left as it was.
                activity.commonDiseases = JSON.parseArray(rvo.getInfo(), CommonDiseaseBean.class);
                // Both blocks need their entry: [0] common, [1] seasonal
                if (activity.commonDiseases != null && activity.commonDiseases.size() > 1)
                    {
                        activity.commonLayout.setVisibility(View.VISIBLE);
                        activity.quarterText.setText(activity.commonDiseases.get(1).getClass_name());
                        activity.currentTextView.setText(activity.commonDiseases.get(1).getClass_description());
                        activity.commonDiseaseText.setText(activity.commonDiseases.get(0).getClass_name());
                        activity.diseaseFindText.setText(activity.commonDiseases.get(0).getClass_description());
                    }
            } else
            {
            ToastUtils.showToast(activity.appContext, rvo.getMessage() + "  ");
                LogUtils.logDebug(activity.tag, rvo.getMessage() + "--");
            }
        }

    }
