/*
 * Serves both as the OkHttp callback for one call and as the Runnable posted to the main looper.
 * onFailure or onResponse builds the reply on OkHttp's thread and stores it, with the 401 flag, in
 * fields. run then dismisses the dialog and chooses the callback method. The fields are written
 * before the post, which is what makes them visible to run.
 */
package util;

import android.app.Dialog;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One request in flight: reads the reply off the network thread, then hands it to the callback on
 * the main thread.
 */
final class ApiRequest implements Callback, Runnable {
	public final ApiClient client;
	public final ApiCallback callback;
	public final Dialog dialog;
	public JSONObject reply;
	public boolean unauthorized;

	ApiRequest(ApiClient client, ApiCallback callback, Dialog dialog) {
		this.client = client;
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onFailure(Call call, IOException e) {
		deliver(failure("Connection failed: " + e.getMessage()));
	}

	@Override
	public void onResponse(Call call, Response response) {
		try {
			// Set before the body is parsed, so even a 401 with an unreadable body goes to
			// onUnauthorized.
			unauthorized = response.code() == 401;
			String text = response.body().string();
			try {
				deliver(new JSONObject(text));
			} catch (JSONException e) {
				// A 401 that is not JSON arrives as an empty object. Any other unreadable body
				// becomes a failure; for example, an HTML 500 page gives msg "Unreadable reply
				// (HTTP 500)".
				deliver(unauthorized ? new JSONObject() : failure("Unreadable reply (HTTP " + response.code() + ")"));
			}
		} catch (IOException e) {
			deliver(failure("Connection failed: " + e.getMessage()));
		} finally {
			// Closes the response on every path, including when reading the body throws.
			response.close();
		}
	}

	private void deliver(JSONObject reply) {
		this.reply = reply;
		client.mainHandler.post(this);
	}

	private static JSONObject failure(String msg) {
		HashMap<String, Object> reply = new HashMap<>();
		// Code 0 differs from 200, which lets onResponse callers tell a failure from a normal
		// reply.
		reply.put("code", 0);
		reply.put("msg", msg);
		return new JSONObject(reply);
	}

	@Override
	public void run() {
		if (dialog != null) {
			dialog.dismiss();
		}
		if (unauthorized) {
			callback.onUnauthorized(reply);
		} else {
			callback.onResponse(reply);
		}
	}
}
