/*
 * Click listener for a search-result row's details button. It opens DetailBook with the row's
 * "id_konten" value as the extra of the same name.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import id.kubuku.kbk26735c8.main.DetailBook;

import java.util.HashMap;

public final class OpenDetailClickListener implements View.OnClickListener {
    public final SearchResultAdapter adapter;
    public final HashMap<String, String> bookData;

    public OpenDetailClickListener(SearchResultAdapter adapter, HashMap<String, String> bookData) {
        this.adapter = adapter;
        this.bookData = bookData;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, DetailBook.class);
        // The map is the one bound in SearchResultAdapter, so the id is read when the click
        // happens.
        intent.putExtra("id_konten", bookData.get("id_konten"));
        adapter.context.startActivity(intent);
    }
}
