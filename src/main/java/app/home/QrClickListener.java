/*
 * Requests a QR code from the generateQR endpoint through the fragment's session, with
 * QrCodeCallback handling the reply.
 */
package app.home;

import android.view.View;

public final class QrClickListener implements View.OnClickListener {
    public final ProfileFragment owner;

    public QrClickListener(ProfileFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment fragment = this.owner;
        // The button is disabled first so repeated taps cannot start a second request.
        fragment.qrButton.setEnabled(false);
        fragment.session.get("https://booksapp.example/api/wl/generateQR", new QrCodeCallback(fragment), null);
    }
}
