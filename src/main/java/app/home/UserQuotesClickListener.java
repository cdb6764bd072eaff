/*
 * Opens the UserQuotes activity when clicked. The fragment's stored context is used only to build
 * the intent, and the fragment itself starts the activity.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import id.kubuku.kbk26735c8.main.UserQuotes;

public final class UserQuotesClickListener implements View.OnClickListener {
    public final ProfileFragment owner;

    public UserQuotesClickListener(ProfileFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment fragment = this.owner;
        Intent intent = new Intent(fragment.context, UserQuotes.class);
        fragment.startActivity(intent);
    }
}
