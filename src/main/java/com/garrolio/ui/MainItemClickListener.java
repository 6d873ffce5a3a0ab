/*
 * Opens a detail screen for a tapped row of the main results, chosen by the current mode: disease
 * rows open DiseaseSummaryActivity and symptom rows open DiseaseMaybeListActivity.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MainItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity outer;

    MainItemClickListener(MainActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent();
        // The position indexes the active mode's list, so that list must be the one the tapped
        // view is showing.
        if (outer.isDiseaseMode) {
            intent.setClass(outer, DiseaseSummaryActivity.class);
            intent.putExtra("info", outer.diseaseList.get(position));
        } else {
            intent.setClass(outer, DiseaseMaybeListActivity.class);
            intent.putExtra("info", outer.symptomList.get(position));
        }
        outer.startActivity(intent);
    }
}
