/*
 * Handles the JSON reply to a TransactionsFragment request. The full-screen progress layout is
 * hidden first, whatever the outcome; code 200 shows the list and, when "show" is above zero,
 * appends the "data" array to the fragment's transactions and notifies its adapter, while any
 * other code shows the warning layout with the server's "msg". An unauthorized reply shows an
 * authentication snackbar and broadcasts BROADCAST_LOGOUT locally.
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

public final class TransactionsCallback implements ApiCallback {
    public final TransactionsFragment owner;

    public TransactionsCallback(TransactionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(JSONObject response) {
        TransactionsFragment fragment = this.owner;
        try {
            // Hidden before the code is read and without a page check, so loading ends for every
            // reply, even one that fails to parse.
            fragment.progressLayout.setVisibility(View.GONE);
            if (response.getInt("code") == 200) {
                fragment.refreshLayout.setVisibility(View.VISIBLE);
                if (response.getInt("show") > 0) {
                    // A reply without "count" throws here and jumps to the catch before any items
                    // are appended.
                    response.getInt("count");
                    ArrayList items = fragment.transactions;
                    JSONArray jsonArray = response.getJSONArray("data");
                    ApiClient.appendItems(items, jsonArray);
                    fragment.adapter.notifyDataSetChanged();
                }
            } else {
                fragment.warningLayout.setVisibility(View.VISIBLE);
                fragment.warningText.setText(response.getString("msg"));
            }
        } catch (Exception e) {
            // Errors reach the user as a snackbar with the exception's message, and the stack
            // trace is printed.
            Snackbar.make(fragment.refreshLayout, e.getMessage(), Snackbar.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public final void onUnauthorized(JSONObject response) {
        TransactionsFragment fragment = this.owner;
        Snackbar.make(fragment.refreshLayout, fragment.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        BroadcastUtil.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(fragment.context));
    }
}
