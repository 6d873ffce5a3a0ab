/*
 * Runs MainActivity's search as the user types. After each edit the search layout is shown. Text
 * that is not blank once trimmed starts doSearch and shows the results and the result pager; blank
 * text hides them.
 */
package com.garrolio.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final MainActivity outer;

    SearchTextWatcher(MainActivity outer) {
        this.outer = outer;
    }

    @Override
    public void afterTextChanged(Editable s) {
        outer.searchLayout.setVisibility(View.VISIBLE);
        // Input made only of spaces counts as empty, so it hides the results without starting a
        // search.
        if (!TextUtils.isEmpty(s.toString().trim())) {
            outer.doSearch();
            outer.searchContent.setVisibility(View.VISIBLE);
            outer.contentPager.setVisibility(View.VISIBLE);
        } else {
            outer.searchContent.setVisibility(View.GONE);
            outer.contentPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
