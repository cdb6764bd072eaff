/*
 * Retry button handler for SearchFragment. It empties the results list, refreshes the adapter for
 * the current mode, and resets page, itemCount and offset.
 */
package app.home;

import android.view.View;

public final class SearchRetryClickListener implements View.OnClickListener {
    public final SearchFragment bookshelfFragment;

    public SearchRetryClickListener(SearchFragment bookshelfFragment) {
        this.bookshelfFragment = bookshelfFragment;
    }

    @Override
    public void onClick(View v) {
        // Clear the result list
        bookshelfFragment.results.clear();

        // Notify adapter
        if (bookshelfFragment.mode.equals("GENERIC")) {
            // Only the adapter matching the mode is notified, and only when it has been created.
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
        // Unlike SearchRefreshListener, no fetch follows here, so the list stays empty until
        // something else loads it.
        bookshelfFragment.itemCount = 0;
        bookshelfFragment.offset = 0;
    }
}
