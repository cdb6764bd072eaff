package app.home;

import android.view.View;

/**
 * Retry button that reloads the profile.
 */
public final class ReloadClickListener implements View.OnClickListener {
    public final ProfileFragment owner;

    public ReloadClickListener(ProfileFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        owner.loadProfile();
    }
}
