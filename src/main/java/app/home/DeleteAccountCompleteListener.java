package app.home;

import k5.d_2;
import k5.h_2;

/**
 * Completion listener that logs out of DonationActivity however the task ends, whether it
 * succeeded or failed.
 */
public final class DeleteAccountCompleteListener implements d_2 {
	public final DonationActivity activity;

	public DeleteAccountCompleteListener(DonationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void e(h_2 task) {
		DonationActivity.executeLogout(activity);
	}
}
