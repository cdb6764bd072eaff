package app.home;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion listener that logs out of ProfileFragment however the task ends, whether it
 * succeeded or failed.
 */
public final class RevokeAccessCompleteListener implements OnCompleteListener {
	public final ProfileFragment fragment;

	public RevokeAccessCompleteListener(ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onComplete(Task task) {
		// executeLogout runs on every completion, so signing out never depends on the revoke
		// succeeding.
		ProfileFragment.executeLogout(fragment);
	}
}
