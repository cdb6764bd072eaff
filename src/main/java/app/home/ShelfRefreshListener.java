package app.home;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh reloads the shelf.
 */
public final class ShelfRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ShelfFragment fragment;

    public ShelfRefreshListener(ShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The spinner stops at once instead of staying up until the reload ends.
        fragment.swipeRefreshLayout.setRefreshing(false);
        // ShelfCallback appends rows, so the old ones go first
        fragment.items.clear();
        // The adapter is told right after the clear, so it never binds rows the list has dropped.
        fragment.adapter.notifyDataSetChanged();
        ShelfFragment.reloadBookshelf(fragment);
    }
}
