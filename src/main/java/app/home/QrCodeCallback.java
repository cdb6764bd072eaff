/*
 * Receives the reply to a QR request. On code 200 the "qr" string is shown in a QrCodeDialog; any
 * other code shows the server's "msg" as a short toast.
 */
package app.home;

import android.widget.Toast;

import org.json.JSONObject;

import dialogs.QrCodeDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import common.BroadcastUtil;
import util.ApiCallback;

/**
 * Handles the QR request from ProfileFragment; whichever way the reply goes, the QR button is
 * enabled again so the user can retry.
 */
public final class QrCodeCallback implements ApiCallback {
	public final ProfileFragment screen;

	public QrCodeCallback(ProfileFragment fragment) {
		this.screen = fragment;
	}

	@Override
	public final void onResponse(JSONObject response) {
		ProfileFragment fragment = this.screen;
		try {
			// The button is re-enabled before parsing, and again in the catch, so a malformed
			// reply does not leave it disabled.
			fragment.qrButton.setEnabled(true);
			int code = response.getInt("code");
			if (code == 200) {
				String qr = response.getString("qr");
				new QrCodeDialog(fragment.context, qr).create().show();
			} else {
				Toast.makeText(fragment.context, response.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			fragment.qrButton.setEnabled(true);
			e.printStackTrace();
		}
	}

	@Override
	public final void onUnauthorized(JSONObject response) {
		// Only sends BROADCAST_LOGOUT; nothing is shown to the user here.
		BroadcastUtil.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(screen.context));
	}
}
