/*
 * Handles the server's reply to removing a favourite. On success, the row at the given position
 * leaves the diseases or healthDictions list and that list's adapter is notified. A list left
 * empty triggers initAll. A failed reply shows and logs the server's message, and the list keeps
 * the row.
 */
package com.garrolio.ui;

import com.alibaba.fastjson.JSON;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

class MyStoreDeleteCallback extends ResponseCallback {
    final MyStoreActivity outer;
    /**
     * Index of the removed row within its tab's list, as passed to removeFavorite.
     */
    private final int position;
    // The tab the row was deleted on.
    private final boolean showDisease;

    MyStoreDeleteCallback(MyStoreActivity outer, int position) {
        this.outer = outer;
        this.position = position;
        // Read here rather than in onSuccess, so switching tabs before the reply arrives does not
        // send the removal to the other list.
        this.showDisease = outer.showDisease;
    }

    @Override
    public void onSuccess(String content) {
        ResponseVo response = JSON.parseObject(content,
                ResponseVo.class);
        if (response.isResult()) {
            // The list that loses the row is the one of the tab the delete was made on.
            if (showDisease) {
                outer.diseases.remove(position);
                outer.diseaseAdapter.notifyDataSetChanged();
                // When the last row is gone, the screen is loaded again through initAll.
                if(outer.diseases.size() == 0){
                    outer.initAll();
                }
            } else {
                outer.healthDictions.remove(position);
                outer.healthDictionAdapter.notifyDataSetChanged();
                if(outer.healthDictions.size() == 0){
                    outer.initAll();
                }
            }
        } else {
            ToastUtils.showToast(outer.appContext, response.getMessage()+"  ");
            LogUtils.logDebug(outer.TAG, response.getMessage()+"--");
        }
        super.onSuccess(content);
    }

}
