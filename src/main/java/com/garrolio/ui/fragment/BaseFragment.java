/*
 * Lets subclasses register the fragment itself as a click listener and forwards each click to
 * their handleClick.
 */
package com.garrolio.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected abstract void handleClick(View v);

    @Override
    public void onClick(View view) {
        handleClick(view);
    }
}
