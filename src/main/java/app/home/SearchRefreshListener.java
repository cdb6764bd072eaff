/*
 * Pull-to-refresh handler for SearchFragment. It empties the shared results list, stops the
 * spinner, refreshes whichever adapter matches the fragment's mode, resets paging to page 1 with
 * zero counters, and then fetches again.
 */
package app.home;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SearchFragment bookshelfFragment;

    public SearchRefreshListener(SearchFragment bookshelfFragment) {
        this.bookshelfFragment = bookshelfFragment;
    }

    @Override
    public void onRefresh() {
        // Clear the result list
        bookshelfFragment.results.clear();

        // Stop refresh animation
        bookshelfFragment.swipeRefreshLayout.setRefreshing(false);

        // Notify adapter
        if (bookshelfFragment.mode.equals("GENERIC")) {
            // The adapter for the active mode may not exist yet, so it is checked for null before
            // being notified.
            if (bookshelfFragment.genericAdapter != null) {
                bookshelfFragment.genericAdapter.notifyDataSetChanged();
            }
        } else {
            if (bookshelfFragment.searchAdapter != null) {
                bookshelfFragment.searchAdapter.notifyDataSetChanged();
            }
        }

        // Reset counter
        bookshelfFragment.page = 1;
        // The counters are reset before fetchResults so the new request starts from the first
        // page.
        bookshelfFragment.itemCount = 0;
        bookshelfFragment.offset = 0;

        // Load data again
        bookshelfFragment.fetchResults();
    }
}
