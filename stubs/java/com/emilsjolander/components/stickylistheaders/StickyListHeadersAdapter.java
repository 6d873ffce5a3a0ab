// Stand-in for the sticky section headers adapter (as DiseaseListAdapter implements it): rows with
// the same header id form a group; getHeaderView gives the group's header.
package com.emilsjolander.components.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {

	View getHeaderView(int position, View convertView, ViewGroup parent);

	long getHeaderId(int position);
}
