/*
 * Carries out logout after confirmation and picks the path from a stored flag. For a Google
 * sign-in it signs out through the fragment's Google client, and SignOutCompleteListener continues
 * the chain. Any other session goes straight to ProfileFragment.executeLogout.
 */
package app.home;

import com.google.android.gms.tasks.Task;

import dialogs.ConfirmListener;

import util.ApiClient;

public final class LogoutConfirmListener implements ConfirmListener {
    public final LogoutClickListener owner;

    public LogoutConfirmListener(LogoutClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onConfirm() {
        LogoutClickListener listener = this.owner;
        ApiClient storage = listener.owner.session;

        // A missing key reads as false, so a session without the flag takes the plain logout path.
        boolean googleSignIn = storage.preferences.getBoolean("GOOGLE_SIGN_IN", false);
        ProfileFragment fragment = listener.owner;

        if (googleSignIn) {
            SignOutCompleteListener completeListener = new SignOutCompleteListener(this);
            Task googleLogoutTask = fragment.googleSignInClient.signOut();
            // Nothing more happens here; the rest runs when the sign-out task completes.
            googleLogoutTask.addOnCompleteListener(completeListener);
        } else {
            ProfileFragment.executeLogout(fragment);
        }
    }

    @Override
    public final void onCancel() {}
}
