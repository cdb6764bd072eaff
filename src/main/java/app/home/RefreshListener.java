/*
 * Swipe-to-refresh handler that reloads the TransactionsFragment list from its first page.
 */
package app.home;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final TransactionsFragment owner;

    public RefreshListener(TransactionsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onRefresh() {
        TransactionsFragment fragment = this.owner;
        fragment.refreshLayout.setRefreshing(false);
        fragment.transactions.clear();
        // Notifying right after clearing brings the adapter's count to 0 before new data arrives,
        // so it never binds removed positions.
        fragment.adapter.notifyDataSetChanged();
        fragment.page = 1;
        fragment.loadTransactions();
    }
}
