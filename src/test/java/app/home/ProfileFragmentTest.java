/*
 * Exercises ProfileFragment on Main's tab 6 against the test server. The tests check the profile
 * fields and the quote count refresh, the QR dialog, and logout and account deletion through the
 * confirmation dialog. They also cover the gallery photo upload, the denied-permission toast and
 * the screen each menu entry starts. The tests share the Main held in a field, which profile()
 * sets and confirm waits on.
 */
package app.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import id.kubuku.kbk26735c8.R;
import id.kubuku.kbk26735c8.main.About;
import id.kubuku.kbk26735c8.main.AccountDetails;
import id.kubuku.kbk26735c8.main.BookRequest;
import id.kubuku.kbk26735c8.main.BooksRead;
import id.kubuku.kbk26735c8.main.EditDonationProfile;
import id.kubuku.kbk26735c8.main.Main;
import id.kubuku.kbk26735c8.main.TransactionList;
import id.kubuku.kbk26735c8.main.UserQuotes;
import util.ApiClient;

public class ProfileFragmentTest extends ServerTestBase {
    /**
     * Set by profile() so that confirm can wait on the same activity.
     */
    public Main main;

    /**
     * Waits until the name is filled in, which the tests take as the sign that the profile reply
     * has arrived.
     */
    private ProfileFragment profile() throws Exception {
        main = launch();
        ProfileFragment profile = (ProfileFragment) showTab(main, 6);
        waitFor(() -> profile.fullNameText.getText().length() > 0);
        return profile;
    }

    /**
     * Clicks the button, accepts the latest AlertDialog with its positive button, then waits for
     * Main to finish, as logout and deletion both do.
     */
    private void confirm(View button) throws Exception {
        button.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(main::isFinishing);
    }

    @Test
    public void showsTheProfileAndCountsQuotes() throws Exception {
        ProfileFragment profile = profile();
        assertEquals("Ana Lestari", profile.fullNameText.getText().toString());
        assertEquals("ana@library.example", profile.emailText.getText().toString());
        assertEquals("42", profile.booksReadText.getText().toString());
        assertTrue(shown(profile.prodiText) && shown(profile.donationButton) && shown(profile.transactionButton));
        // The reading-partner entry stays hidden for this user while the other entries checked
        // above are shown.
        assertFalse(shown(profile.readingPartnerButton));
        // The quote broadcast makes the fragment load the count again; the wait passes once it
        // reads 8.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("BROADCAST_QUOTE"));
        waitFor(() -> profile.quotesText.getText().toString().equals("8"));
    }

    @Test
    public void qrButtonShowsTheMemberCode() throws Exception {
        ProfileFragment profile = profile();
        profile.qrButton.performClick();
        // The button stays disabled while the QR request runs and is enabled again when the dialog
        // opens.
        assertFalse(profile.qrButton.isEnabled());
        waitFor(profile.qrButton::isEnabled);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        confirm(profile().logoutButton);
        // Logout removes the token from the session preferences that ApiClient sends with each
        // request.
        assertFalse(ApiClient.getInstance(main).preferences.contains("TOKEN"));
    }

    @Test
    public void googleLogoutSignsOutOfGoogleFirst() throws Exception {
        // Uses commit so the flag is written before profile() launches Main.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
                .putBoolean("GOOGLE_SIGN_IN", true).commit();
        // Passes only if the Google sign-out path still ends with Main finishing.
        confirm(profile().logoutButton);
    }

    @Test
    public void deletingTheAccountLogsOut() throws Exception {
        confirm(profile().deleteAccountButton);
        // Deletion shows done_delete as a toast.
        assertEquals(main.getString(R.string.done_delete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryPhotoBecomesTheAvatar() throws Exception {
        ProfileFragment profile = profile();
        // Granting both permissions first lets the click open the photo-source dialog instead of
        // asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        profile.profileImage.performClick();
        // Idles so the dialog is showing before its gallery button is looked up.
        shadowOf(main.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picked = File.createTempFile("picked", ".jpg");
        // Arbitrary bytes; the test checks only that the server stores and returns them unchanged.
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        Files.write(picked.toPath(), photo);
        // Hands the file back as the picked image; the fragment then uploads it and saves the new
        // photo URL in the session.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // String.valueOf turns a missing URL into "null", so startsWith does not throw before the
        // upload finishes.
        waitFor(() -> String.valueOf(profile.session.getProfileImageURL()).startsWith(server.url() + "/api/wl/photo/1"));
        // Downloads the saved URL from the test server to compare the served bytes with the
        // uploaded ones.
        try (InputStream served = new URL(profile.session.getProfileImageURL()).openStream()) {
            assertArrayEquals(photo, served.readAllBytes());
        }
    }

    @Test
    public void refusedPermissionIsSaid() throws Exception {
        ProfileFragment profile = profile();
        profile.profileImage.performClick();
        // No permissions are granted in this test, so the click requests them, and the test
        // answers with every one denied.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertEquals(main.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuEntriesOpenTheirScreens() throws Exception {
        ProfileFragment profile = profile();
        profile.accountSettingsText.performClick();
        // Account settings is started for a result and carries the profile's gender and phone as
        // extras.
        Intent account = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AccountDetails.class.getName(), account.getComponent().getClassName());
        assertEquals("F", account.getStringExtra("gender"));
        assertEquals("081234567890", account.getStringExtra("mobile_phone"));
        // entries[i] must start screens[i], so both arrays keep the same order.
        View[] entries = {profile.aboutButton, profile.bookRequestButton, profile.transactionButton,
                profile.donationButton, profile.booksReadButton, profile.quotesButton};
        Class<?>[] screens = {About.class, BookRequest.class, TransactionList.class, EditDonationProfile.class,
                BooksRead.class, UserQuotes.class};
        for (int i = 0; i < entries.length; i++) {
            entries[i].performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
