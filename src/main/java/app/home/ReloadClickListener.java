package app.home;

import android.view.View;

/**
 * The avatar's listener: starts changing the profile photo.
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
