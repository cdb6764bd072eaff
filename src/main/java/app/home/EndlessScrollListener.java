/*
 * Scroll listener for the search list. It fetches the next page when the base listener signals the
 * end is near, unless every result is loaded or a fetch is already running.
 */
package app.home;

import androidx.recyclerview.widget.LinearLayoutManager;

import paging.LoadMoreScrollListener;

public final class EndlessScrollListener extends LoadMoreScrollListener {
    public final SearchFragment loader;

    public EndlessScrollListener(SearchFragment loader, int visibleThreshold, LinearLayoutManager linearLayoutManager) {
        super(visibleThreshold, linearLayoutManager);
        this.loader = loader;
    }

    @Override
    public void onLoadMore() {
        // Pagination hanya jalan jika jumlah item < total offset
        if (loader.itemCount < loader.offset) {
            // Skipping while a fetch is loading stops page from advancing a second time before
            // that fetch ends.
            if (!loader.loading) {
                loader.page++;
                loader.fetchResults();
            }
        }
    }
}
