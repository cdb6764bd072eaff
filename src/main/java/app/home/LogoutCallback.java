/*
 * Finishes the logout request sent by ProfileFragment.executeLogout by broadcasting
 * BROADCAST_LOGOUT to the app's local receivers.
 */
package app.home;

import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import common.BroadcastUtil;
import util.ApiCallback;

public final class LogoutCallback implements ApiCallback {
    public final ProfileFragment profileFragment;

    public LogoutCallback(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onResponse(JSONObject data) {
        BroadcastUtil.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(profileFragment.context));
    }

    @Override
    public void onUnauthorized(JSONObject data) {
        // The unauthorized path sends the same broadcast, so the local logout happens whether or
        // not the server accepted the session.
        BroadcastUtil.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(profileFragment.context));
    }
}
