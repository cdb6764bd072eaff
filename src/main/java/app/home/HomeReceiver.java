/*
 * Reloads the feed through loadDonations on any broadcast this receiver is registered for; the
 * intent and its extras are not read.
 */
package app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the home feed when BROADCAST_REFRESH_HOME arrives.
 */
public final class HomeReceiver extends BroadcastReceiver {
	public final HomeFragment fragment;

	public HomeReceiver(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.fragment.loadDonations();
	}
}
