package app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the shelf when BROADCAST_SHELF arrives.
 */
public final class ShelfReceiver extends BroadcastReceiver {
    public final ShelfFragment fragment;

    public ShelfReceiver(ShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // ShelfCallback appends rows, so the old ones go first
        fragment.items.clear();
        // The adapter is told right after the clear, so it never binds rows the list has dropped.
        fragment.adapter.notifyDataSetChanged();
        // The intent's extras are ignored, so every BROADCAST_SHELF reloads the whole shelf.
        ShelfFragment.reloadBookshelf(fragment);
    }
}
