package app.home;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh on the home feed loads it again from the first request.
 */
public final class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	public final HomeFragment fragment;

	public HomeRefreshListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		// The spinner stops at once; the swipe only starts the reload and does not wait for it.
		this.fragment.swipeRefresh.setRefreshing(false);
		this.fragment.loadDonations();
	}
}
