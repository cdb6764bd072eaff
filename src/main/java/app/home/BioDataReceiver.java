/*
 * Receiver that, on each broadcast delivered to it, makes its profile fragment reload the user
 * profile through the fragment's static reloadUserProfile helper.
 */
package app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class BioDataReceiver extends BroadcastReceiver {
    public final ProfileFragment fragment;

    public BioDataReceiver(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ProfileFragment.reloadUserProfile(fragment);
    }
}
