package app.home;

import android.view.View;

/**
 * Return on a shelf row hands its position to the adapter's ShelfItemCallback.
 */
public final class ReturnButtonClickListener implements View.OnClickListener {
    public final BookshelfAdapter adapter;
    public final int position;

    public ReturnButtonClickListener(BookshelfAdapter adapter, int position) {
        this.adapter = adapter;
        // The position is fixed when the row is bound, so the row must be rebound if items shift
        // before a tap.
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.clickListener.returnItem(position);
    }
}
