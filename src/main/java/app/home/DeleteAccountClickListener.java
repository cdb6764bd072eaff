/*
 * Handles the profile screen's delete-account click by asking the user to confirm. It builds a
 * dialog from two string resources on the owning fragment. It passes a
 * DeleteAccountConfirmListener, so the deletion request runs only after the user confirms.
 */
package app.home;

import android.content.Context;
import android.view.View;

import id.kubuku.kbk26735c8.R;

import dialogs.ConfirmDialogBuilder;

public final class DeleteAccountClickListener implements View.OnClickListener {
    public final ProfileFragment owner;

    public DeleteAccountClickListener(ProfileFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment fragment = this.owner;
        Context context = fragment.context;

        String title = fragment.getString(R.string.confirmation);
        String msg = fragment.getString(R.string.confirm_delete_akun);
        // The confirm listener keeps this object so it can reach the fragment's session later.
        DeleteAccountConfirmListener confirmListener = new DeleteAccountConfirmListener(this);

        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context, title, msg, confirmListener);
        builder.create().show();
    }
}
