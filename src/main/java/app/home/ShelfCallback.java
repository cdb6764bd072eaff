/*
 * Besides setting the views, a reply with a positive show count adds its data array to the
 * fragment's items through ApiClient.appendItems. It then refreshes the adapter, saves the list
 * through the client and starts the BatchDownloader service with the whole reply as JSON text. An
 * unauthorized reply sends a local logout broadcast instead.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import id.kubuku.kbk26735c8.R;
import id.kubuku.kbk26735c8.utilities.BatchDownloader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import common.BroadcastUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import util.ApiCallback;
import util.ApiClient;

/**
 * Handles the bookshelf list response for ShelfFragment and updates its progress, empty and
 * warning views.
 */
public final class ShelfCallback implements ApiCallback {
    /**
     * Fragment whose views, list and client every branch uses; the callback keeps no state of its
     * own.
     */
    public final ShelfFragment shelf;

    public ShelfCallback(ShelfFragment fragment) {
        this.shelf = fragment;
    }

    @Override
    public final void onResponse(JSONObject response) {
        int code;

        // A reply without a readable code is logged under the reader tag and ignored.
        try {
            code = response.getInt("code");
        } catch (Exception e) {
            String TAG = "[READER]";
            BroadcastUtil.logError(e, TAG);
            return;
        }

        ShelfFragment fragment = this.shelf;

        try {
            if (code == 200) {
                fragment.progressLayout.setVisibility(View.GONE);
                // total and show are read separately. total chooses between the empty message and
                // the list, and show decides whether rows are added. So total 0 with show 0 shows
                // only the empty layout.
                if (response.getInt("total") == 0) {
                    fragment.emptyLayout.setVisibility(View.VISIBLE);

                    String empty = fragment.context.getString(R.string.empty_shelf);
                    fragment.emptyText.setText(empty);
                } else {
                    fragment.emptyLayout.setVisibility(View.GONE);
                    fragment.swipeRefreshLayout.setVisibility(View.VISIBLE);
                }

                if (response.getInt("show") > 0) {
                    ApiClient client = fragment.apiClient;
                    ArrayList items = fragment.items;
                    JSONArray data = response.getJSONArray("data");

                    client.appendItems(items, data);
                    // The adapter is notified after the items change, and then the same list is
                    // saved.
                    fragment.adapter.notifyDataSetChanged();
                    fragment.apiClient.saveList(fragment.items);

                    Intent intent = new Intent(fragment.context, BatchDownloader.class);
                    // The service receives the entire reply as text under the data extra, not just
                    // the array.
                    intent.putExtra("data", response.toString());
                    fragment.context.startService(intent);
                }
            } else {
                // Any non-200 code hides the progress and shows the server msg in the warning
                // layout. A missing msg is caught and logged.
                fragment.progressLayout.setVisibility(View.GONE);
                fragment.warningText.setText(response.getString("msg"));
                fragment.warningLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            String TAG = "[READER]";
            BroadcastUtil.logError(e, TAG);
        }
    }

    @Override
    public final void onUnauthorized(JSONObject jsonObject) {
        // Sends the logout broadcast through the local broadcast manager for the fragment's
        // context.
        BroadcastUtil.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(this.shelf.context));
    }
}
