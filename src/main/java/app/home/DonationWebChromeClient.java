/*
 * Writes each progress report from the donation web view into the fragment's progress text.
 */
package app.home;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import id.kubuku.kbk26735c8.R;

/**
 * Shows how far the donation page has loaded.
 */
public final class DonationWebChromeClient extends WebChromeClient {
    public final DonationWebFragment fragment;

    public DonationWebChromeClient(DonationWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // newProgress runs from 0 to 100, so a report of 45 reads as the please_wait string, a
        // space, then 45%.
        fragment.progressText.setText(fragment.getString(R.string.please_wait) + " " + newProgress + "%");
    }
}
