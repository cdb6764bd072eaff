/*
 * Handles the server's answer to the borrow check started by
 * BookshelfAdapter.checkBorrowPermission. A 200 code opens ContentReader for the stored book id,
 * any other code shows the server message as a toast, and an unauthorized reply broadcasts a
 * logout.
 */
package app.home;

import android.content.Intent;
import android.widget.Toast;

import id.kubuku.kbk26735c8.main.ContentReader;

import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import common.BroadcastUtil;
import util.ApiCallback;

public final class BorrowCheckCallback implements ApiCallback {
    // <editor-fold defaultstate="collapsed" desc="VARIABLES">
    public final BookshelfAdapter adapter;
    public final String bookId;
    // </editor-fold>

    public BorrowCheckCallback(BookshelfAdapter adapter, String bookId) {
        this.adapter = adapter;
        this.bookId = bookId;
    }

    @Override
    public void onResponse(JSONObject data) {
        // A missing code or msg key throws, and the exception is only printed, so the user sees
        // nothing in that case.
        try {
            int code = data.getInt("code");
            if (code == 200) {
                // Borrowing is allowed, open the reader
                Intent reader = new Intent(adapter.context, ContentReader.class);
                // read_mode set to false and the book id under "data" are the extras ContentReader
                // gets on this path.
                reader.putExtra("read_mode", false);
                reader.putExtra("data", bookId);
                adapter.context.startActivity(reader);
            } else {
                Toast.makeText(adapter.context, data.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void onUnauthorized(JSONObject data) {
        BroadcastUtil.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(adapter.context));
    }
}
