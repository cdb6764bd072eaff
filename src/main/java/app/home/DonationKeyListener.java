package app.home;

import android.view.KeyEvent;
import android.view.View;

/**
 * The back key goes back in the donation page's history while it can, and is then left to the
 * activity.
 */
public final class DonationKeyListener implements View.OnKeyListener {
    public final DonationWebFragment fragment;

    public DonationKeyListener(DonationWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returning false leaves back to the activity once the page has no history.
        if (keyCode != KeyEvent.KEYCODE_BACK || !fragment.webView.canGoBack()) {
            return false;
        }
        // Both down and up are consumed, but only up goes back, so one press steps back once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            fragment.webView.goBack();
        }
        return true;
    }
}
