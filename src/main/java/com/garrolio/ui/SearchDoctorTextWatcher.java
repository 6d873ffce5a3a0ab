/*
 * Drives doctor search from the search box. Each edit that leaves non-blank text searches with the
 * trimmed text and shows the search icon. Blank text hides the result list, the icon and the
 * no-data label.
 */
package com.garrolio.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.garrolio.R;

class SearchDoctorTextWatcher implements TextWatcher
    {

    final SearchDoctorActivity activity;


    SearchDoctorTextWatcher(SearchDoctorActivity activity)
        {
            this.activity = activity;
        }


    @Override
    public void afterTextChanged(Editable s)
        {
        String words = s.toString();
        // Whitespace-only text counts as empty, so "  " hides everything rather than searching.
        // Text such as " ab " is searched as "ab".
        if (words == null || words.trim().length() == 0)
            {
                activity.doctorListView.setVisibility(View.GONE);
                activity.findViewById(R.id.doctorList_iv_search).setVisibility(View.GONE);
                activity.findViewById(R.id.doctorList_tv_nodata).setVisibility(View.GONE);
            } else
            {
                activity.searchDoctors(words.trim());
                activity.findViewById(R.id.doctorList_iv_search).setVisibility(View.VISIBLE);
            }
        }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

    }
