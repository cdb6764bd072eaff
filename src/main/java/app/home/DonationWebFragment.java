/*
 * Shows a donation web page in a WebView, with a progress layout, a warning layout and a retry
 * button. DonationWebViewClient switches those layouts as the page loads. The page URL comes from
 * the "url" argument, or is built from the partner id and the encoded username when that argument
 * is absent or empty. Every link the WebView is about to follow goes through handleExternalScheme,
 * which lets http and https load in place and hands other schemes to other apps.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import id.kubuku.kbk26735c8.R;

import java.net.URISyntaxException;

import config.AppConfig;
import util.ApiClient;

public class DonationWebFragment extends Fragment {
    public String url;
    public WebView webView;
    public View progressLayout, warningLayout;
    public TextView progressText, warningText;
    public Button btnWarning;
    public FragmentActivity activity;
    public ApiClient api;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_donation_web, container, false);

        // activity and api must be set before the URL is built, because the default URL needs the
        // username from the API client and link handling later uses activity.
        activity = requireActivity();
        api = ApiClient.getInstance(activity);
        webView = view.findViewById(R.id.webView);
        progressLayout = view.findViewById(R.id.progressLayout);
        warningLayout = view.findViewById(R.id.warningLayout);
        progressText = view.findViewById(R.id.progressText);
        warningText = view.findViewById(R.id.warningText);
        btnWarning = view.findViewById(R.id.btnWarning);

        progressText.setText(getString(R.string.please_wait));
        btnWarning.setOnClickListener(new DonationRetryClickListener(this));

        // JavaScript and DOM storage are enabled so script-driven pages can run. Pinch zoom works,
        // while the on-screen zoom buttons are hidden.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebViewClient(new DonationWebViewClient(this));
        webView.setWebChromeClient(new DonationWebChromeClient(this));
        webView.setOnKeyListener(new DonationKeyListener(this));

        // Without arguments url stays null, and the check below treats null the same as an empty
        // string.
        if(getArguments() != null) {
            url = getArguments().getString("url", "");
        }

        if (url == null || url.isEmpty()) {
            // Builds the default from partnerId and the username, for example
            // "...?id_mitra=5&static=true&email=user@mail". The email is encoded, so characters
            // such as '+' or '&' stay in it.
            url = "https://donasi.library.example/katalog?id_mitra=" + AppConfig.partnerId + "&static=true&email=" + Uri.encode(api.getUsername(), "@");
        }

        Log.d("[APP]", "LOAD URL: " + url);
        webView.loadUrl(url);
        return view;
    }

    public static boolean handleExternalScheme(DonationWebFragment donationWebFragment, FragmentActivity activity, String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();

            // Allow web URLs
            if (scheme == null || scheme.equals("http") || scheme.equals("https")) {
                return false;
            }

            // Handle intent:// scheme
            if (url.startsWith("intent://")) {
                try {
                    // The parsed intent is limited to browsable activities and has its explicit
                    // component and selector cleared. URI grant flags are removed before it
                    // starts, so the page cannot aim it at a specific component or pass URI
                    // permissions.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    if (intent != null) {
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.setFlags(intent.getFlags()
                                & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(intent);
                            Log.d("[APP]", "Buka pakai intent: " + url);
                            return true;
                        } else {
                            // When no app resolves the intent, its "browser_fallback_url" extra,
                            // if present, loads in the WebView. Without that extra, execution
                            // falls through to the generic ACTION_VIEW attempt below.
                            String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                            if (fallbackUrl != null) {
                                donationWebFragment.webView.loadUrl(fallbackUrl);
                                Log.d("[APP]", "Fallback ke browser: " + fallbackUrl);
                                return true;
                            }
                        }
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    // An unparsable intent URL counts as handled, so the WebView does not try to
                    // load it.
                    return true;
                }
            }

            // Fallback ke universal scheme handler
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
                Log.d("[APP]", "Buka app pakai scheme: " + url);
            } else {
                Log.e("[APP]", "Tidak ada aplikasi untuk handle: " + url);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an unexpected exception, and leaves the URL to the WebView.
        return false;
    }
}
