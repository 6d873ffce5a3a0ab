/*
 * Loads a page of favourites into whichever MyStoreActivity tab is showing; the reply's info is
 * parsed into HealthDiction items for both tabs. When the tab's adapter is null, the page becomes
 * the tab's list and gets a new DiseaseAdapter with that tab's delete listener. Otherwise the page
 * is appended to the existing list. MyStoreRefreshListener nulls the adapter on pull-down, which
 * makes the next load start the list over. Every successful reply ends a refresh indicator, and
 * onFinish hides the loading layout.
 */
package com.garrolio.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garrolio.adapter.DiseaseAdapter;
import com.garrolio.bean.HealthDiction;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

import java.util.List;

class MyStoreLoadCallback extends ResponseCallback {
    final MyStoreActivity outer;

    MyStoreLoadCallback(MyStoreActivity outer) {
        this.outer = outer;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(String content) {
        ResponseVo response = JSON.parseObject(content, ResponseVo.class);
        if (response.isResult()) {
            List<HealthDiction> diseases = JSON.parseArray(
                    response.getInfo(), HealthDiction.class);
            // When the info parses to null, both lists stop refreshing and no data changes.
            if(diseases == null){
                outer.healthDictionList.onRefreshComplete();
                outer.diseaseList.onRefreshComplete();
            }else{
                if (outer.showDisease) {
                    if (outer.diseaseAdapter == null) {
                        // The parsed page becomes outer.diseases, the list that later pages are
                        // appended to and that MyStoreDeleteCallback removes rows from.
                        outer.diseases = diseases;
                        outer.diseaseAdapter = new DiseaseAdapter(
                                outer.diseases, outer.appContext,
                                outer.showDisease,
                                new MyStoreDiseaseDeleteListener(this));
                        outer.diseaseList.setAdapter(outer.diseaseAdapter);
                        outer.diseaseList.onRefreshComplete();
                    } else {
                        // A later page extends the list; an empty page adds nothing but still ends
                        // the refresh below.
                        outer.diseases.addAll(diseases);
                        outer.diseaseAdapter.notifyDataSetChanged();
                    }
                    outer.diseaseList.onRefreshComplete();
                } else {
                    if (outer.healthDictionAdapter == null) {
                        outer.healthDictions = diseases;
                        outer.healthDictionAdapter = new DiseaseAdapter(
                                outer.healthDictions, outer.appContext,
                                outer.showDisease,
                                new MyStoreHealthDictionDeleteListener(this));
                        outer.healthDictionList
                                .setAdapter(outer.healthDictionAdapter);
                        outer.healthDictionList.onRefreshComplete();
                    } else {
                        outer.healthDictions.addAll(diseases);
                        outer.healthDictionAdapter.notifyDataSetChanged();
                    }
                    outer.healthDictionList.onRefreshComplete();
                }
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
