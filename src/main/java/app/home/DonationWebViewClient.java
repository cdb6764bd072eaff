/*
 * WebViewClient that switches the donation fragment's progress and warning layouts as pages start,
 * finish and fail. It also sends every navigation the WebView asks about to
 * DonationWebFragment.handleExternalScheme.
 */
package app.home;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import id.kubuku.kbk26735c8.R;

public final class DonationWebViewClient extends WebViewClient {
    public final DonationWebFragment fragment;

    public DonationWebViewClient(DonationWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Each new load hides any earlier warning, so a retry clears the error view while the page
        // loads.
        fragment.progressLayout.setVisibility(View.VISIBLE);
        fragment.warningLayout.setVisibility(View.GONE);
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        // This also runs after a failed load, so the warning set by onReceivedError stays visible
        // once progress is hidden.
        fragment.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Called for failed subresources as well as the main page; only the page itself shows the
        // warning.
        Log.e("[APP]", "WebView Error: " + error.toString());
        if (!request.isForMainFrame()) return;
        fragment.progressLayout.setVisibility(View.GONE);
        fragment.warningLayout.setVisibility(View.VISIBLE);
        fragment.warningText.setText(fragment.getString(R.string.url_load_error));
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true stops the WebView from loading the URL; returning false lets it load
        // normally.
        return DonationWebFragment.handleExternalScheme(fragment, fragment.activity, request.getUrl().toString());
    }
    @Deprecated
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Older Android versions call this string form; both forms share the same handling.
        return DonationWebFragment.handleExternalScheme(fragment, fragment.activity, url);
    }
}
