package id.kubuku.kbk26735c8.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * BROADCAST_LOGOUT (after logout, account deletion or a refused session) signs Main out.
 */
public final class LogoutReceiver extends BroadcastReceiver {
    public final Main main;

    public LogoutReceiver(Main main) {
        this.main = main;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Main registers this in onCreate and removes it in onDestroy, so only a live Main gets
        // signed out.
        main.logout();
    }
}
