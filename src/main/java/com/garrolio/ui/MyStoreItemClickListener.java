/*
 * Opens the detail screen for a tapped favourite on MyStoreActivity's current tab. A disease is
 * copied into a new DiseaseListBean that holds only its id and name, and is sent to
 * DiseaseSummaryActivity. A health article is sent to HealthDictionDetailActivity.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garrolio.bean.DiseaseListBean;
import com.garrolio.bean.HealthDiction;

class MyStoreItemClickListener implements
        AdapterView.OnItemClickListener {
    final MyStoreActivity outer;

    MyStoreItemClickListener(MyStoreActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Intent intent = new Intent();
        if (outer.showDisease) {
            DiseaseListBean bean = new DiseaseListBean();
            // The row id, cast to int, is the index into the tab's list.
            bean.setDisease_id(outer.diseases.get((int) id).disease_id);
            bean.setDisease_name(outer.diseases.get((int) id).disease_name);
            intent.setClass(outer, DiseaseSummaryActivity.class);
            intent.putExtra("info", bean);
        } else {
            intent.setClass(outer, HealthDictionDetailActivity.class);
            HealthDiction info = outer.healthDictions.get(
                    (int) id);
            // The article is marked as collected before it is sent, since every row on this screen
            // comes from the favourites; the flag is set on the object held in the list.
            info.extra_is_collected = true;
            intent.putExtra("info", info);
        }
        outer.startActivity(intent);
    }
}
