/*
 * Hides the warning layout and reloads the web view's current page.
 */
package app.home;

import android.view.View;

/**
 * The warning's retry button loads the donation page again.
 */
public final class DonationRetryClickListener implements View.OnClickListener {
    public final DonationWebFragment fragment;

    public DonationRetryClickListener(DonationWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The warning is hidden first, because the reload alone does not touch the warning layout.
        fragment.warningLayout.setVisibility(View.GONE);
        fragment.webView.reload();
    }
}
