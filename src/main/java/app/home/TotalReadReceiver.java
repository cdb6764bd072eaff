/*
 * Receiver that, on each delivered broadcast, asks its profile fragment to reload the count of
 * books read through the fragment's static helper.
 */
package app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class TotalReadReceiver extends BroadcastReceiver {
    public final ProfileFragment fragment;

    public TotalReadReceiver(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ProfileFragment.reloadTotalBookRead(fragment);
    }
}
