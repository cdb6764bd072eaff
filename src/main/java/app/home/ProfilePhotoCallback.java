/*
 * Handles the server reply to a profile photo request for ProfileFragment. A 200 code stores the
 * returned image URL in the shared ApiClient and loads that URL into the profile image through
 * Picasso. The image is fitted, center-cropped, circle-transformed and not kept in memory cache.
 * Any other code shows the server message in a snackbar, and an unauthorized reply shows an
 * authentication error snackbar instead.
 */
package app.home;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.RequestCreator;

import id.kubuku.kbk26735c8.R;

import org.json.JSONObject;

import util.ApiCallback;
import util.ApiClient;
import util.CircleTransform;

public final class ProfilePhotoCallback implements ApiCallback {
    public final ProfileFragment profile;

    public ProfilePhotoCallback(ProfileFragment fragment) {
        this.profile = fragment;
    }

    @Override
    public final void onResponse(JSONObject response) {
        int code;

        // A reply without a readable code is printed and dropped, and the screen stays unchanged.
        try {
            code = response.getInt("code");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        ProfileFragment fragment = this.profile;

        // A missing url or msg field lands in the catch below and is only printed.
        try {
            if (code == 200) {
                String url = response.getString("url");
                ApiClient storage = fragment.session;

                // The URL is stored before loading, so the client holds the new address even if
                // the image load fails.
                storage.setProfileImageUrl(url);
                RequestCreator creator = fragment.session.getPicasso().load(url);

                creator.fit();
                creator.centerCrop();
                // NO_CACHE skips the memory cache, so a new photo at an unchanged URL is not
                // served from memory.
                creator.memoryPolicy(MemoryPolicy.NO_CACHE);

                CircleTransform circle = new CircleTransform(30, 0);
                creator.transform(circle);

                creator.into(fragment.profileImage, null);
            } else {
                // Any non-200 code shows the server msg as a short snackbar.
                Snackbar.make(fragment.scrollContainer, response.getString("msg"), Snackbar.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onUnauthorized(JSONObject response) {
        ProfileFragment fragment = this.profile;

        String msg = fragment.getString(R.string.error_authentication);
        Snackbar.make(fragment.scrollContainer, msg, Snackbar.LENGTH_SHORT).show();
    }
}
