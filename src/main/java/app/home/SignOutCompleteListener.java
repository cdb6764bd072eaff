package app.home;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * After the first Google task completes, starts the second and hands its result to
 * RevokeAccessCompleteListener.
 */
public final class SignOutCompleteListener implements OnCompleteListener {
    public final LogoutConfirmListener parent;

    public SignOutCompleteListener(LogoutConfirmListener listener) {
        this.parent = listener;
    }

    @Override
    public final void onComplete(Task task) {
        ProfileFragment profile = this.parent.owner.owner;
        RevokeAccessCompleteListener completeListener = new RevokeAccessCompleteListener(profile);
        Task revokeTask = profile.googleSignInClient.revokeAccess();
        revokeTask.addOnCompleteListener(completeListener);
    }
}
