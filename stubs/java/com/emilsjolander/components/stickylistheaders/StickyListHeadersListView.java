// Stand-in for the sticky section headers list (as DiseaseMaybeListActivity and its layout use it):
// a ListView that shows each group's header (StickyListHeadersAdapter) above the group's first row
// and holds the current group's header at the top while its rows scroll under it, pushed up by the
// next group's header. Header clicks reach OnHeaderClickListener.
package com.emilsjolander.components.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

public class StickyListHeadersListView extends FrameLayout {

	public interface OnHeaderClickListener {
		void onHeaderClick(StickyListHeadersListView listView, View header, int itemPosition,
				long headerId, boolean currentlySticky);
	}

	private ListView list;
	private FrameLayout stickyFrame;
	private View stickyHeader;
	private int stickyPosition;
	private StickyListHeadersAdapter adapter;
	private OnHeaderClickListener headerClickListener;
	/** false: no row is drawn under a header, the headers stay in their rows. */
	private boolean drawingListUnderStickyHeader = true;

	public StickyListHeadersListView(Context context) {
		this(context, null);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		list = new ListView(context);
		addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		stickyFrame = new FrameLayout(context);
		stickyFrame.setVisibility(View.GONE);
		addView(stickyFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
		stickyFrame.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (headerClickListener != null) {
					headerClickListener.onHeaderClick(StickyListHeadersListView.this, stickyHeader,
							stickyPosition, adapter.getHeaderId(stickyPosition), true);
				}
			}
		});
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				updateStickyHeader();
			}
		});
	}

	/**
	 * With false this stub shows no pinned header at all and leaves each header in its row, unlike
	 * the library, which still pins the header and only keeps rows from being drawn beneath it.
	 */
	public void setDrawingListUnderStickyHeader(boolean drawingListUnderStickyHeader) {
		this.drawingListUnderStickyHeader = drawingListUnderStickyHeader;
		updateStickyHeader();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		list.setOnItemClickListener(listener);
	}

	public void setOnHeaderClickListener(OnHeaderClickListener listener) {
		headerClickListener = listener;
	}

	public void setAdapter(StickyListHeadersAdapter adapter) {
		this.adapter = adapter;
		final HeaderRowAdapter rows = new HeaderRowAdapter();
		// A null adapter throws here, unlike the library, which accepts null and clears the list
		// and its header.
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				rows.notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				rows.notifyDataSetInvalidated();
			}
		});
		list.setAdapter(rows);
	}

	public void smoothScrollToPosition(int position) {
		list.smoothScrollToPosition(position);
	}

	private boolean startsGroup(int position) {
		return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
	}

	/** Shows the header of the top row's group at the top, unless that header is in view in its row. */
	private void updateStickyHeader() {
		int first = list.getFirstVisiblePosition();
		if (adapter == null || !drawingListUnderStickyHeader || list.getChildCount() == 0
				|| first >= adapter.getCount() || (startsGroup(first) && list.getChildAt(0).getTop() >= 0)) {
			stickyFrame.setVisibility(View.GONE);
			return;
		}
		View header = adapter.getHeaderView(first, stickyHeader, stickyFrame);
		if (header != stickyHeader) {
			stickyFrame.removeAllViews();
			stickyFrame.addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			stickyHeader = header;
		}
		stickyPosition = first;
		stickyFrame.setVisibility(View.VISIBLE);
		int offset = 0;
		for (int i = 1; i < list.getChildCount() && first + i < adapter.getCount(); i++) {
			if (startsGroup(first + i)) {
				offset = Math.min(0, list.getChildAt(i).getTop() - stickyFrame.getHeight());
				break;
			}
		}
		stickyFrame.setTranslationY(offset);
	}

	/** One list row: the group's header when the row starts a group, then the adapter's row. */
	private class HeaderRow extends LinearLayout {
		View header;
		View item;

		HeaderRow(Context context) {
			super(context);
			setOrientation(VERTICAL);
		}

		void bind(View newHeader, boolean showHeader, View newItem) {
			if (newHeader != header || newItem != item) {
				removeAllViews();
				if (newHeader != null) {
					addView(newHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				}
				addView(newItem, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				header = newHeader;
				item = newItem;
			}
			if (header != null) {
				header.setVisibility(showHeader ? View.VISIBLE : View.GONE);
			}
		}
	}

	/** The list's adapter: the app's rows, each group's first row with its header above it. */
	private class HeaderRowAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HeaderRow row = convertView instanceof HeaderRow ? (HeaderRow) convertView : new HeaderRow(getContext());
			View item = adapter.getView(position, row.item, row);
			boolean showHeader = startsGroup(position);
			View header = showHeader ? adapter.getHeaderView(position, row.header, row) : row.header;
			row.bind(header, showHeader, item);
			if (showHeader) {
				final View headerView = header;
				final long headerId = adapter.getHeaderId(position);
				header.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (headerClickListener != null) {
							headerClickListener.onHeaderClick(StickyListHeadersListView.this, headerView,
									position, headerId, false);
						}
					}
				});
			}
			return row;
		}
	}
}
