package app.home;

import android.view.View;

/**
 * The avatar's listener: starts changing the profile photo.
 */
public final class ProfilePhotoClickListener implements View.OnClickListener {
    public final ProfileFragment owner;

    public ProfilePhotoClickListener(ProfileFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The tap only asks for the photo permissions; what follows depends on the answer.
        owner.requestPhotoPermissions();
    }
}
