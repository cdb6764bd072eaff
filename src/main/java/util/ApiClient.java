package util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import config.AppConfig;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one client every screen talks to the library's server through, holding the signed-in
 * session in its preferences.
 */
public class ApiClient {
	/**
	 * One client per application, replaced by getInstance when the application changes.
	 */
	private static ApiClient instance;

	public final Context context;
	public final SharedPreferences preferences;
	public boolean transactionEnabled;
	public JSONObject menu;
	/**
	 * The file createImageFile made last, which the camera writes its photo into.
	 */
	public File imageFile;
	public final OkHttpClient httpClient = new OkHttpClient();
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	private Picasso picasso;

	private ApiClient(Context context) {
		this.context = context;
		// Main.logout clears this whole file, so every key stored here ends with the session.
		this.preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
		// Read only once here. A later change to the stored flag does not reach this field.
		this.transactionEnabled = preferences.getBoolean("TRANSACTION_ENABLED", false);
	}

	public static synchronized ApiClient getInstance(Context context) {
		// Holds the application context, never a screen, so the singleton keeps no activity alive.
		Context application = context.getApplicationContext();
		// A new application (each test starts one) gets a client of its own
		if (instance == null || instance.context != application) {
			instance = new ApiClient(application);
		}
		return instance;
	}

	public void get(String url, ApiCallback callback, Dialog dialog) {
		send(new Request.Builder().url(resolve(url)).get(), callback, dialog);
	}

	public void post(String url, RequestBody body, ApiCallback callback, Dialog dialog) {
		send(new Request.Builder().url(resolve(url)).post(body), callback, dialog);
	}

	private void send(Request.Builder request, ApiCallback callback, Dialog dialog) {
		// With no TOKEN stored, the header is "Bearer " followed by nothing.
		request.header("Authorization", "Bearer " + preferences.getString("TOKEN", ""));
		// enqueue runs the call off the main thread, and ApiRequest posts the reply back.
		httpClient.newCall(request.build()).enqueue(new ApiRequest(this, callback, dialog));
	}

	/**
	 * The URL as written, moved to AppConfig.serverUrl's scheme, host and port when that is set.
	 */
	static HttpUrl resolve(String url) {
		// HttpUrl.get throws IllegalArgumentException on a malformed URL, and the same applies to
		// a malformed serverUrl.
		HttpUrl target = HttpUrl.get(url);
		if (AppConfig.serverUrl == null) {
			return target;
		}
		HttpUrl server = HttpUrl.get(AppConfig.serverUrl);
		// Path and query stay, while scheme, host and port all come from serverUrl. An https URL
		// therefore goes out as http when serverUrl is http.
		return target.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
	}

	public String getUID() {
		// The getters here return an empty string, not null, when no session is stored.
		return preferences.getString("UID", "");
	}

	public String getNIM() {
		return preferences.getString("NIM", "");
	}

	public String getUsername() {
		return preferences.getString("USERNAME", "");
	}

	public void setName(String name) {
		preferences.edit().putString("NAME", name).apply();
	}

	public String getProfileImageURL() {
		// Unlike the other getters, this returns null when unset.
		return preferences.getString("PROFILE_IMAGE_URL", null);
	}

	public void setProfileImageUrl(String url) {
		preferences.edit().putString("PROFILE_IMAGE_URL", url).apply();
	}

	/**
	 * Appends each object of the array to the list as a map of its values, all as strings (nested
	 * objects and arrays as their JSON text).
	 */
	public static void appendItems(ArrayList list, JSONArray array) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			HashMap<String, String> item = new HashMap<>();
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// getString turns numbers, booleans and nested values into text. A JSON null
				// becomes the text "null".
				item.put(key, object.getString(key));
			}
			list.add(item);
		}
	}

	/**
	 * Keeps the shelf rows in the session so they can be read without the server.
	 */
	public void saveList(ArrayList list) {
		// Replaces the whole stored shelf. An empty list stores an empty array.
		preferences.edit().putString("BOOKSHELF", new JSONArray(list).toString()).apply();
	}

	public File createImageFile() throws IOException {
		// getExternalFilesDir can return null. createTempFile then falls back to the default
		// temporary directory.
		File directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// createTempFile adds a unique part after the prefix, so two calls in one millisecond
		// still get distinct files. Each call replaces imageFile.
		imageFile = File.createTempFile("JPEG_" + System.currentTimeMillis() + "_", ".jpg", directory);
		return imageFile;
	}

	public Picasso getPicasso() {
		if (picasso == null) {
			// Built on first use, once per client.
			picasso = new Picasso.Builder(context).build();
		}
		return picasso;
	}
}
