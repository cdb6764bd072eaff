/*
 * Click listener on the profile screen that starts the BooksRead activity from the fragment's
 * context, with no extras.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import id.kubuku.kbk26735c8.main.BooksRead;

public final class OpenBooksReadClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public OpenBooksReadClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.context, BooksRead.class);
        fragment.context.startActivity(intent);
    }
}
