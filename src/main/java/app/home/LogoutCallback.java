package app.home;

import org.json.JSONObject;

import a.BroadcastUtil;
import m1.LocalBroadcastManager;
import u8.ApiCallback;

/**
 * Logout counts as done whether the server accepts it or rejects the session; both paths broadcast
 * BROADCAST_LOGOUT.
 */
public final class LogoutCallback implements ApiCallback {
    public final ProfileFragment profileFragment;

    public LogoutCallback(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onSuccess(JSONObject data) {
        BroadcastUtil.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(profileFragment.context));
    }

    @Override
    public void onAuthError(JSONObject data) {
        BroadcastUtil.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(profileFragment.context));
    }
}
