/*
 * Fills the main screen's health-article carousel from a server reply. The reply's info is parsed
 * into a list of HealthDiction items stored on MainActivity. That list backs a pager adapter, the
 * caption text and a dot-indicator listener. The cache name is passed to BaseResponseHandler
 * unchanged, and a failed reply shows and logs the server's message.
 */
package com.garrolio.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garrolio.bean.HealthDiction;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.BaseResponseHandler;
import com.garrolio.adapter.HealthDictionPagerAdapter;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;
import com.garrolio.widget.DotPageChangeListener;

import org.apache.http.Header;

class HealthDictionCallback extends BaseResponseHandler {
    final MainActivity outer;

    HealthDictionCallback(MainActivity outer, String cacheName) {
        super(cacheName);
        this.outer = outer;
    }

    @Override
    public void onSuccess(int statusCode, Header[] header, String content) {
        LogUtils.logDebug("mainActivity", content + "--");
        ResponseVo response = JSON.parseObject(content, ResponseVo.class);
        if (response.isResult()) {
            outer.healthDictions = JSON.parseArray(
                    response.getInfo(), HealthDiction.class);
            // With a null or empty list nothing is set up, and the loading layout is left visible.
            if (outer.healthDictions != null && outer.healthDictions.size() > 0) {
                outer.navigationPager.setAdapter(new HealthDictionPagerAdapter(outer.healthDictions,
                        outer.context,outer));
                // The caption starts at the first item's title, matching page 0, which the pager
                // shows once its adapter is set.
                outer.navigationText
                        .setText(outer.healthDictions.get(0).news_title);
                outer.loadingLayout.setVisibility(View.GONE);
                // The page listener gets the same list, the three dot views and the caption view.
                outer.navigationPager
                        .setOnPageChangeListener(new DotPageChangeListener(
                                outer.healthDictions, outer.navigation1,
                                outer.navigation2, outer.navigation3,
                                outer.navigationText));
            }
        } else {
            ToastUtils.showToast(outer.context, response.getMessage() + "  ");
            LogUtils.logDebug("MainActivity", response.getMessage() + "--");
        }
    }
}
