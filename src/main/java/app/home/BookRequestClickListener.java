/*
 * Opens the BookRequest screen when the profile's book-request row is tapped, starting the
 * activity through the owning ProfileFragment with the context that fragment stored in onCreate.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import id.kubuku.kbk26735c8.main.BookRequest;

public final class BookRequestClickListener implements View.OnClickListener {
    public final ProfileFragment profileFragment;

    public BookRequestClickListener(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onClick(View view) {
        Context context = profileFragment.context;
        profileFragment.startActivity(new Intent(context, BookRequest.class));
    }
}
