/*
 * Opens the EditDonationProfile activity on click; the owning ProfileFragment's context is used
 * both to build the intent and to start it, rather than the fragment itself.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import id.kubuku.kbk26735c8.main.EditDonationProfile;

public final class EditProfileClickListener implements View.OnClickListener {
    public final ProfileFragment owner;

    public EditProfileClickListener(ProfileFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment fragment = this.owner;
        Intent intent = new Intent(fragment.context, EditDonationProfile.class);
        fragment.context.startActivity(intent);
    }
}
