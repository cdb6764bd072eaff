/*
 * Opens NewsDetail for a highlighted news item: NewsAdapter attaches it to the cover image of
 * highlight rows, and on click it forwards the row's whole data map as intent extras.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import id.kubuku.kbk26735c8.main.NewsDetail;

import java.util.HashMap;

public final class HighlightClickListener implements View.OnClickListener {
    public final NewsAdapter adapter;
    public final HashMap<String, String> extras;

    public HighlightClickListener(NewsAdapter adapter, HashMap<String, String> extras) {
        this.adapter = adapter;
        this.extras = extras;
    }

    @Override
    public final void onClick(View view) {
        NewsAdapter adapter = this.adapter;
        Intent intent = new Intent(adapter.context, NewsDetail.class);
        HashMap<String, String> extras = this.extras;
        // Every key of the map becomes a string extra, so the detail screen gets the same keys the
        // row was bound from.
        for (String key : extras.keySet()) {
            intent.putExtra(key, extras.get(key));
        }
        adapter.context.startActivity(intent);
    }
}
