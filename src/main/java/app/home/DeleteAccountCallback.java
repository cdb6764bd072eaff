package app.home;

import android.widget.Toast;

import id.kubuku.kbk26735c8.R;

import org.json.JSONObject;

import a.BroadcastUtil;
import m1.LocalBroadcastManager;
import u8.ApiCallback;

/**
 * Delete succeeded: shows a confirmation, then logs out through the shared broadcast.
 */
public final class DeleteAccountCallback implements ApiCallback {
    public final ProfileFragment profileFragment;

    public DeleteAccountCallback(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    /**
     * Auth errors are ignored here, so no logout is triggered.
     */
    @Override
    public void onAuthError(JSONObject data) { }

    @Override
    public void onSuccess(JSONObject data) {
        Toast.makeText(profileFragment.context, profileFragment.getString(R.string.done_delete), Toast.LENGTH_SHORT).show();
        BroadcastUtil.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(profileFragment.context));
    }
}
