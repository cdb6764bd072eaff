package app.home;

import android.view.View;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Read on a shelf row: checks the loan, then opens the row in the reader.
 */
public final class ReadButtonClickListener implements View.OnClickListener {
    public final BookshelfAdapter adapter;
    public final String mainID;
    public final HashMap<String, String> values;

    public ReadButtonClickListener(BookshelfAdapter adapter, String mainID, HashMap<String, String> values) {
        this.adapter = adapter;
        this.mainID = mainID;
        this.values = values;
    }

    @Override
    public void onClick(View view) {
        // The row's map becomes a JSON string at tap time, so it carries the row's values as they
        // are then.
        BookshelfAdapter.checkBorrowPermission(adapter, mainID, new JSONObject(values).toString());
    }
}
