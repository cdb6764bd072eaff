/*
 * Opens NewsDetail for a normal news row: NewsAdapter sets it on the row container, and on click
 * it copies every entry of the row's data map into the intent as string extras before starting the
 * activity from the adapter's context.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import id.kubuku.kbk26735c8.main.NewsDetail;

import java.util.HashMap;

public final class NewsClickListener implements View.OnClickListener {
    public final NewsAdapter adapter;
    public final HashMap<String, String> extras;

    public NewsClickListener(NewsAdapter adapter, HashMap<String, String> extras) {
        this.adapter = adapter;
        this.extras = extras;
    }

    @Override
    public final void onClick(View view) {
        NewsAdapter adapter = this.adapter;
        Intent intent = new Intent(adapter.context, NewsDetail.class);
        HashMap<String, String> extras = this.extras;
        for (String key : extras.keySet()) {
            intent.putExtra(key, extras.get(key));
        }
        adapter.context.startActivity(intent);
    }
}
