/*
 * Click listener for a search row's read button. It hands its stored book id to
 * SearchResultAdapter.openBookDetail, which shows a progress dialog and requests that book's
 * detail.
 */
package app.home;

import android.view.View;

public final class BookDetailClickListener implements View.OnClickListener {
    public final SearchResultAdapter adapter;
    public final String bookId;

    public BookDetailClickListener(SearchResultAdapter adapter, String bookId) {
        this.adapter = adapter;
        this.bookId = bookId;
    }

    @Override
    public void onClick(View view) {
        SearchResultAdapter.openBookDetail(adapter, bookId);
    }
}
