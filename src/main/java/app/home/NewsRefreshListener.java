/*
 * Stops the refresh spinner at once, empties the news list and reloads from page 1.
 */
package app.home;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh reloads the news from page 1.
 */
public final class NewsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NewsFragment fragment;

    public NewsRefreshListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        NewsFragment fragment = this.fragment;
        fragment.refreshLayout.setRefreshing(false);
        // The adapter is told of the emptied list before refresh runs, so the view never shows
        // rows the list no longer holds.
        fragment.newsList.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.page = 1;
        NewsFragment.refresh(fragment);
    }
}
