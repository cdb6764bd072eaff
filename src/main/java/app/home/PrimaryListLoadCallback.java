/*
 * Handles one page of results for SearchFragment's generic list. A successful page with rows
 * clears the loading flag, adds to the paging counters, appends the rows to the shared results
 * list and refreshes genericAdapter. An empty page or a non-200 code hides the list and shows a
 * warning instead. Unauthorized replies show a snackbar and broadcast a logout.
 */
package app.home;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26735c8.R;

import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import common.BroadcastUtil;
import util.ApiCallback;

public final class PrimaryListLoadCallback implements ApiCallback {
    /**
     * Despite its name, this holds the SearchFragment whose lists, counters and views the callback
     * updates.
     */
    public final SearchFragment bookshelfFragment;

    public PrimaryListLoadCallback(SearchFragment bookshelfFragment) {
        this.bookshelfFragment = bookshelfFragment;
    }

    @Override
    public void onResponse(JSONObject data) {
        try {
            // Hide progress layout
            bookshelfFragment.progressLayout.setVisibility(View.GONE);
            bookshelfFragment.progressBar.setVisibility(View.GONE);
            bookshelfFragment.swipeRefreshLayout.setVisibility(View.VISIBLE);

            // Disable loading mark
            bookshelfFragment.loading = false;

            // Get response code from server
            int code = data.getInt("code");

            // Process the response
            if (code == 200) {
                // total_show is this page's row count, and zero means there is nothing to append.
                if (data.getInt("total_show") > 0) {
                    // Increase total value
                    bookshelfFragment.itemCount += data.getInt("total_show");
                    // offset is replaced by total_rows while itemCount is summed. For example,
                    // pages of 10 and 8 rows give itemCount 18, and offset is whatever the last
                    // reply reported.
                    bookshelfFragment.offset = data.getInt("total_rows");

                    // Add new rows to result list
                    bookshelfFragment.api.appendItems(bookshelfFragment.results, data.getJSONArray("data"));

                    // Show list data
                    bookshelfFragment.genericAdapter.notifyDataSetChanged();
                } else {
                    // No data in condition search
                    bookshelfFragment.warningLayout.setVisibility(View.VISIBLE);
                    // The list is swapped for the warning so an empty result does not leave a
                    // blank list on screen.
                    bookshelfFragment.warningText.setText(bookshelfFragment.context.getString(R.string.search_not_found));
                    bookshelfFragment.swipeRefreshLayout.setVisibility(View.GONE);
                }
            } else {
                bookshelfFragment.warningLayout.setVisibility(View.VISIBLE);
                bookshelfFragment.warningText.setText(data.getString("msg"));
                bookshelfFragment.swipeRefreshLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // loading is cleared again here because an exception thrown by the view calls above
            // would skip the earlier reset.
            bookshelfFragment.loading = false;
            BroadcastUtil.logError(e, "[LIBRARY]");
        }
    }

    @Override
    public void onUnauthorized(JSONObject data) {
        // The snackbar is anchored on the list container before the logout broadcast is sent.
        Snackbar.make(bookshelfFragment.swipeRefreshLayout, bookshelfFragment.context.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        BroadcastUtil.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(bookshelfFragment.context));
    }
}
