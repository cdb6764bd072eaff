package app.home;

import android.view.View;

/**
 * The warning's retry button reloads the shelf.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final ShelfFragment fragment;

    public RetryClickListener(ShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // ShelfCallback appends rows, so the old ones go first
        fragment.items.clear();
        // The adapter is told right after the clear, so it never binds rows the list has dropped.
        fragment.adapter.notifyDataSetChanged();
        ShelfFragment.reloadBookshelf(fragment);
    }
}
