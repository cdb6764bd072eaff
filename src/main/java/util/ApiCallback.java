package util;

import org.json.JSONObject;

/**
 * Receives one reply from ApiClient on the main thread.
 */
public interface ApiCallback {
	/**
	 * Any reply but HTTP 401; a failed connection arrives here too, with a code other than 200 and a
	 * "msg" saying what failed.
	 */
	void onResponse(JSONObject response);

	/**
	 * HTTP 401: the session's token was refused.
	 */
	void onUnauthorized(JSONObject response);
}
