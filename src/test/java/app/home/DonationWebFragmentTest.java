package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

import id.kubuku.kbk26735c8.main.Main;

public class DonationWebFragmentTest extends ServerTestBase {

    @Test
    public void loadsTheCatalogueAndRoutesLinks() {
        Main main = launch();
        DonationWebFragment donation = (DonationWebFragment) showTab(main, 5);
        // The email in the URL is the USERNAME that ServerTestBase.signIn stored.
        assertEquals("https://donasi.library.example/katalog?id_mitra=1191&static=true&email=ana@library.example",
                shadowOf(donation.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(donation.webView).getWebViewClient();

        // A link on the catalogue's own host returns false, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(donation.webView, "https://donasi.library.example/katalog/2"));

        String fallback = "https://donasi.library.example/fallback";
        // No app is registered for this intent here, so the client handles the link by loading its
        // browser_fallback_url in decoded form.
        assertTrue(client.shouldOverrideUrlLoading(donation.webView, "intent://pay/#Intent;scheme=wallet;package=com.example.wallet;S.browser_fallback_url="
                + Uri.encode(fallback) + ";end"));
        assertEquals(fallback, shadowOf(donation.webView).getLastLoadedUrl());

        String mail = "mailto:help@library.example";
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.mail";
        mailApp.activityInfo.name = "com.example.mail.Compose";
        // Registers an app for the mailto VIEW intent so it resolves; the client must then start
        // an activity with that action and data.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(mail)), mailApp);
        assertTrue(client.shouldOverrideUrlLoading(donation.webView, mail));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(mail, started.getDataString());
    }

    @Test
    public void onlyAFailedPageShowsTheWarning() {
        DonationWebFragment donation = (DonationWebFragment) showTab(launch(), 5);
        WebViewClient client = shadowOf(donation.webView).getWebViewClient();
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "host not found"; }
        };
        // An error on a request that is not for the main frame must leave the warning hidden; only
        // a main-frame error shows it.
        client.onReceivedError(donation.webView, request(false), error);
        assertFalse(donation.warningLayout.isShown());
        client.onReceivedError(donation.webView, request(true), error);
        assertTrue(donation.warningLayout.isShown());
    }

    /**
     * Builds a request for the catalogue URL whose only varying part is isForMainFrame.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://donasi.library.example/katalog"); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
