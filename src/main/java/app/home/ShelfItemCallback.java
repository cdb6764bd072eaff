/*
 * Posts a content id to the return endpoint. On a reply with code 200 it clears and reloads the
 * shelf; any other code shows the server's msg in a toast. The same object both makes the request
 * and handles the reply, so returnItem passes this to post.
 */
package app.home;

import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONObject;

import common.BroadcastUtil;
import okhttp3.FormBody;
import util.ApiCallback;

/**
 * Returns a shelf row's loan to the library, then reloads the shelf.
 */
public final class ShelfItemCallback implements ApiCallback {
    public final ShelfFragment fragment;

    public ShelfItemCallback(ShelfFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * position indexes fragment.items as the list stands when the button is pressed; that row's id
     * value is sent as id_konten.
     */
    public void returnItem(int position) {
        FormBody payload = new FormBody.Builder()
                .add("id_konten", fragment.items.get(position).get("id"))
                .build();
        fragment.apiClient.post("https://library.example/api/wl/returnKonten", payload, this, null);
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.getInt("code") == 200) {
                // ShelfCallback appends rows, so the old ones go first
                fragment.items.clear();
                fragment.adapter.notifyDataSetChanged();
                ShelfFragment.reloadBookshelf(fragment);
            } else {
                Toast.makeText(fragment.context, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A reply without code or msg is logged under [READER], and the shelf is left as it
            // is.
            BroadcastUtil.logError(e, "[READER]");
        }
    }

    @Override
    public void onUnauthorized(JSONObject response) {
        // A refused session sends BROADCAST_LOGOUT, so Main signs the user out.
        BroadcastUtil.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(fragment.context));
    }
}
