package app.home;

import android.view.View;

/**
 * Holds a row's book id and position and opens that book through SentenceSearchAdapter.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final SentenceSearchAdapter adapter;
    public final String bookId;
    public final int position;

    public ItemClickListener(SentenceSearchAdapter adapter, String bookId, int position) {
        this.adapter = adapter;
        this.bookId = bookId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position is passed along, so it must still match the book when the click happens.
        adapter.getDetailBook(bookId, position);
    }
}
