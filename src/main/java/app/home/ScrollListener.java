package app.home;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets pull-to-refresh start only while the feed is scrolled to its top.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
	public final HomeFragment fragment;

	public ScrollListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		// canScrollVertically(-1) is false only at the top, so refresh is on there and off once
		// the feed is scrolled down.
		this.fragment.swipeRefresh.setEnabled(!recyclerView.canScrollVertically(-1));
	}
}
