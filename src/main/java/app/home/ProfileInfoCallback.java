/*
 * Fills the profile screen from the profile API reply: name, email, gender, phone, the rounded
 * profile picture, read and quote counts, and the donation button. Personal fields sit under
 * "data" in the reply, while statistics sit at its top level. A non-200 code shows a fetch-error
 * snackbar. An unauthorized reply shows an authentication snackbar and sends the local logout
 * broadcast.
 */
package app.home;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import com.squareup.picasso.RequestCreator;

import id.kubuku.kbk26735c8.R;

import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import common.BroadcastUtil;
import config.AppConfig;
import util.ApiCallback;
import util.CircleTransform;

public final class ProfileInfoCallback implements ApiCallback {
    public final ProfileFragment profileFragment;

    public ProfileInfoCallback(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            int code = response.getInt("code");
            if (code == 200) {
                JSONObject data = response.getJSONObject("data");

                // Update Profile
                profileFragment.fullNameText.setText(data.getString("nama"));
                // The name is also saved to the session. The email shown comes from the session
                // username, not from this reply.
                profileFragment.session.setName(data.getString("nama"));
                profileFragment.emailText.setText(profileFragment.session.getUsername());

                // The "prodi" line is shown only for partner id 1191, read from the reply's top
                // level; for other partners the view keeps its layout visibility.
                if (AppConfig.partnerId.intValue() == 1191) {
                    profileFragment.prodiText.setVisibility(View.VISIBLE);
                    profileFragment.prodiText.setText(response.getString("prodi"));
                }
                // gender and mobilePhone are only stored on the fragment here, not shown.
                profileFragment.gender = data.getString("gender");
                profileFragment.mobilePhone = data.getString("no_telepon");
                // Load Image
                RequestCreator requestCreator = profileFragment.session.getPicasso().load(profileFragment.session.getProfileImageURL());
                requestCreator.fit();
                requestCreator.centerCrop();
                requestCreator.placeholder(R.drawable.ic_image_placeholder);
                requestCreator.transform(new CircleTransform(22, 0));
                requestCreator.into(profileFragment.profileImage, null);

                // Reading Stats
                profileFragment.booksReadText.setText(response.getString("books_read"));
                profileFragment.quotesText.setText(response.getString("books_quote"));
                // quoteCount starts from "books_quote", and CounterReceiver increments it and
                // rewrites quotesText.
                profileFragment.quoteCount = response.getInt("books_quote");
                int totalDonasi = response.getInt("total_donasi");
                // This callback only ever shows the donation button and its divider and never
                // hides them, so a later reply with zero leaves them visible.
                if (totalDonasi > 0) {
                    profileFragment.donationButton.setVisibility(View.VISIBLE);
                    profileFragment.line01View.setVisibility(View.VISIBLE);
                }

            } else {
                Snackbar.make(profileFragment.scrollContainer, profileFragment.context.getString(R.string.error_fetching_data), Snackbar.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A missing field stops the update at that point, so every view after it keeps its old
            // value.
            BroadcastUtil.logError(e, "[APP]");
        }
    }

    @Override
    public void onUnauthorized(JSONObject message) {
        Snackbar.make(profileFragment.scrollContainer, profileFragment.context.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        BroadcastUtil.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(profileFragment.context));
    }
}
