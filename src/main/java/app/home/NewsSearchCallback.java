/*
 * Handles the JSON reply to a NewsFragment news request and updates that fragment's views and list
 * directly. A code of 200 ends whichever loading indicator fragment.page says is showing, then,
 * when "show" is above zero, appends the "data" array to newsList and notifies the adapter. Other
 * codes replace the loader with the warning layout and the server's "msg". An unauthorized reply
 * shows an authentication snackbar and sends the local BROADCAST_LOGOUT broadcast.
 */
package app.home;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26735c8.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import common.BroadcastUtil;
import util.ApiCallback;
import util.ApiClient;

public final class NewsSearchCallback implements ApiCallback {
    public final NewsFragment owner;

    public NewsSearchCallback(NewsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onResponse(JSONObject response) {
        NewsFragment fragment = this.owner;
        try {
            if (response.getInt("code") == 200) {
                // Page 1 used the full-screen progress layout with the list hidden, so both are
                // swapped; later pages only showed the bottom progress bar.
                if (fragment.page == 1) {
                    fragment.progressLayout.setVisibility(View.GONE);
                    fragment.refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    fragment.progressBar.setVisibility(View.GONE);
                }
                // A reply without "count" throws here and lands in the catch, so no items are
                // appended.
                response.getInt("count");
                // "show" gates the append: 0 leaves the list and adapter untouched, as for an
                // empty page.
                if (response.getInt("show") > 0) {
                    ArrayList items = fragment.newsList;
                    JSONArray jsonArray = response.getJSONArray("data");
                    ApiClient.appendItems(items, jsonArray);
                    fragment.adapter.notifyDataSetChanged();
                }
            } else {
                fragment.progressLayout.setVisibility(View.GONE);
                fragment.warningLayout.setVisibility(View.VISIBLE);
                fragment.warningText.setText(response.getString("msg"));
            }
        } catch (Exception e) {
            // Errors are only logged with the [BOOKAPP] tag; visibility changes made before the
            // error stay as they are.
            BroadcastUtil.logError(e, "[BOOKAPP]");
        }
    }

    @Override
    public final void onUnauthorized(JSONObject response) {
        NewsFragment fragment = this.owner;
        Snackbar.make(fragment.refreshLayout, fragment.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        BroadcastUtil.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(fragment.context));
    }
}
