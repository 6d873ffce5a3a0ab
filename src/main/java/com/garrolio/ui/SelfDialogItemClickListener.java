/*
 * Opens the detail for a tapped search row. In disease mode the chosen disease goes to
 * DiseaseSummaryActivity; otherwise the chosen symptom goes to DiseaseMaybeListActivity. Both are
 * passed under the "info" extra.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SelfDialogItemClickListener implements AdapterView.OnItemClickListener
    {

    final SelfDialogTextActivity activity;


    SelfDialogItemClickListener(SelfDialogTextActivity activity)
        {
            this.activity = activity;
        }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
        Intent intent = new Intent();
        // diseaseMode is set by SelfDialogPageChangeListener, so the list indexed by position must
        // be the one the current page shows.
        if (activity.diseaseMode)
            {
                intent.setClass(activity, DiseaseSummaryActivity.class);
                intent.putExtra("info", activity.diseases.get(position));
            } else
            {
                intent.setClass(activity, DiseaseMaybeListActivity.class);
                intent.putExtra("info", activity.symptomList.get(position));
            }

        activity.startActivity(intent);
        }

    }
