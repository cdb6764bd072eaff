package app.home;

import org.json.JSONObject;

import util.ApiCallback;

/**
 * Fills the books-read count on ProfileFragment; non-200 replies and unauthorized replies leave
 * the text unchanged.
 */
public final class TotalCountCallback implements ApiCallback {
	public final ProfileFragment screen;

	public TotalCountCallback(ProfileFragment fragment) {
		this.screen = fragment;
	}

	@Override
	public final void onResponse(JSONObject response) {
		try {
			int code = response.getInt("code");
			if (code == 200) {
				String total = response.getString("total");
				// "total" is shown exactly as the server sends it, with no number formatting.
				this.screen.booksReadText.setText(total);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onUnauthorized(JSONObject response) {
	}
}
