/*
 * Opens the health-dictionary detail screen for a tapped pager image. It stores only the index and
 * reads the entry from the adapter's healthDictions at click time. The entry is cast to
 * Serializable for extra "info" and sent with the fixed "main_info" extra.
 */
package com.garrolio.adapter;

import android.content.Intent;
import android.view.View;

import com.garrolio.ui.HealthDictionDetailActivity;

import java.io.Serializable;

class HealthDictionClickListener implements View.OnClickListener {

    private final int position;
    final HealthDictionPagerAdapter adapter;

    HealthDictionClickListener(HealthDictionPagerAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.activity, HealthDictionDetailActivity.class);
        intent.putExtra("info", (Serializable)this.adapter.healthDictions.get(this.position));
        intent.putExtra("main_info", "main_inf");
        this.adapter.activity.startActivity(intent);
    }
}
