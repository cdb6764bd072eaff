package common;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Small helpers shared by the screens for in-app broadcasts and logging.
 */
public final class BroadcastUtil {

	/**
	 * Builds an Intent carrying only the action, with no extras.
	 */
	public static void sendBroadcast(String action, LocalBroadcastManager manager) {
		manager.sendBroadcast(new Intent(action));
	}

	public static void logError(Exception e, String tag) {
		// A null message becomes the text "null", so Log.e always gets a string.
		Log.e(tag, String.valueOf(e.getMessage()), e);
	}
}
