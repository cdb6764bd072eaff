/*
 * Handles the book-detail API reply for a search result. On code 200 it opens the content reader
 * in read mode, with the reply's "data" object passed as JSON text. Any other code shows the
 * server's "msg" in a toast, and an unauthorized reply sends the local "BROADCAST_LOGOUT"
 * broadcast through the adapter's context.
 */
package app.home;

import android.content.Intent;
import android.widget.Toast;

import id.kubuku.kbk26735c8.main.ContentReader;

import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import common.BroadcastUtil;
import util.ApiCallback;

public final class BookDetailCallback implements ApiCallback {
    public final SearchResultAdapter adapter;

    public BookDetailCallback(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Menyimpan status code
        try {
            // A missing or non-integer "code", or a missing "data" or "msg", throws JSONException.
            // The catch below only prints it, so neither the reader nor a toast appears.
            int code = response.getInt("code");

            if (code == 200) {
                // Get the data
                String data = response.getJSONObject("data").toString();

                // Navigate to ContentReader
                Intent intent = new Intent(adapter.context, ContentReader.class);
                intent.putExtra("read_mode", true);
                intent.putExtra("data", data);
                adapter.context.startActivity(intent);
            } else {
                Toast.makeText(adapter.context, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUnauthorized(JSONObject message) {
        BroadcastUtil.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(adapter.context));
    }
}
