package app.home;

/**
 * After the first Google task completes, starts the second and hands its result to
 * DeleteAccountCompleteListener.
 */
public final class SignOutCompleteListener implements k5.d_2 {
    public final LogoutConfirmListener parent;

    public SignOutCompleteListener(LogoutConfirmListener listener) {
        this.parent = listener;
    }

    @Override
    public final void e(k5.h_2 task) {
        ProfileFragment profile = this.parent.owner.owner;
        DeleteAccountCompleteListener completeListener = new DeleteAccountCompleteListener(profile);
        k5.h_2 signOutTask = profile.googleSignInClient.c();
        signOutTask.c(completeListener);
    }
}
