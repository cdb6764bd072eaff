/*
 * Runs after the user confirms account deletion. It posts a form with no fields to the
 * delete-users endpoint through the fragment's ApiClient, and DeleteAccountCallback handles the
 * reply. Cancelling does nothing.
 */
package app.home;

import okhttp3.FormBody;

import dialogs.ConfirmListener;

public final class DeleteAccountConfirmListener implements ConfirmListener {
    public final DeleteAccountClickListener owner;

    public DeleteAccountConfirmListener(DeleteAccountClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onConfirm() {
        // Reaches the fragment through the click listener that created this object.
        ProfileFragment fragment = this.owner.owner;

        FormBody body = new FormBody.Builder()
                .build();

        fragment.session.post("https://books.example/api/wl/deleteUsers",
                body,
                new DeleteAccountCallback(fragment),
                null);
    }

    @Override
    public final void onCancel() {
    }
}
