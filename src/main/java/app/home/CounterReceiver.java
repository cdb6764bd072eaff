/*
 * Receiver that adds one to the profile fragment's quote counter on each delivered broadcast and
 * shows the new count in the quotes text view.
 */
package app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class CounterReceiver extends BroadcastReceiver {
    public final ProfileFragment fragment;

    public CounterReceiver(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only correct once ProfileInfoCallback has set quoteCount from the server.
        fragment.quoteCount++;
        // Keeps the shown number in step with quoteCount; for example, a server count of 4 shows
        // as 5 after one broadcast.
        fragment.quotesText.setText(String.valueOf(fragment.quoteCount));
    }
}
