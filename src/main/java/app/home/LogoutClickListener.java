/*
 * Shows a logout confirmation dialog when the profile's logout control is clicked. The dialog text
 * comes from string resources on the owning fragment, and the logout itself happens only in
 * LogoutConfirmListener once the user confirms.
 */
package app.home;

import android.content.Context;
import android.view.View;

import id.kubuku.kbk26735c8.R;

import dialogs.ConfirmDialogBuilder;

public final class LogoutClickListener implements View.OnClickListener {
    public final ProfileFragment owner;

    public LogoutClickListener(ProfileFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment fragment = this.owner;
        Context context = fragment.context;

        String title = fragment.getString(R.string.confirmation);
        String message = fragment.getString(R.string.confirm_logout);

        // Passing this listener lets the confirm handler walk back to the fragment through owner.
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context,
                title, message,
                new LogoutConfirmListener(this));

        builder.create().show();
    }
}
