/*
 * Click listener for a sentence-search row that opens DetailBook and passes the row map's "id"
 * value as the "id_konten" extra.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import id.kubuku.kbk26735c8.main.DetailBook;

import java.util.HashMap;

public final class OpenDetailByIdClickListener implements View.OnClickListener {
    public final SentenceSearchAdapter adapter;
    public final HashMap<String, String> bookData;

    public OpenDetailByIdClickListener(SentenceSearchAdapter adapter, HashMap<String, String> bookData) {
        this.adapter = adapter;
        this.bookData = bookData;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, DetailBook.class);
        // This map stores the book id under "id", while the search-result rows read in
        // OpenDetailClickListener use "id_konten". A missing key puts a null extra.
        intent.putExtra("id_konten", bookData.get("id"));
        adapter.context.startActivity(intent);
    }
}
