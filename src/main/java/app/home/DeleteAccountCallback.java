/*
 * Reacts to the delete-account request by showing the done message and broadcasting a logout,
 * which sends the app through its logout handling.
 */
package app.home;

import android.widget.Toast;

import id.kubuku.kbk26735c8.R;

import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import common.BroadcastUtil;
import util.ApiCallback;

public final class DeleteAccountCallback implements ApiCallback {
    public final ProfileFragment profileFragment;

    public DeleteAccountCallback(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    /**
     * An unauthorized reply is ignored, so neither the toast nor the logout follows.
     */
    @Override
    public void onUnauthorized(JSONObject data) { }

    @Override
    public void onResponse(JSONObject data) {
        // Runs for any response the client delivers here, because the code field is never checked.
        Toast.makeText(profileFragment.context, profileFragment.getString(R.string.done_delete), Toast.LENGTH_SHORT).show();
        BroadcastUtil.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(profileFragment.context));
    }
}
