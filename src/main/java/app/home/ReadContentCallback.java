/*
 * Opens a book in the content reader after a sentence search. On code 200 it adds the target page
 * and the search keyword to the reply's "data" object and passes it as JSON text in read mode.
 * Other codes show the code in a toast, and an unauthorized reply sends the local logout
 * broadcast.
 */
package app.home;

import android.content.Intent;
import android.widget.Toast;

import id.kubuku.kbk26735c8.main.ContentReader;

import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import common.BroadcastUtil;
import util.ApiCallback;

public final class ReadContentCallback implements ApiCallback {
    public final SentenceSearchAdapter adapter;
    public final int page;

    public ReadContentCallback(SentenceSearchAdapter adapter, int page) {
        this.adapter = adapter;
        this.page = page;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            int code = response.getInt("code");
            if (code == 200) {
                JSONObject data = response.getJSONObject("data");
                // These two keys carry the matched page and keyword to the reader; for example,
                // page 12 adds "page_goto":12 to the data.
                data.put("page_goto", page);
                data.put("keyword", adapter.keyword);

                String json = data.toString();
                Intent intent = new Intent(adapter.context, ContentReader.class);
                intent.putExtra("read_mode", true);
                intent.putExtra("data", json);
                adapter.context.startActivity(intent);
            } else {
                // The toast shows the numeric code itself, read back as a string, rather than a
                // message.
                Toast.makeText(adapter.context, response.getString("code"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            BroadcastUtil.logError(e, "[APP]");
        }
    }

    @Override
    public void onUnauthorized(JSONObject message) {
        BroadcastUtil.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(adapter.context));
    }
}
