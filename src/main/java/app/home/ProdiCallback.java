/*
 * Checks the server's reply to the study programme request: a code other than 200 logs the reply's
 * msg, and a reply that cannot be read is logged as well.
 */
package app.home;

import android.util.Log;

import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26735c8.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import common.BroadcastUtil;
import org.json.JSONObject;
import util.ApiCallback;

/**
 * Reply to generateProdi: the server stores the study programme, which the profile reads later,
 * so only a failure is worth noting.
 */
public final class ProdiCallback implements ApiCallback {
	public final HomeFragment fragment;

	public ProdiCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(JSONObject response) {
		try {
			// A missing code or msg key throws JSONException, which the catch logs instead of
			// passing it on to the caller.
			if (response.getInt("code") != 200) {
				Log.e("[APP]", "generateProdi: " + response.getString("msg"));
			}
		} catch (Exception e) {
			BroadcastUtil.logError(e, "[APP]");
		}
	}

	@Override
	public final void onUnauthorized(JSONObject response) {
		HomeFragment homeFragment = this.fragment;
		// The snackbar is shown on swipeRefresh, then BROADCAST_LOGOUT is sent through the local
		// broadcast manager, and Main's LogoutReceiver answers it by signing out.
		Snackbar.make(homeFragment.swipeRefresh, homeFragment.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
		BroadcastUtil.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(homeFragment.context));
	}
}
