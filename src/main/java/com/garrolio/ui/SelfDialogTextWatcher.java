/*
 * After every edit of the search box, shows the search container and shows the content layout and
 * pager only while the text is non-empty. It then reruns the search.
 */
package com.garrolio.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SelfDialogTextWatcher implements TextWatcher
    {

    final SelfDialogTextActivity activity;


    SelfDialogTextWatcher(SelfDialogTextActivity activity)
        {
            this.activity = activity;
            
        }


    @Override
    public void afterTextChanged(Editable s)
        {
            activity.searchContainer.setVisibility(View.VISIBLE);
            // 有输入内容时显示内容区域，否则隐藏
            if (s.toString() != null && s.toString().length() > 0)
            {
                activity.contentLayout.setVisibility(View.VISIBLE);
                activity.contentPager.setVisibility(View.VISIBLE);
            } else
            {
                activity.contentLayout.setVisibility(View.GONE);
                activity.contentPager.setVisibility(View.GONE);
            }
            // performSearch is called for empty text too. The text is not trimmed, so a lone space
            // shows the content area and is searched.
            activity.performSearch();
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
